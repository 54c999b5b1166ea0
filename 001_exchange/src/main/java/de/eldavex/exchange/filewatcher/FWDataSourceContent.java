/*
 * Holds the settings of one file-exchange data source: the exchange type and format, the
 * directories for source, history, result, log and schema files, the file pattern, the record
 * parsing options, the schedule, the connection login and a notification address. Most members
 * only store and return a value, with no checks. Three getters derive a value: the schema path
 * falls back to the source path, result output counts as active only with a non-empty result path,
 * and an unset next run reads as the current time. The three flags can also be set from text.
 */
package de.eldavex.exchange.filewatcher;

import java.util.Date;

public class FWDataSourceContent {
    private Integer id;
    private String exchangetype; // Contains the filwatcher type SQR_MIND ...
    private String exchangeformat; // Contains the file format CSV, XML ...
    private String xmlSchemaPath; // Path of the XML Schema definition
    private String xmlSchemaFileName; // File name of the xsd schema
    private String xsdValidator;
    private String sourcePath; // path were the source files are located
    private String historyPath; // Path were the successful computed files are moved to
    private String extentionHistory; // File extension of the history files
    private Integer retentionHistory; // retention period of the history files
    private String logPath; // Path of the log file
    private String logFileName; // log file name
    /**
     * Starts as an empty string rather than null, so isResultActive can call isEmpty on it and
     * reports false until a result path is set.
     */
    private String resultPath=""; // Path were the exchange result is written into
    private String extentionResult; // File extension of the result files
    private Integer retentionResult; // retention period ot the result files
    private String filePattern; // regexp pattern of the files to be used
    private String fieldSeperator; // Field seperator for Records
    private String charSet; // machine charSet
    /**
     * The three flags start as false, and each can be set either from a boolean or from text.
     */
    private boolean preserveWhitespaces;
    private boolean enabled;
    private boolean archiveEnabled;
    private String cron;
    private String nextRunFile;
    /**
     * Null means no next run was set; getNextRun replaces it with the current time.
     */
    private Date nextRun;
    private String host;
    private Integer port;
    private String loginUser;
    private String loginPassword;
    private String sourcePathFC; // File catalog download path
    private String targetPath; // Datensatzkontrolle target path
    private String heilmiPath; // Heilmittel path
    private String tempPath; // temp DATEN path
    private String eMail;
    private String datasourceName;

    public String getExchangetype() {
        return exchangetype;
    }

    public void setExchangetype(String exchangetype) {
        this.exchangetype = exchangetype;
    }

    public String getExchangeformat() {
        return exchangeformat;
    }

    public void setExchangeformat(String exchangeformat) {
        this.exchangeformat = exchangeformat;
    }

    /**
     * Returns the configured schema directory only when it is non-null and non-empty, otherwise
     * getSourcePath. For example, null or "" with a source path of "/in" gives "/in", while "/xsd"
     * gives "/xsd". The fallback is itself null if no source path was set.
     */
    public String getXmlSchemaPath() {
        // Use this path or fall back to the source path
        if (xmlSchemaPath==null) {
            return getSourcePath();
        } else {
            if (xmlSchemaPath.isEmpty()) {
                return getSourcePath();
            } else {
                return xmlSchemaPath;
            }
        }
    }

    public void setXmlSchemaPath(String xmlSchemaPath) {
        this.xmlSchemaPath = xmlSchemaPath;
    }

    public String getXmlSchemaFileName() {
        return xmlSchemaFileName;
    }

    public void setXmlSchemaFileName(String xmlSchemaFileName) {
        this.xmlSchemaFileName = xmlSchemaFileName;
    }

    public String getXsdValidator() {
        return xsdValidator;
    }

    public void setXsdValidator(String xsdValidator) {
        this.xsdValidator = xsdValidator;
    }

    public String getHistoryPath() {
        return historyPath;
    }

    public void setHistoryPath(String historyPath) {
        this.historyPath = historyPath;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public String getLogFileName() {
        return logFileName;
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    public String getFilePattern() {
        return filePattern;
    }

    public void setFilePattern(String filePattern) {
        this.filePattern = filePattern;
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public String getDatasourceName() {
        return datasourceName;
    }

    public void setDatasourceName(String datasourceName) {
        this.datasourceName = datasourceName;
    }

    public String getFieldSeperator() {
        return fieldSeperator;
    }

    public void setFieldSeperator(String fieldSeperator) {
        this.fieldSeperator = fieldSeperator;
    }

    public String getCharSet() {
        return charSet;
    }

    public void setCharSet(String charSet) {
        this.charSet = charSet;
    }

    public boolean isPreserveWhitespaces() {
        return preserveWhitespaces;
    }

    public void setPreserveWhitespaces(boolean preserveWhitespaces) {
        this.preserveWhitespaces = preserveWhitespaces;
    }

    /**
     * Parses the text without regard to case: "true" or "TRUE" sets the flag, and any other text
     * such as "yes" or "1" clears it. A null argument throws a NullPointerException at
     * toLowerCase.
     */
    public void setPreserveWhitespaces(String preserveWhitespaces) {
        this.preserveWhitespaces = (preserveWhitespaces.toLowerCase().equals("true"));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Same parsing rule as the text setter for preserveWhitespaces: only "true" in any case
     * enables.
     */
    public void setEnabled(String enabled) {
        this.enabled = enabled.toLowerCase().equals("true");
    }

    public boolean isArchiveEnabled() {
        return archiveEnabled;
    }

    public void setArchiveEnabled(boolean archiveEnabled) {
        this.archiveEnabled = archiveEnabled;
    }

    /**
     * Same parsing rule as the other text setters: only "true" in any case turns archiving on.
     */
    public void setArchiveEnabled(String archiveEnabled) {
        this.archiveEnabled = archiveEnabled.toLowerCase().equals("true");
    }

    public String getExtentionResult() {
        return extentionResult;
    }

    public void setExtentionResult(String extentionResult) {
        this.extentionResult = extentionResult;
    }

    /**
     * True as soon as resultPath holds any text; with the initial "" it is false. This expects
     * resultPath never to be null, since isEmpty is called on it directly.
     */
    public boolean isResultActive() {
        return !this.resultPath.isEmpty();
    }

    public String getExtentionHistory() {
        return extentionHistory;
    }

    public void setExtentionHistory(String extentionHistory) {
        this.extentionHistory = extentionHistory;
    }

    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    public String getNextRunFile() {
        return nextRunFile;
    }

    public void setNextRunFile(String nextRunFile) {
        this.nextRunFile = nextRunFile;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    /**
     * Both retention values are Integer and stay null until set, so unboxing them into an int
     * before they are set throws.
     */
    public Integer getRetentionHistory() {
        return retentionHistory;
    }

    public void setRetentionHistory(Integer retentionHistory) {
        this.retentionHistory = retentionHistory;
    }

    public Integer getRetentionResult() {
        return retentionResult;
    }

    public void setRetentionResult(Integer retentionResult) {
        this.retentionResult = retentionResult;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * When no date has been set, each call returns a new Date for the current moment, so callers
     * always get a non-null value. A set date comes back as the same mutable object, so changing
     * it changes this configuration.
     */
    public Date getNextRun() {
        if (nextRun==null) {
            return new Date();
        } else {
            return nextRun;
        }
    }

    /**
     * Passing null restores the current-time default in getNextRun.
     */
    public void setNextRun(Date nextRun) {
        this.nextRun = nextRun;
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

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getSourcePathFC() {
        return sourcePathFC;
    }

    public void setSourcePathFC(String sourcePathFC) {
        this.sourcePathFC = sourcePathFC;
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
}
