/*
 * Command-line entry point: it takes five positional arguments, always uses the "javax" validator
 * and hands everything to MindChecker.check, which writes the result XML and prints "ok" when the
 * status is DONE.
 */
package de.eldavex.mindchecker;

import de.eldavex.exchange.filewatcher.FWResult;

public class MindCheckerCommandLine
{
	public static void main(String[] args) throws Exception
	{
		FWResult fwResult = null;
		
		System.out.println("SQR-BW Mind3Checker");

		String xmlPath = null;
		String xmlFile = null;
		String xsdPath = null;
		String xsdFile = null;
		String validator = null;
		String resultFile = null;

		// Builds the jar path shown in the usage text: the first character of the location's path
		// is dropped and slashes become backslashes, so "/C:/tools/checker.jar" becomes
		// "C:\tools\checker.jar".
		String jarFileName = MindChecker.class.getProtectionDomain().getCodeSource().getLocation().getFile();
		jarFileName = jarFileName.substring(1, jarFileName.length());
		jarFileName = jarFileName.replace("/", "\\");

		// Arguments after the fifth are ignored.
		if(args.length < 5)
		{
			System.out.println("Fehler: Falsche Anzahl an Aufrufparameter. Syntax: java -jar " + jarFileName + " <xmlPath> <xmlFile> <xsdPath> <xsdFile> <resultFile>");
			throw(new Exception("Fehler beim Aufruf"));
		}
		else
		{
			xmlPath = args[0];
			xmlFile = args[1];
			xsdPath = args[2];
			xsdFile = args[3];
			resultFile = args[4];
			
			validator = "javax";
			
			// a failing check ends the program with its exception, so a calling script sees the failure
			fwResult = MindChecker.check(xmlPath, xmlFile, xsdPath, xsdFile, validator, resultFile);
			
		}

	}

}
