package de.eldavex.mindchecker;

/**
 * The file picked in the file chooser: its name and the directory it lies in.
 */
public class FileChooserResult
{
	private String fileName;
	private String path;

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}
}
