package de.eldavex.exchange.filecollector;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * One download job of the FileCollector: the SFTP server and folder, the local target folders and
 * the mail sent for a file that matches no target.
 */
public class FCDataSourceContent {
	private Integer id;
	private String dataSourceName;
	private String dataSourceType;
	private boolean enabled;
	private String host;
	private Integer port;
	private String user;
	private String password;
	private String filePattern;
	private String sourcePath; // folder on the SFTP server
	private String targetPath; // with JJJJ-Q placeholder
	private String heilmiPath; // with JJJJ-Q placeholder
	private String tempPath; // for files that match no target
	private String historyPath; // with JJJJ-Q placeholder
	private String logPath;
	private String logFile;
	private String nextRunFile;
	private Date nextRun;
	private String cron;
	private String smtp;
	private List<String> to;
	private String from;
	private String subject;
	private String message;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public void setDataSourceType(String dataSourceType) {
		this.dataSourceType = dataSourceType;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Case-insensitive "true" enables the content; null throws.
	 */
	public void setEnabled(String enabled) {
		this.enabled = enabled.toLowerCase().equals("true");
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFilePattern() {
		return filePattern;
	}

	public void setFilePattern(String filePattern) {
		this.filePattern = filePattern;
	}

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public String getHeilmiPath() {
		return heilmiPath;
	}

	public void setHeilmiPath(String heilmiPath) {
		this.heilmiPath = heilmiPath;
	}

	public String getTempPath() {
		return tempPath;
	}

	public void setTempPath(String tempPath) {
		this.tempPath = tempPath;
	}

	public String getHistoryPath() {
		return historyPath;
	}

	public void setHistoryPath(String historyPath) {
		this.historyPath = historyPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}

	public void setLogFile(String logFile) {
		this.logFile = logFile;
	}

	public void setNextRunFile(String nextRunFile) {
		this.nextRunFile = nextRunFile;
	}

	/**
	 * An unset next run reads as the current time, as in FWDataSourceContent.
	 */
	public Date getNextRun() {
		return nextRun == null ? new Date() : nextRun;
	}

	public void setNextRun(Date nextRun) {
		this.nextRun = nextRun;
	}

	public String getCron() {
		return cron;
	}

	public void setCron(String cron) {
		this.cron = cron;
	}

	public String getSmtp() {
		return smtp;
	}

	public void setSmtp(String smtp) {
		this.smtp = smtp;
	}

	public List<String> getTo() {
		return to;
	}

	public void setTo(List<String> to) {
		this.to = to;
	}

	/**
	 * The recipients as written in the content XML's to element, separated by commas like the
	 * email_to property.
	 */
	public void setAddress(String address) {
		setTo(Arrays.asList(address.split(",")));
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
