/*
 * Accepts names that end with a dot plus the configured extension, compared case-sensitively.
 * setExtention adds the dot, so pass 'xml', not '.xml'.
 */
package de.eldavex.exchange.filewatcher;

import java.io.File;
import java.io.FilenameFilter;

public class FileFilterExtention implements FilenameFilter {
	
	String extention;
            
	public FileFilterExtention(String extention) {
		setExtention(extention);
	}      
		
	public void setExtention(String extention) {
		this.extention = "." + extention;
	}
	
	public boolean accept(File dir, String name) {
		return name.endsWith(extention);
	} 	
}
