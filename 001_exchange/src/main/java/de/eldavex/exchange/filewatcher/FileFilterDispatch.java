/*
 * Accepts a name only when the whole name matches the given regular expression, because
 * String.matches anchors at both ends; the directory is ignored.
 */
package de.eldavex.exchange.filewatcher;

import java.io.File;
import java.io.FilenameFilter;

public class FileFilterDispatch implements FilenameFilter {

    private String regExPattern;
  
	public FileFilterDispatch(String pattern) {
		setPattern(pattern);
	}
            
	@Override
	public boolean accept(File dir, String name) {
		return name.matches(regExPattern);
	}

	public void setPattern(String pattern) {
	    regExPattern = pattern;
	}
}
