/*
 * GUI entry point: it loads settings from a properties file in the working directory into a
 * MindCheckerPara, rejects them if isValid fails, and opens a MindCheckerDialog at 10,10 with size
 * 800x600.
 */
package de.eldavex.mindchecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class MindCheckerMain
{
	private static MindCheckerPara para;
	
	public static void main(String[] args) throws Exception
	{
		para = readPropertiesFile();
		
		if(!para.isValid())
		{
			throw (new Exception("Datei sqr-mind3-checker.properties ist ungültig"));
		}
		
		MindCheckerDialog dialog = new MindCheckerDialog(para);
		dialog.setBounds(10, 10, 800, 600);
		dialog.setVisible(true);
	}

	public static MindCheckerPara readPropertiesFile() throws Exception
	{
		MindCheckerPara para = new MindCheckerPara();

		Properties prop = new Properties();
		// The path is relative to the working directory, not to the jar's location.
		File file = new File("./sqr-mind3-checker.properties");
		FileInputStream in;
		
		if(!file.exists())
		{
			throw (new IOException("Datei sqr-mind3-checker.properties nicht gefunden"));
		}
		else
		{
			in = new FileInputStream(file);
			prop.load(in);
			in.close();
		}
		
		// Missing keys give null. The setters for xml-path, xsd-path, validator, validator-edit
		// and result-file call methods on the value, so those keys must be present; empty values
		// fall back to defaults. A missing program-name makes isValid fail.
		para.setProgramName(prop.getProperty("program-name"));
		// The frame header always copies the program name, replacing the constructor's default.
		para.setFrameHeader(para.getProgramName());
		para.setXmlPath(prop.getProperty("xml-path"));
		para.setXsdPath(prop.getProperty("xsd-path"));
		para.setDefaultXsdFile(prop.getProperty("default-xsd"));
		para.setValidator(prop.getProperty("validator"));
		para.setValidatorEdit(prop.getProperty("validator-edit"));
		para.setResultFile(prop.getProperty("result-file"));
		
		return para;
	}	
}
