/*
 * Scan direction for FileUtils.findXmlTagInFile.
 */
package de.eldavex.mdkutils;

public enum SearchMode {
	Forward, Backward
}
