/*
 * JAXB fills this holder from the webservice XML by field access and it offers getters only, so
 * every value, the flags included, arrives as the text or number the service sent, with no parsing
 * or defaults applied here.
 */
package de.eldavex.webservice.misc;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One datasource content as the configuration webservice sends it. Flags are "Y" or "N"; the
 * seven schedule fields make up a cron expression (second to year).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MdkWsFwDscConfig {
	private Integer dsContentId;
	private String dsContentName;
	private String enabled;
	private String exchangeType;
	private String exchangeFormat;
	/**
	 * The CSV settings stay strings; neither the charset name nor the separator is checked here.
	 */
	private String csvCharSet;
	/**
	 * With field access the XML element name is the field name, so the spelling csvFieldSeperator
	 * must match the service's element; renaming the field would leave it null.
	 */
	private String csvFieldSeperator;
	private String csvPreserveWhitespaces;
	private String xmlSchemaDirectory;
	private String xmlSchemaFile;
	private String xsdValidation;
	private String filePattern;
	/**
	 * Bound by its field name eMail, not by the getter geteMail, since access is by field.
	 */
	private String eMail;
	private String sourceDirectory;
	private String historyDirectory;
	private String historyExtention;
	/**
	 * A missing element leaves this Integer null, so unboxing it into an int throws a
	 * NullPointerException; the same holds for port and resultRetention.
	 */
	private Integer historyRetention;
	private String logDirectory;
	private String logFile;
	private String nextRunFile;
	private String resultDirectory;
	private String resultExtention;
	private Integer resultRetention;
	/**
	 * Unlike FCDataSourceContent.getNextRun, the getter here returns null when the element is
	 * absent.
	 */
	private Date nextRun;
	/**
	 * The SFTP connection and folder settings, the same set that FCDataSourceContent holds for a
	 * download job.
	 */
	private String host;
	private Integer port;
	private String loginUser;
	private String loginPassword;
	private String sourcePath;
	private String targetPath;
	private String heilmiPath;
	private String tempPath;
	/**
	 * The datasource level carries its own archiveEnabled as well.
	 */
	private String archiveEnabled;
	/**
	 * Kept as text so cron wildcards such as * and ? pass through unchanged.
	 */
	private String second;
	private String minute;
	private String hour;
	private String dayOfMonth;
	private String month;
	private String dayOfWeek;
	private String year;

	public Integer getDsContentId() {
		return dsContentId;
	}

	public String getDsContentName() {
		return dsContentName;
	}

	public String getEnabled() {
		return enabled;
	}

	public String getExchangeType() {
		return exchangeType;
	}

	public String getExchangeFormat() {
		return exchangeFormat;
	}

	public String getCsvCharSet() {
		return csvCharSet;
	}

	public String getCsvFieldSeperator() {
		return csvFieldSeperator;
	}

	public String getCsvPreserveWhitespaces() {
		return csvPreserveWhitespaces;
	}

	public String getXmlSchemaDirectory() {
		return xmlSchemaDirectory;
	}

	public String getXmlSchemaFile() {
		return xmlSchemaFile;
	}

	public String getXsdValidation() {
		return xsdValidation;
	}

	public String getFilePattern() {
		return filePattern;
	}

	public String geteMail() {
		return eMail;
	}

	public String getSourceDirectory() {
		return sourceDirectory;
	}

	public String getHistoryDirectory() {
		return historyDirectory;
	}

	public String getHistoryExtention() {
		return historyExtention;
	}

	public Integer getHistoryRetention() {
		return historyRetention;
	}

	public String getLogDirectory() {
		return logDirectory;
	}

	public String getLogFile() {
		return logFile;
	}

	public String getNextRunFile() {
		return nextRunFile;
	}

	public String getResultDirectory() {
		return resultDirectory;
	}

	public String getResultExtention() {
		return resultExtention;
	}

	public Integer getResultRetention() {
		return resultRetention;
	}

	public Date getNextRun() {
		return nextRun;
	}

	public String getHost() {
		return host;
	}

	public Integer getPort() {
		return port;
	}

	public String getLoginUser() {
		return loginUser;
	}

	public String getLoginPassword() {
		return loginPassword;
	}

	public String getSourcePath() {
		return sourcePath;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public String getHeilmiPath() {
		return heilmiPath;
	}

	public String getTempPath() {
		return tempPath;
	}

	public String getArchiveEnabled() {
		return archiveEnabled;
	}

	public String getSecond() {
		return second;
	}

	public String getMinute() {
		return minute;
	}

	public String getHour() {
		return hour;
	}

	public String getDayOfMonth() {
		return dayOfMonth;
	}

	public String getMonth() {
		return month;
	}

	public String getDayOfWeek() {
		return dayOfWeek;
	}

	public String getYear() {
		return year;
	}
}
