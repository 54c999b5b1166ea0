/*
 * Builds a queue of files that are due for processing, hands each file to a handler chosen by its
 * exchange type, moves it into a history directory under a name that depends on the outcome, and
 * reports through logs, result XML and alert mails. Data sources come either from an XML config
 * file or from a web service returning XML, as main.datasourceConfigType selects. init must run
 * first, because it sets the paths, queue limits and notification flags that every later step
 * reads; run calls it at its start. After each file, the content's next run time is recomputed
 * from its cron string and sent back through a web service call.
 */
package de.eldavex.exchange.filewatcher;

import de.eldavex.exchange.common.CommonUtils;
import de.eldavex.mdkutils.DateTime;
import de.eldavex.mdkutils.FileUtils;
import de.eldavex.mdkutils.MiscUtils;
import de.eldavex.mdkutils.WindowsExplorerFileComparator;
import de.eldavex.mdkutils.XmlProcessing;
import de.eldavex.webservice.misc.MdkWsFwDsConfig;
import de.eldavex.webservice.misc.MdkWsFwDscConfig;
import de.eldavex.webservice.result.MdkWsResultDatasource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.jboss.logging.Logger;
import org.quartz.CronExpression;
import org.quartz.impl.triggers.CronTriggerImpl;
import org.w3c.dom.Document;

@Stateless
public class FWProcessMain extends FWLogging{
	
	/**
	 * The three handlers are injected by the container; the setters below replace them, for
	 * example when the bean is used outside injection.
	 */
	@Inject
	FWHandlerAufTracking fwhAufTracking;

	@Inject
	FWHandlerSqrMind fwhSqrMind;
	
	@Inject
	FWHandlerSqrLeit fwhSqrLeit;

	private Properties applProperties;
	private Integer queueSize;
	/**
	 * Passed with queueSize to the FWQueue created in init; this class does not check either limit
	 * itself.
	 */
	private Integer maxQueueSizeMB;
	/**
	 * Handed unchanged to whichever handler processes a file.
	 */
	private Integer commitRows;
	private String applicationName;
	private String moduleName;
	private String mainPath;
	/**
	 * Only "XML" or "ORACLEWS" are accepted, case-insensitively; any other value makes
	 * loadDispatchQueue throw, so run processes nothing.
	 */
	private String dsConfigType;
	private String mainTempPath;
	private String mainConfigFile;
	/**
	 * Also copied into processLogFileName and set on all three handlers before each dispatch, so
	 * every handler writes to the same process log.
	 */
	private String mainLogFileName;
	private FWQueue mainDispatchQueue;
	
	private boolean debugMode;
	/**
	 * The three send flags come from the notification.* properties and decide which alert mails
	 * run and dispatchFile's callees send.
	 */
	private boolean sendInfo;
	private boolean sendWarning;
	private boolean sendError;
	
	private static final Logger LOGGER = Logger.getLogger(FWProcessMain.class);

	public void setFileWatcherAufTracking(FWHandlerAufTracking fw){
		fwhAufTracking = fw;
	}
	
	public void setFileWatcherSqrMind3(FWHandlerSqrMind fw){
		fwhSqrMind = fw;
	}

	public void setFileWatcherSqrLeit(FWHandlerSqrLeit fw){
		fwhSqrLeit = fw;
	}

	public void setProperties(Properties prop){
		applProperties = prop;
	}
	
	/**
	 * The three numeric keys must hold integers, since Integer.valueOf fails otherwise. The debug
	 * and notification keys must be present, since a missing key yields null and equalsIgnoreCase
	 * on it fails. A fresh queue is built on every call, so nothing carries over from an earlier
	 * run.
	 */
	private void init(Properties applProp) {
		applProperties = applProp;
		applicationName = MiscUtils.getProperty(applProperties, "applicationName");
		moduleName      = MiscUtils.getProperty(applProperties, "moduleName");
		mainPath        = MiscUtils.getProperty(applProperties, "main.path");
		dsConfigType    = MiscUtils.getProperty(applProperties, "main.datasourceConfigType");
		mainTempPath    = MiscUtils.getProperty(applProperties, "main.tempPath");
		mainConfigFile  = MiscUtils.getProperty(applProperties, "main.configfile");
		mainLogFileName = mainPath+"/"+MiscUtils.getProperty(applProperties, "main.logfile");
		queueSize       = Integer.valueOf(MiscUtils.getProperty(applProperties, "main.queuesize"));
		maxQueueSizeMB  = Integer.valueOf(MiscUtils.getProperty(applProperties, "main.maxQueueSizeMB"));
		commitRows      = Integer.valueOf(MiscUtils.getProperty(applProperties, "main.commitrows"));
		processLogFileName = mainLogFileName;
		LOGGER.info("Application: "+applicationName+" Module: "+moduleName);
		LOGGER.info("main.config: "+mainPath+"/"+mainConfigFile);
		LOGGER.info("main.datasourceConfigType: "+dsConfigType);
		LOGGER.info("QueueSize: "+queueSize);
		LOGGER.info("CommitRows: "+commitRows);
		LOGGER.info("maxQueueSizeMB: "+maxQueueSizeMB);
		mainDispatchQueue = new FWQueue(queueSize, maxQueueSizeMB);
		debugMode = applProperties.getProperty("main.debug").equalsIgnoreCase("true");
		sendInfo = applProperties.getProperty("notification.info").equalsIgnoreCase("true");
		sendWarning = applProperties.getProperty("notification.warning").equalsIgnoreCase("true");
		sendError = applProperties.getProperty("notification.error").equalsIgnoreCase("true");
	}

	/**
	 * Processes the whole queue in order. A failure on one file is caught per iteration, so the
	 * remaining files are still dispatched and every content still gets its next run updated.
	 */
	public void run(Properties applicationProperties) {
		init(applicationProperties);
		String infoMailText = "";
		
		LOGGER.info("------ Dispatch Queue ------");
		try {
			// If the queue cannot be loaded, for example because of an invalid config type, run
			// logs the error and returns before any file is touched.
			mainDispatchQueue = loadDispatchQueue(mainDispatchQueue, applicationProperties);
		}catch (Exception ex){
			if (debugMode){
				ex.printStackTrace();
			}
			ex.printStackTrace();
			LOGGER.error(ex.getLocalizedMessage());
			return;
		}
		LOGGER.info("------ Dispatch Queue ------");

		for (FWRequest fwRequest: mainDispatchQueue.getFwQueue()){ 
			// The data source object is shared by all requests of that source, so each request
			// sets the same temp path again.
			fwRequest.getDataSource().setTempPath(mainTempPath);
			FWDataSourceContent dataSourceContent = fwRequest.getDataSourceContent();
			FWResult fwResult = null;
			String currentDatasourceContent = "";
			String currentFile = "";
			try{
				// Both names are captured before dispatching so that the catch block can name the
				// content and the file even when dispatchFile throws.
				currentDatasourceContent = fwRequest.getDataSourceContent().getDatasourceName();
				currentFile = fwRequest.getDispatchFile().getAbsolutePath();
				//process all files from queue
				fwResult = dispatchFile(fwRequest);
				//add messages to process log
				if (fwResult.getMessageList() != null){
					for (FWMessage fwm: fwResult.getMessageList()){
						String logString = fwResult.getFileName()+": "+fwm.getMessage();
							logProcessOutput(fwm.getLogOutputType(), logString);
					}
					// prepareAndSendErrorMail itself sends only for an ERROR or WARNING status whose
					// notification is on, so this call sends nothing for a clean result.
					if (sendError||sendWarning){
						// prepareAndSendErrorMail sends only for an ERROR or WARNING status whose
						// notification is on, so a clean result sends nothing.
						prepareAndSendErrorMail(applicationProperties, fwRequest, fwResult);
					}
				}
			}catch (Exception ex){
				//process error
				String message = currentDatasourceContent+"\n"+currentFile+"\n";
				if (ex.getLocalizedMessage() == null){
					message += ex.toString();
				}else{
					message += ex.getLocalizedMessage();
				}
				// fwResult is still null when dispatchFile itself threw, for example after both
				// rename attempts failed, because it is only assigned from that return. In that
				// case the error is logged and mailed but no result XML is written.
				if (fwResult != null){
					fwResult.addMessage(LogOutputType.Error, message);
					fwResult.changeStatus(FWStatusType.ERROR);
					fwResult.addStackTrace(ex.getStackTrace());
				}
				LOGGER.error(message);
				ex.printStackTrace();
				if (sendError){
					String serverName = System.getProperty("jboss.server.name");
					String subject = "JBoss Server Exception ("+serverName+")"+" at FileWatcher Request";
					sendErrorMail(applicationProperties, subject, message);
				}
			}
			// A result XML is written for every file that produced a result, including ones whose
			// status is ERROR.
			if (fwResult != null){
				FWUtils.createFWResultXml(fwResult);
				if (sendInfo){
					infoMailText = infoMailText + prepareInfoMail(applicationProperties, fwRequest,fwResult);
				}
			}
			// update datasource content's next run
			Date nextRun = getNextRun(dataSourceContent.getCron());
			String retVal = CommonUtils.updateNextRunWS(dataSourceContent.getId(),nextRun,applicationProperties);
			// Any reply other than "ok" is only logged as a warning, and the loop continues.
			if (!retVal.equalsIgnoreCase("ok")){
				LOGGER.warn(retVal);
			}
		}
		// check for Info Mail
		if (sendInfo && !infoMailText.isEmpty()){
			String subjectText = "JBoss Server Info: FileWatcher Request ";
			infoMailText = "FileWatcher Files processed:\n"+infoMailText;
			sendInfoMail(applicationProperties,subjectText,infoMailText);
		}
	}

	/**
	 * Runs the handler for one file, then moves the file out of the source directory. Handler
	 * exceptions are turned into an ERROR status here, so only failures outside the handler call,
	 * such as a failed rename, reach the caller.
	 */
	private FWResult dispatchFile(FWRequest fwRequest) throws Exception {
		FWDataSourceContent dataSourceContent = fwRequest.getDataSourceContent();
		File currentFile = fwRequest.getDispatchFile();
		String logDirectory          = dataSourceContent.getLogPath();
		String historyDirectory      = dataSourceContent.getHistoryPath();
		String historyExtention      = dataSourceContent.getExtentionHistory();
		String resultPath            = dataSourceContent.getResultPath();
		String resultExtention       = dataSourceContent.getExtentionResult();
		boolean resultActive         = dataSourceContent.isResultActive();
		String xmlFileName           = currentFile.getName();
		// Every ".WORK" occurrence is removed, so "orders.xml.WORK" becomes "orders.xml"; this
		// stripped name is used for the result and the history file.
		String originalXmlFileName   = xmlFileName.replace(".WORK", "");
		// A new ID is made per file; it identifies the result and can appear in the history file
		// extension through the [.ID] placeholder.
		String dataSourceFileId      = MiscUtils.getUniqueID();

		File destFile              = null;
		FWResult fwResult      = null;

		String logFileName           = logDirectory+"/"+ dataSourceContent.getLogFileName();

		// XML-Ergebnisse und Ergebnisdateinamen bauen und setzen
		if (resultActive){
			fwResult = new FWResult(resultPath, originalXmlFileName, resultExtention, dataSourceFileId, FWStatusType.WORK);
			fwResult.setDataSourceId(fwRequest.getDataSource().getId());
		}else{
			fwResult = new FWResult(dataSourceFileId);
			fwResult.setDataSourceId(fwRequest.getDataSource().getId());
		}
		String exchangeType = dataSourceContent.getExchangetype();
		fwhSqrMind.setProcessLogFileName(mainLogFileName);
		fwhSqrLeit.setProcessLogFileName(mainLogFileName);
		fwhAufTracking.setProcessLogFileName(mainLogFileName);
		
		// handle all exchangetypes
		try {
		// The exchange type is compared with the enum constant names exactly. The three MDK_ATRACK
		// types share one handler. A type matching none leaves fwResult unprocessed, so with
		// results active its WORK status takes the error branch below and the file ends as ".ERR".
		if(exchangeType.equals(ExchangeType.SQR_MIND.toString())){
			fwResult = fwhSqrMind.process(fwRequest, fwResult, commitRows);
		}else if(exchangeType.equals(ExchangeType.SQR_LEIT.toString())){
			fwResult = fwhSqrLeit.process(fwRequest, fwResult, commitRows);
		}else if(exchangeType.equals(ExchangeType.MDK_ATRACK_AUF.toString())){
			fwResult = fwhAufTracking.process(fwRequest, fwResult, commitRows);
		}else if(exchangeType.equals(ExchangeType.MDK_ATRACK_KEY.toString())){
			fwResult = fwhAufTracking.process(fwRequest, fwResult, commitRows);
		}else if(exchangeType.equals(ExchangeType.MDK_ATRACK_IK.toString())){
				fwResult = fwhAufTracking.process(fwRequest, fwResult, commitRows);
		}
		}catch (Exception ex){
			fwResult.changeStatus(FWStatusType.ERROR);
			String message = "";
			if (ex.getLocalizedMessage() == null){
				message = ex.toString();
			}else{
				message = ex.getLocalizedMessage();
			}
			fwResult.addMessage(LogOutputType.Error, message);
			fwResult.addStackTrace(ex.getStackTrace());
			LOGGER.error(message);
			ex.printStackTrace();
		}
		
		// Check exchange files, move to History
		if (fwResult.getStatus().equals(FWStatusType.DONE)){
			String extention = historyExtention;
			extention = extention.replace("[.TIMESTAMP]", "."+DateTime.getCurrentDateTime(DateTime.DATE_FORMAT_FILENAME));
			extention = extention.replace("[.ID]","."+fwResult.getDataSourceFileId());
			destFile =  new File(historyDirectory+"/"+originalXmlFileName+extention);
		}else{
			// Last Message into logfile
			LOGGER.error("Dispatch File: "+xmlFileName);
			for (FWMessage fwm: fwResult.getMessageList()){
				LOGGER.error(fwm.getMessage());
			}
			logProcessOutput(LogOutputType.Error, "End dispatch "+originalXmlFileName+": Error occured, see Server Logfile");
			// A WARNING with partial processing keeps a timestamped ".PART" copy. Every other
			// non-DONE outcome gets a fixed ".ERR" name, so a later failure of the same file name
			// replaces the earlier one.
			if (fwResult.getStatus().equals(FWStatusType.WARNING) && fwResult.isPartialProcessed()){
				destFile =  new File(historyDirectory+"/"+originalXmlFileName+"."+DateTime.getCurrentDateTime(DateTime.DATE_FORMAT_FILENAME)+".PART");
			}else{
				destFile =  new File(historyDirectory+"/"+originalXmlFileName+".ERR");
			}
		}
		
		// delete History File if it exists
		if (destFile.exists()){
			destFile.delete();
		}
		
		//Move File from Sourcepath to History
		if (!currentFile.renameTo(destFile)){
			String message = "Rename failed: "+currentFile.getAbsolutePath()+" -> "+destFile.getAbsolutePath();
			LOGGER.warn(message);
			fwResult.addMessage(LogOutputType.Warning, message);
			String destFileNameError = fwRequest.getDispatchFile().getAbsolutePath()+"."+DateTime.getCurrentDateTime(DateTime.DATE_FORMAT_FILENAME);
			message = "Try to rename to " + destFileNameError + " instead";
			LOGGER.warn(message);
			fwResult.addMessage(LogOutputType.Warning, message);
			File destFileError =  new File(destFileNameError);
			if (!currentFile.renameTo(destFileError)){
				message = "Rename failed again: "+currentFile.getAbsolutePath()+" -> "+destFileError.getAbsolutePath() + " give up and throw Exception";
				LOGGER.error(message);
				fwResult.addMessage(LogOutputType.Error, message);
				throw new Exception("FileRename Error");
			}
		}
		return fwResult;
	}
	
	/**
	 * Selects the source of data source definitions by dsConfigType; the comparison ignores case.
	 */
	private FWQueue loadDispatchQueue(FWQueue dispatchQueue, Properties ap) throws Exception {
		if (dsConfigType.equalsIgnoreCase("XML")){
			dispatchQueue = fillDispatchQueueXML(dispatchQueue);
		}else if (dsConfigType.equalsIgnoreCase("ORACLEWS")){
			dispatchQueue = fillDispatchQueueWS(dispatchQueue, ap);
		}else{
			throw new Exception("invalid main.datasourceConfigType");
		}
		
		return dispatchQueue;
	}
	
	/**
	 * The main config file lists the data sources. Each enabled one names its own config XML under
	 * its own path, and that file's contents are queued in list order.
	 */
	private FWQueue fillDispatchQueueXML(FWQueue dispatchQueue) throws Exception {
		Document doc = XmlProcessing.getXmlDoc(mainPath,mainConfigFile);
		ArrayList<FWDataSource> dataSourceList = FWUtils.mainConfigFile2FWDataSource(doc);
		for (FWDataSource dataSource: dataSourceList){
			if (dataSource.isEnabled()){
				String path = dataSource.getPath();
				String fileName = dataSource.getConfigxml();
				Document doc2 = XmlProcessing.getXmlDoc(path,fileName);
				ArrayList<FWDataSourceContent> dataSourceContentList = FWUtils.configFile2FWDataSourceContent(doc2, dataSource);
				dispatchQueue = fillDispatchQueue(dataSource,dataSourceContentList,dispatchQueue);
			}
		}
		return dispatchQueue;
	}
	
	/**
	 * Reads data source definitions from the web service with a GET request. A non-200 status or
	 * any exception is only logged, and the queue is returned unchanged, so an unreachable service
	 * leads to a run with no files rather than an error.
	 */
	private FWQueue fillDispatchQueueWS(FWQueue dispatchQueue,Properties ap) throws Exception {
		Integer responseCode = 0;
		Boolean doContinue = true;
		List<FWDataSource> dataSourceList = new ArrayList<FWDataSource>();
		List<MdkWsFwDsConfig> dsConfigList = null;
		try{
			String uri = ap.getProperty("webservice.getdatasource");
			URL url = new URL(uri);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept", "application/xml");
			responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK){
				InputStream xml = connection.getInputStream();
				JAXBContext jaxbContext = JAXBContext.newInstance(MdkWsResultDatasource.class);    			 
			    Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			    MdkWsResultDatasource wsResult = (MdkWsResultDatasource) jaxbUnmarshaller.unmarshal(xml);
			    dsConfigList = wsResult.getFwDatasource();
			    doContinue = true;
			}else{
				LOGGER.warn("Es konnte keine Datenquelle ermittelt werden. HTTP-Status: "+responseCode.toString());
				doContinue = false;
			}
			connection.disconnect();
		}catch(Exception ex){
			LOGGER.warn("Es konnte keine Datenquelle ermittelt werden. Fehler: "+ex.getMessage());
			doContinue = false;
		}
		
		// from WebService result to datasources
		if (doContinue){
			for (MdkWsFwDsConfig dsConfig:dsConfigList){
				FWDataSource dataSource = new FWDataSource();
				dataSource.setDescription(dsConfig.getDescription());
				// Enabled and move-to-temp flags are true only for "Y", ignoring case; any other
				// value counts as false.
				dataSource.setEnabled((dsConfig.getEnabled().equalsIgnoreCase("Y")));
				dataSource.setId(dsConfig.getDatasourceId());
				dataSource.setMoveToTemp(dsConfig.getMoveToTemp().equalsIgnoreCase("Y"));
				dataSource.setPath(dsConfig.getPath());
				dataSourceList.add(dataSource);
				// Contents of a disabled data source are never mapped. Within an enabled source,
				// each content is mapped only if its own flag is "Y".
				if (dsConfig.getEnabled().equalsIgnoreCase("Y")){
					ArrayList<FWDataSourceContent> dataSourceContentList = new ArrayList<FWDataSourceContent>();
					List<MdkWsFwDscConfig> dscConfigList = dsConfig.getDatasourceContentConfig();
					for (MdkWsFwDscConfig dscConfig: dscConfigList){
						if (dscConfig.getEnabled().equalsIgnoreCase("Y")){
							FWDataSourceContent dataSourceContent = FWUtils.mapWS2DataSourceContent(dscConfig);
							dataSourceContentList.add(dataSourceContent);
						}
					}
					dispatchQueue = fillDispatchQueue(dataSource,dataSourceContentList,dispatchQueue);
				}
			}
		}
		return dispatchQueue;
	}

	/**
	 * Queues every matching file of each enabled content whose cron matches the current time and
	 * whose next run is not in the future. Files are queued per content in list order.
	 */
	private FWQueue fillDispatchQueue(FWDataSource dataSource, ArrayList<FWDataSourceContent> dataSourceContentList, FWQueue dispatchQueue) throws Exception {
		Date nextRun;
		for (FWDataSourceContent dataSourceContent: dataSourceContentList){
			nextRun = dataSourceContent.getNextRun();
			Date current = new Date();
			String cronString = dataSourceContent.getCron();
			Date nextRunCron = getNextRun(cronString);
			// An invalid cron string gets no expression; the validity check below skips its content.
			CronExpression cronExp = CronExpression.isValidExpression(cronString) ? new CronExpression(cronString) : null;
			//cut next run time to next cron time
			if (dataSourceContent.isEnabled()){
				// A stored next run later than the cron's next fire time is pulled back to that
				// fire time.
				if (nextRun.compareTo(nextRunCron)>0){
					nextRun=nextRunCron;
				}
				if (CronExpression.isValidExpression(cronString)&& cronExp.isSatisfiedBy(current)&& current.compareTo(nextRun)>=0){
					ArrayList<File> dispatchFiles = addDispatchFiles(dataSourceContent);
					for (File file:dispatchFiles){
						FWRequest fwRequest = new FWRequest();
						fwRequest.setDataSource(dataSource);
						fwRequest.setDataSourceContent(dataSourceContent);
						fwRequest.setDispatchFile(file);
						dispatchQueue.addRequest(fwRequest);
					}
				}
			}
		}
		return dispatchQueue;
	}
	
	/**
	 * Returns the matching files in Windows Explorer order and skips files for which
	 * FileUtils.isLocked reports true; a later run can pick those up.
	 */
	private ArrayList<File> addDispatchFiles(FWDataSourceContent dataSourceContent){
		File[] fileList = null;
		ArrayList<File> dispatchFileList = new ArrayList<File>();
		String sourceDirectory       = dataSourceContent.getSourcePath();
		String filePattern           = dataSourceContent.getFilePattern();
		try{
			File directory = new File(sourceDirectory);
			FilenameFilter filter = new FileFilterDispatch(filePattern);
			// listFiles returns null for a missing directory; the sort then throws, and the catch
			// turns this into an empty list with a "Directory not found" log entry.
			fileList = directory.listFiles(filter);
			//sort in Windows Explorer order
			Arrays.sort(fileList, new WindowsExplorerFileComparator());
			for (int i = 0; i < fileList.length; i++) {
				File dispatchFile = fileList[i];
				if (FileUtils.isLocked(dispatchFile)){
					LOGGER.warn("File is busy - Not queued: " + dispatchFile.getName());
					continue;
				}
				dispatchFileList.add(fileList[i]);
			}
		}catch (Exception ex){
			LOGGER.error("Directory not found: "+sourceDirectory);
		}
		return dispatchFileList;
	}

	@SuppressWarnings("unused")
	private static Date readTimestampFile(String filePath){
		File inFile = new File(filePath);			
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;		
		Date datum = null;

		try {
			fileReader = new FileReader(inFile);
			bufferedReader = new BufferedReader(fileReader);
			String line = bufferedReader.readLine();
			fileReader.close();
			bufferedReader.close();
			datum = DateTime.getDateTimeFromString(line,DateTime.DATE_FORMAT_NOW);
		}catch (FileNotFoundException e){
			datum = new Date();
		}catch (IOException ioex){
			ioex.printStackTrace();
		}
		return datum;
	}

	/**
	 * Returns the first fire time of the cron expression after now. An invalid expression falls
	 * back to the current time instead of throwing, so callers always get a date.
	 */
	public Date getNextRun(String cronString){
		CronTriggerImpl t = new CronTriggerImpl();
		try {
			t.setCronExpression(cronString);
			return t.getFireTimeAfter(new Date());
		} catch (Exception ex) {
			ex.printStackTrace();
			return new Date();
		}
	}

	/**
	 * Sends only when the status is ERROR with error notification on, or WARNING with warning
	 * notification on. The mail lists the content name, the file path and every result message,
	 * one per line.
	 */
	private void prepareAndSendErrorMail(Properties ap, FWRequest fwRequest,FWResult fwResult){
		if ((sendError && fwResult.getStatus().equals(FWStatusType.ERROR))|| 
		(sendWarning && fwResult.getStatus().equals(FWStatusType.WARNING))){
			String serverName = System.getProperty("jboss.server.name");

			String subject = "JBoss Server Error ("+serverName+")"+" at FileWatcher Request - DatasourceContent: "+fwRequest.getDataSourceContent().getDatasourceName();
			String message ="Error at "+fwRequest.getDataSourceContent().getDatasourceName()+"\n";
			message = message + " File: "+fwRequest.getDispatchFile().getAbsolutePath()+"\n";
			for (FWMessage m: fwResult.getMessageList()){
				message = message + m.getMessage()+"\n";
			}
			sendErrorMail(ap, subject, message);
		}
	}
	
	/**
	 * Builds one block per file: the content name, the file path and each result message on its
	 * own line, for run to join into a single info mail.
	 */
	private String prepareInfoMail(Properties ap, FWRequest fwRequest,FWResult fwResult){
		String message = fwRequest.getDataSourceContent().getDatasourceName()+"\n";
		message = message + " File: "+fwRequest.getDispatchFile().getAbsolutePath()+"\n";
		for (FWMessage m: fwResult.getMessageList()){
			message = message + m.getMessage()+"\n";
		}
		return message;
	}

	/**
	 * Sends only when both the alert web service URL and the SMTP host are set and non-empty;
	 * otherwise it does nothing. Send failures are logged and not rethrown, so a mail problem
	 * never stops the dispatch loop.
	 */
	private void sendErrorMail(Properties ap, String subject, String text){
		String wsUrl        = ap.getProperty("webservice.getalertemail");
		String smtpHost     = ap.getProperty("main.smtpServer");
		if (wsUrl != null && smtpHost != null && !wsUrl.isEmpty() && !smtpHost.isEmpty()){
			try{
				CommonUtils.sendAlertEmail(smtpHost, wsUrl,"JBOSS","ERROR",subject,text);
			}catch (Exception ex){
				LOGGER.error(ex.getLocalizedMessage());
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Works like sendErrorMail but sends in the "INFO" category, with the server name in
	 * parentheses appended to the subject.
	 */
	private void sendInfoMail(Properties ap, String subject, String text){
		String wsUrl        = ap.getProperty("webservice.getalertemail");
		String smtpHost     = ap.getProperty("main.smtpServer");
		String serverName = System.getProperty("jboss.server.name");
		String subjectText = subject+"("+serverName+")";
		if (wsUrl != null && smtpHost != null && !wsUrl.isEmpty() && !smtpHost.isEmpty()){
			try{
				CommonUtils.sendAlertEmail(smtpHost, wsUrl,"JBOSS","INFO",subjectText,text);
			}catch (Exception ex){
				LOGGER.error(ex.getLocalizedMessage());
				ex.printStackTrace();
			}
		}
	}
}
