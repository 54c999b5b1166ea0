/*
 * Extracts a year and quarter from a file name and writes them into placeholders of a target path.
 * getDateFromFilename tries the numeric form first, then a letter P to S followed by a two-digit
 * year. It stores datum, year and quarter in fields that changeTargetPath then reads, so those
 * fields reflect the latest call.
 */
package de.eldavex.exchange.filecollector;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FCPattern {

	private String datum;
	private String year;
	private String quarter;
	private String extension;
	
	@SuppressWarnings("unused")
	FCMail mail = new FCMail();
	
	public FCPattern()
	{
		
	}

	
	public String getDateFromFilename(String filename)
	{
		// Mögliche Datumsformate im Dateinamen:
		// yyyy-q bzw. yyyyq sowie Quartalsbuchstabe (P/Q/R/S) mit yy
		
		if (filenameContainsFullDate(filename))
		{
			// If several parts match, the last one wins. Example: "abc_2023-4.csv" gives datum
			// "2023-4", year "2023", quarter "4"; "abc_20234.csv" gives datum "20234" with the
			// same year and quarter.
			String regex = "([0-9]{4}-[0-9]{1}|[0-9]{5})";
			
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(filename);
			while (m.find())
			{
				this.datum = filename.substring(m.start(), m.end());
				// Das Jahr sind immer die ersten vier Ziffern, auch bei yyyy-q
				this.year = filename.substring(m.start(), m.start()+4);
				this.quarter = filename.substring(m.end()-1, m.end());
			}
		}
		else
			if (filenameContainsHalfDate(filename))
			{
				String regex = "(P[0-9]{2}|Q[0-9]{2}|R[0-9]{2}|S[0-9]{2})";
				
				Pattern p = Pattern.compile(regex);
				Matcher m = p.matcher(filename);
				
				while (m.find())
				{
					// Example: "data_Q23.txt" gives year "2023" and letter "Q", which is mapped
					// below to "2", so datum becomes "20232", without the hyphen the numeric form
					// may carry.
					this.year = "20" + filename.substring(m.start()+1, m.end());
					this.quarter = filename.substring(m.start(), m.start()+1);
				}
				
				if (quarter.equals("P"))
				{
					quarter = "1";
				}
				else
					if (quarter.equals("Q"))
					{
						quarter = "2";
					}
					else
						if (quarter.equals("R"))
						{
							quarter = "3";
						}
						else
							if (quarter.equals("S"))
							{
								quarter = "4";
							}
							else
							{
								quarter = "unbekannt";
							}
				this.datum = year+quarter;
			}
			else
			{
				// With no date, changeTargetPath inserts empty year and quarter values.
				this.quarter = "";
				this.year    = "";
				this.datum   = "";
				System.out.println("Dateiname weist auf kein Datum hin");
			}
		
		return this.datum;
	}

	public String changeTargetPath(String targetPath, String filename)
	{

		// Both placeholders are required; otherwise the literal "Fehler" comes back instead of a
		// path.
		if ( (targetPath.contains("JJJJ")) & (targetPath.contains("Q")) )
		{
			// Jahr und Quartal aus dem Dateinamen extrahieren
			getDateFromFilename(filename);
		  
			// Matches "JJJJ-Q" or any five J/Q characters such as "JJJJQ". Example: "/out/JJJJ-Q/"
			// with file "x_Q23.csv" becomes "/out/2023-2/".
			String regex = "([JJJJ]{4}-[Q]{1}|[JJJJQ]{5})";
		
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(targetPath);
			
			StringBuffer sb = new StringBuffer(targetPath.length());

			while (m.find())
			{
				if (targetPath.contains("JJJJ-Q"))
					m.appendReplacement(sb, year + "-" + quarter);
				else
					m.appendReplacement(sb, year + quarter);
					
			}
			m.appendTail(sb);
			return sb.toString();
			
		}
		else
		{		
			return "Fehler";
		}
	}
	
	public boolean filenameContainsHeilmi(String filename)
	{
		// Prüft, ob der Dateiname "Heilmi" enthält
		
		String regex = "([H][e][i][l][m][i]).*";
				
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(filename);
		if (m.find())
			return true;
		else
			return false;
	}
	
	public boolean filenameContainsArznei(String filename)
	{
		// Prüft, ob der Dateiname "Arznei" enthält
		
		String regex = "([A][r][z][n][e][i]).*";
				
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(filename);
		if (m.find())
			return true;
		else
			return false;
	}
	
	public String getFileExtension(String filename)
	{
		// The greedy match runs from the first dot to the end, so "a.tar.gz" yields "tar.gz". With
		// no dot the field keeps its previous value, which is null on a fresh instance.
		String regex = "(\\..*)";
		
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(filename);
		
		while (m.find())
		{
			this.extension = filename.substring(m.start()+1, m.end());
		}

		return this.extension;

	}
	
	public boolean filenameContainsFullDate(String filename)
	{
		String regex = "([0-9]{4}-[0-9]{1}|[0-9]{5})";
				
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(filename);
		if (m.find())
			return true;
		else
			return false;
	}
	

	public boolean filenameContainsHalfDate(String filename)
	{
		String regex = "(P[0-9]{2}|Q[0-9]{2}|R[0-9]{2}|S[0-9]{2})";
		
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(filename);
		if (m.find())
			return true;
		else
			return false;
	}
	
	public String getDatum() {
		return datum;
	}

	public void setDatum(String datum) {
		this.datum = datum;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getQuarter() {
		return quarter;
	}

	public void setQuarter(String quarter) {
		this.quarter = quarter;
	}


}
