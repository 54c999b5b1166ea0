package de.eldavex.mindchecker;

import de.eldavex.exchange.filewatcher.FWHandlerSqrMind;
import de.eldavex.exchange.filewatcher.FWResult;
import de.eldavex.exchange.filewatcher.FWStatusType;
import de.eldavex.exchange.filewatcher.FWUtils;

public class MindChecker
{

	/**
	 * Prueft die im Parameter angebebene XML Datei gegen das angegebene XSD Schema. 
	 * @param xmlPath
	 * 			Verzeichnis in dem die XML Datei liegt
	 * @param xmlFile
	 * 			Name der zu pruefenden XML Datei
	 * @param xsdPath
	 * 			Verzeichnis in dem die XSD Datei liegt
	 * @param xsdFile
	 * 			Name der als Schema verwendeten XSD Datei
	 * @param validator
	 * 			Name des zu verwendenden Validators (leer: sax)
	 * @param resultFile
	 * 			Name der XML Datei in die die Fehlermeldungen geschrieben werden sollen
	 * @return
	 * 			Ergebnis der Pruefung
	 */
	public static FWResult check(String xmlPath, String xmlFile, String xsdPath, String xsdFile, String validator, String resultFile) throws Exception
	{
		FWResult fwResult = null;
		
		// All six arguments must be non-null; only the validator may be empty.
		if(xmlPath == null || xmlFile == null || xsdPath == null || xsdFile == null || validator == null || resultFile == null)
		{
			throw(new Exception("Ungültige Parameter"));
		}
		
		String xmlValidator = validator;
		// An empty validator name falls back to "sax". Any other value is passed on unchanged,
		// case included.
		if(xmlValidator.isEmpty())
		{
			xmlValidator = "sax";
		}

		// A failure inside the handler goes to the caller; no result XML is written then.
		fwResult = FWHandlerSqrMind.check(xmlPath, xmlFile, xsdPath, xsdFile, xmlValidator, resultFile);

			
		FWUtils.createFWResultXml(fwResult);
		
		// Erfolgsmeldung auf der Konsole
		if(fwResult.getStatus() == FWStatusType.DONE)
		{
			System.out.println("ok");
		}
		
		return fwResult;
	}
	
}
