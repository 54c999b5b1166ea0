/*
 * Collects the outcome of one data import: counters and flags, a list of timestamped messages,
 * stack-trace elements, a status and optionally the path of a result file. One constructor builds
 * a result without a file; the other also composes the file path, expanding placeholders in the
 * extension. initResult runs first in both, so the message and stack-trace lists exist before
 * addMessage or addStackTrace append to them.
 */
package de.eldavex.exchange.filecollector;

import de.eldavex.exchange.filewatcher.LogOutputType;
import de.eldavex.mdkutils.DateTime;

import java.util.ArrayList;

/**
 * 
 * Result-Klasse um das Ergebnis für einen Datenimport zu bündeln.
 *
 */

public class FCResult {

	private String              path;
	private String              fileName;
	private String              fileExtention;
	private Integer             dataSourceId;
	private String              dataSourceFileId;
	private boolean             writeResult;
	private Integer             elementCount;
	private boolean             processResult;
	
	private Object              object;
	
	/**
	 * Stays null until changeStatus or setStatus is called; both have the same effect.
	 */
	private FCStatusType        status;
	/**
	 * Composed once in enableResultFile; later setters for path, name or extension do not update
	 * it.
	 */
	private String              fileNamePath;
	private ArrayList<FCMessage> messageList;
	private ArrayList<StackTraceElement> stackTraceList;

	
	private void initResult()
	{
		this.setElementCount(0);
		this.setProcessResult(false);
		this.setMessageList(new ArrayList<FCMessage>());
		this.setStackTraceList(new ArrayList<StackTraceElement>());
	}
	
	public ArrayList<StackTraceElement> getStackTraceList() {
		return stackTraceList;
	}

	public void setStackTraceList(ArrayList<StackTraceElement> stackTraceList) {
		this.stackTraceList = stackTraceList;
	}

	
	/**
	 * No result file: writeResult is false, and path, name and fileNamePath stay null.
	 */
	public FCResult(String dataSourceFileId)
	{
		this.initResult();
		this.setDataSourceFileId(dataSourceFileId);
		this.setWriteResult(false);
	}
	
	
	/**
	 * The fourth argument goes to dataSourceFileId and into the [.ID] placeholder; the Integer
	 * dataSourceId field is left unset.
	 */
	public FCResult(String path, String fileName, String fileExtention, String dataSourceId)
	{
		this.initResult();
		this.enableResultFile(path, fileName, fileExtention, dataSourceId);
}
	
	private void enableResultFile(String path, String fileName, String fileExtention, String dataSourceFileId)
	{
		this.setPath(path);
		this.setFileName(fileName);
		this.setFileExtention(fileExtention);
		// Both replacements must happen before fileNamePath is built. "[.TIMESTAMP]" becomes a dot
		// plus the current time in the filename format. Example: path "/out", name "import",
		// extension ".log[.ID]" with id "42" gives "/out/import.log.42".
		this.setFileExtention(this.fileExtention.replace("[.TIMESTAMP]", "."+DateTime.getCurrentDateTime(DateTime.DATE_FORMAT_FILENAME)));
		this.setFileExtention(this.fileExtention.replace("[.ID]", "."+dataSourceFileId));
		this.setDataSourceFileId(dataSourceFileId);
		this.setWriteResult(true);
		fileNamePath = this.path + "/" + this.fileName + this.fileExtention;
	}
	
	/**
	 * Only clears the flag; fileNamePath and the other file fields keep their values.
	 */
	public void disableResultFile()
	{
		this.setWriteResult(false);
	}
	
	public void addMessage(LogOutputType logOutputType, String message)
	{
		FCMessage fcMessage = new FCMessage();
		fcMessage.setLogOutputType(logOutputType);
		fcMessage.setMessage(message);
		// The timestamp is taken at the moment of this call.
		fcMessage.setTimestamp(DateTime.getCurrentDateTime(DateTime.DATE_FORMAT_NOW));
		messageList.add(fcMessage);
	}
	
	public void addStackTrace(StackTraceElement[] stackTraceElements)
	{

		// Appends in array order to any elements already collected, so traces from several calls
		// accumulate.
		for(int i=0; i<stackTraceElements.length; i++)
		{
			StackTraceElement e = stackTraceElements[i];
			this.stackTraceList.add(e);
		}
	}
	
	public void changeStatus(FCStatusType status)
	{
		this.status = status;
	}
	
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileExtention() {
		return fileExtention;
	}

	public void setFileExtention(String fileExtention) {
		this.fileExtention = fileExtention;
	}

	public Integer getDataSourceId() {
		return dataSourceId;
	}

	public void setDataSourceId(Integer dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	public String getDataSourceFileId() {
		return dataSourceFileId;
	}

	public void setDataSourceFileId(String dataSourceFileId) {
		this.dataSourceFileId = dataSourceFileId;
	}

	public boolean isWriteResult() {
		return writeResult;
	}

	public void setWriteResult(boolean writeResult) {
		this.writeResult = writeResult;
	}

	public Integer getElementCount() {
		return elementCount;
	}

	public void setElementCount(Integer elementCount) {
		this.elementCount = elementCount;
	}

	public boolean isProcessResult() {
		return processResult;
	}

	public void setProcessResult(boolean processResult) {
		this.processResult = processResult;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
	
	public String getFileNamePath() {
		return fileNamePath;
	}

	public void setFileNamePath(String fileNamePath) {
		this.fileNamePath = fileNamePath;
	}
	

	public ArrayList<FCMessage> getMessageList() {
		return messageList;
	}

	public void setMessageList(ArrayList<FCMessage> messageList) {
		this.messageList = messageList;
	}

	
	public FCStatusType getStatus() {
		return status;
	}

	public void setStatus(FCStatusType status) {
		this.status = status;
	}

	
	

}
