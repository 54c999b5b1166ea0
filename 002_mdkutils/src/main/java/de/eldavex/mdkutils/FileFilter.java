/*
 * Accepts a file when its whole name matches the regular expression given to the constructor or to
 * setPattern; the directory argument is ignored.
 */
package de.eldavex.mdkutils;

import java.io.File;
import java.io.FilenameFilter;

public class FileFilter implements FilenameFilter {
	private String regExPattern;
	
	public FileFilter(String pattern) {
		this.setPattern(pattern);
	}

	@Override
	public boolean accept(File dir, String name) {
		 return name.matches(regExPattern);
	    }
	
	public void setPattern (String pattern) {
		this.regExPattern = pattern;
	}
}
