/*
 * Settings holder for the dialog. The constructor fills defaults; the path, validator and
 * result-file setters replace an empty string with a default. isValid requires non-null, non-empty
 * program name, paths, validator and result file, while the frame header, version and default XSD
 * file are not checked. MindCheckerMain overwrites these defaults from the properties file.
 */
package de.eldavex.mindchecker;

public class MindCheckerPara
{
	private String frameHeader;
	private String programName;
	private String version;
	private String xmlPath;
	private String xsdPath;
	private String defaultXsdFile;
	private String validator;
	private boolean validatorEdit;
	private String resultFile;

	public MindCheckerPara()
	{
		setProgramName("SQR Mind3 Checker");
		setFrameHeader("SQR Mind3 Checker");
		// getImplementationVersion returns null when the jar manifest has no such entry, so the
		// version can be null.
		setVersion(this.getClass().getPackage().getImplementationVersion());
		setXmlPath("c:\\temp");
		setXsdPath("c:\\temp");
		setValidator("SAX");
		setValidatorEdit("false");
		setResultFile("ergebnis.xml");
	}

	/**
	 * Only programName and the file paths reachable through other setters are checked. Since the
	 * setters for the paths, validator and result file turn "" into defaults, in practice only a
	 * null or empty program name makes this false.
	 */
	public boolean isValid()
	{
		boolean valid = (programName != null && xmlPath != null && xsdPath != null && validator != null && resultFile != null);
		
		if(!valid) return false;
		
		return (!getProgramName().isEmpty() && !getXmlPath().isEmpty() && !getXsdPath().isEmpty() && 
				!getValidator().isEmpty() && !getResultFile().isEmpty());
	}
	
	public String getFrameHeader()
	{
		return frameHeader;
	}

	public void setFrameHeader(String frameHeader)
	{
		this.frameHeader = frameHeader;
	}

	public String getProgramName()
	{
		return programName;
	}

	public void setProgramName(String programName)
	{
		this.programName = programName;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getXmlPath()
	{
		return xmlPath;
	}

	/**
	 * An empty string becomes "c:\temp"; a null argument throws a NullPointerException from
	 * isEmpty.
	 */
	public void setXmlPath(String xmlPath)
	{
		if(xmlPath.isEmpty())
		{
			this.xmlPath = "c:\\temp";
		}
		else
		{
			this.xmlPath = xmlPath;
		}
	}

	public String getXsdPath()
	{
		return xsdPath;
	}

	public void setXsdPath(String xsdPath)
	{
		if(xsdPath.isEmpty())
		{
			this.xsdPath = "c:\\temp";
		}
		else
		{
			this.xsdPath = xsdPath;
		}
	}

	public String getValidator()
	{
		return validator;
	}

	public void setValidator(String validator)
	{
		if(validator.isEmpty())
		{
			this.validator = "SAX";
		}
		else
		{
			this.validator = validator;
		}
	}

	public String getResultFile()
	{
		return resultFile;
	}

	public void setResultFile(String resultFile)
	{
		if(resultFile.isEmpty())
		{
			this.resultFile = "ergebnis.xml";
		}
		else
		{
			this.resultFile = resultFile;
		}
	}

	public boolean isValidatorEdit()
	{
		return validatorEdit;
	}

	/**
	 * Case-insensitive: "TRUE" gives true and "yes" gives false; a null argument throws a
	 * NullPointerException.
	 */
	public void setValidatorEdit(String validatorEdit)
	{
		this.validatorEdit = validatorEdit.toLowerCase().equals("true");
	}

	public String getDefaultXsdFile()
	{
		return defaultXsdFile;
	}

	public void setDefaultXsdFile(String defaultXsdFile)
	{
		this.defaultXsdFile = defaultXsdFile;
	}
	
	/**
	 * Boolean overload that stores the flag directly, without parsing a string.
	 */
	public void setValidatorEdit(boolean validatorEdit)
	{
		this.validatorEdit = validatorEdit;	
	}
	
}
