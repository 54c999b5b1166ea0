/*
 * Collects the outcome of processing one input: status, element counts, logged messages, stack
 * trace elements, a payload object, and optionally where a result file is to be written. The
 * id-only constructor creates a result with no output file. The five-argument constructor resolves
 * placeholders in the extension, builds fileNamePath and sets writeResult. processResult follows
 * the status only through the private setStatus, so changeStatus leaves it as it was.
 */
package de.eldavex.exchange.filewatcher;

import de.eldavex.mdkutils.DateTime;

import java.util.ArrayList;

public class FWResult {

	private String path;
	private String fileName;
	private String fileExtention;

	private Integer dataSourceId;
	private String dataSourceFileId;

	private boolean writeResult;

	private boolean partialProcessed;

	private Integer elementCount;
	private Integer elementCountAll;

	private boolean processResult;

	private FWStatusType status;

	private Object object;

	private String fileNamePath;
	
	private ArrayList<FWMessage> messageList;
	private ArrayList<StackTraceElement> stackTraceList;

	/**
	 * Resets counters and flags and creates fresh lists. The final setStatus(NEW) sets
	 * processResult back to true, overriding the false set above.
	 */
	private void initResult() {
		setElementCount(0);
		setElementCountAll(0);
		setProcessResult(false);
		setPartialProcessed(false);
		setMessageList(new ArrayList<FWMessage>());
		setStackTraceList(new ArrayList<StackTraceElement>());
		setStatus(FWStatusType.NEW);
	}
	
	/**
	 * Used when no result file is wanted: fileNamePath stays null and writeResult is false.
	 */
	public FWResult(String dataSourceFileId) {
		initResult();
		setDataSourceFileId(dataSourceFileId);
		setWriteResult(false);
	}

	/**
	 * The dataSourceId argument is stored as dataSourceFileId; the Integer dataSourceId field is
	 * left unset.
	 */
	public FWResult(String path, String fileName, String fileExtention, String dataSourceId, FWStatusType status) {
		initResult();
		enableResultFile(path, fileName, fileExtention, dataSourceId, status);
	}

	private void enableResultFile(String path, String fileName, String fileExtention, String dataSourceFileId,
			FWStatusType status) {
		setPath(path);
		setFileName(fileName);
		setFileExtention(fileExtention);
		// Placeholders are replaced before the path is built. For example, '.xml[.ID]' with id
		// '42' becomes '.xml.42', and [.TIMESTAMP] becomes a dot plus the current time in
		// DATE_FORMAT_FILENAME. fileExtention must not be null here.
		setFileExtention(this.fileExtention.replace("[.TIMESTAMP]", "." + DateTime.getCurrentDateTime(DateTime.DATE_FORMAT_FILENAME)));
		setFileExtention(this.fileExtention.replace("[.ID]", "." + dataSourceFileId));
		setDataSourceFileId(dataSourceFileId);
		setStatus(status);
		setWriteResult(true);
		// Path, name and resolved extension are joined with '/': path 'out', name 'res' and
		// extension '.xml.42' give 'out/res.xml.42'.
		fileNamePath = this.path + "/" + this.fileName + this.fileExtention;
	}

	/**
	 * Only the write flag is cleared; fileNamePath keeps its value.
	 */
	public void disableResultFile() {
		setWriteResult(false);
	}

	/**
	 * Each message is stamped with the current time in DATE_FORMAT_NOW when it is added, and the
	 * list keeps call order.
	 */
	public void addMessage(LogOutputType logOutputType, String message) {
		FWMessage fwMessage = new FWMessage();
		fwMessage.setLogOutputType(logOutputType);
		fwMessage.setMessage(message);
		fwMessage.setTimestamp(DateTime.getCurrentDateTime(DateTime.DATE_FORMAT_NOW));
		messageList.add(fwMessage);
	}

	/**
	 * Appends every element of the given trace, so traces from repeated calls pile up in one flat
	 * list.
	 */
	public void addStackTrace(StackTraceElement[] stackTraceElements) {
		for (int i = 0; i < stackTraceElements.length; i++) {
			StackTraceElement e = stackTraceElements[i];	
			stackTraceList.add(e);
		}
	}
	
	/**
	 * Changes the status alone. Unlike setStatus it does not touch processResult, so moving to or
	 * from ERROR here leaves isProcessResult unchanged.
	 */
	public void changeStatus(FWStatusType status) {
		this.status = status;
	}

	/**
	 * ERROR clears processResult; every other status sets it.
	 */
	private void setStatus(FWStatusType status) {
		this.status = status;
		if (this.status == FWStatusType.ERROR) {
			setProcessResult(false);
		}
		else {
			setProcessResult(true);
		}
	}
	
	public String getFileNamePath() {
		return fileNamePath;
	}

	public void setFileNamePath(String fileNamePath) {
		this.fileNamePath = fileNamePath;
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

	public boolean isPartialProcessed() {
		return partialProcessed;
	}

	public void setPartialProcessed(boolean partialProcessed) {
		this.partialProcessed = partialProcessed;
	}

	public Integer getElementCount() {
		return elementCount;
	}

	public void setElementCount(Integer elementCount) {
		this.elementCount = elementCount;
	}

	public Integer getElementCountAll() {
		return elementCountAll;
	}

	public void setElementCountAll(Integer elementCountAll) {
		this.elementCountAll = elementCountAll;
	}

	public boolean isProcessResult() {
		return processResult;
	}

	/**
	 * Private, so processResult changes only through initResult and setStatus.
	 */
	private void setProcessResult(boolean processResult) {
		this.processResult = processResult;
	}

	public ArrayList<FWMessage> getMessageList() {
		return messageList;
	}

	public void setMessageList(ArrayList<FWMessage> messageList) {
		this.messageList = messageList;
	}

	public FWStatusType getStatus() {
		return status;
	}
	
	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public ArrayList<StackTraceElement> getStackTraceList() {
		return stackTraceList;
	}

	public void setStackTraceList(ArrayList<StackTraceElement> stackTraceList) {
		this.stackTraceList = stackTraceList;
	}

	public Integer getDataSourceId() {
		return dataSourceId;
	}

	public void setDataSourceId(Integer dataSourceId) {
		this.dataSourceId = dataSourceId;
	}
}
