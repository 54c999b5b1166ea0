/*
 * Selects entries for archiving. A name passes when its file's creation day is strictly before
 * today minus the retention days, it is not a .zip file, and it is not a directory called
 * HistoryArchiv.
 */
package de.eldavex.exchange.filewatcher;

import de.eldavex.mdkutils.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.io.FilenameUtils;

public class FileFilterReorg implements FilenameFilter {

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	private Date past;

	public FileFilterReorg(Integer retentionDays) {
		
	
		// The cutoff is fixed when the filter is built, and Calendar.add rolls correctly across
		// month and year borders.
		Date now = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(now);
		calendar.add(Calendar.DAY_OF_MONTH, (retentionDays * (-1)));
		past = calendar.getTime();
	}    
	          
	@Override
	public boolean accept(File dir, String name) {

		Date fileDate = FileUtils.getCreationDate(new File(dir, name));
        // Days are compared as yyyyMMdd integers, whose order matches calendar order. With
        // retention 30, a file dated exactly 30 days ago is kept and one dated 31 days ago is
        // selected.
        String currentFileDate = sdf.format(fileDate);
        String retentionDate = sdf.format(past);
        
		return 	 ! FilenameUtils.getExtension(name).equalsIgnoreCase("ZIP") 
				 && Integer.valueOf(currentFileDate) < Integer.valueOf(retentionDate)
				 && ( ! new File(dir, name).isDirectory() || ! name.equalsIgnoreCase("HistoryArchiv") );
		
    }  
}
