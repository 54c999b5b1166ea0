/*
 * Counts the files of each enabled data-source content: pending files in its source directory and
 * done and error files in its history directory. It collects the counts into an FWExchangeStatus
 * tree, writes that tree as an XML status file and sends an error mail and an info mail built from
 * the same pass. run is the only entry point and must call init first, because every other step
 * reads the paths and flags that init stores in fields. do_exch_status fills the counters, the two
 * mail bodies and the status objects for one content at a time. run then turns the collected data
 * into the file and the mails.
 */
package de.eldavex.exchange.filewatcher;

import de.eldavex.exchange.common.CommonUtils;
import de.eldavex.mdkutils.DateTime;
import de.eldavex.mdkutils.MiscUtils;
import de.eldavex.mdkutils.StringUtils;
import de.eldavex.mdkutils.XmlProcessing;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jboss.logging.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Prozess zur Erstellung einer Übersicht über die Pending/Done/Error-Dateien der
 * einzelnen File-Exchange-Verzeichnisse
 * 
 */
public class FWProcessExchangeStatus {

	
	private Properties applicationProperties;
	private String applicationName;
	private String moduleName;
	private String mainPath;
	private String mainConfigFile;
	/**
	 * Only when statusPath is non-empty is a status file written; statusFile falls back to
	 * status.xml in init.
	 */
	private String statusPath;
	private String statusFile;
	private String configType;
	
	/**
	 * Set only in init and never cleared there; it gates createExchangeStatusXML.
	 */
	private boolean createStatus;

	/**
	 * Scratch counters for the content that do_exch_status is handling now. If a directory listing
	 * fails, the matching counter stays 0, and that 0 still appears in the info mail row.
	 */
	private Integer pendingFiles = 0;
	private Integer historyFiles = 0;
	private Integer errorFiles = 0;
	private boolean errorFilesExists = false;

	/**
	 * The mail bodies build up over the whole run, one row or block per content. run adds the
	 * headers and sends a mail only when its body is non-empty.
	 */
	private String errorMailSubject = "";
	private String errorMailText = "";
	private String infoMailSubject = "";
	private String infoMailText  = "";
	
	private static final Logger LOGGER = Logger.getLogger(FWProcessExchangeStatus.class);

	
	public FWProcessExchangeStatus() {
	}

	/**
	 * Initialisiert die erforderlichen Parameter zur Prozessierung
	 * @param applProp
	 */
	private void init(Properties applProp) {

		// Reads every setting from the properties with MiscUtils.getProperty, so later steps use
		// only these fields and not the properties object.
		applicationProperties = applProp;
		
		applicationName = MiscUtils.getProperty(applicationProperties, "applicationName");
		moduleName = MiscUtils.getProperty(applicationProperties, "moduleName");
		mainPath = MiscUtils.getProperty(applicationProperties, "main.path");
		mainConfigFile = MiscUtils.getProperty(applicationProperties, "main.configfile");
		statusPath = MiscUtils.getProperty(applicationProperties, "exchange.statusPath");
		statusFile = MiscUtils.getProperty(applicationProperties, "exchange.statusFile");
		configType = MiscUtils.getProperty(applicationProperties, "main.datasourceConfigType");

		// A missing or empty exchange.statusPath turns off the status file but not the mails.
		if ( statusPath!= null && !statusPath.isEmpty() )
			createStatus = true;

		if ( createStatus ) {
			if ( (statusFile == null || statusFile.isEmpty()) ) {
				statusFile = "status.xml";
			}
		}

		LOGGER.info("Application: "+applicationName+" Module: "+moduleName);
		LOGGER.info("main.config: "+mainPath+"/"+mainConfigFile); 
		LOGGER.info("exchange.statusPath + File: "+statusPath+"/"+statusFile);

	}
	
	/**
	 * Erstellt die Statistik (Files pending, done und error) je Datenquelle/Content
	 * 
	 * @param dataSourceContent
	 * @param dataSource
	 */
	private void do_exch_status (FWDataSourceContent dataSourceContent,FWDataSource dataSource,FWExchangeStatusDSource statusDSource) {

		// A disabled content gets no counts, no mail row and no entry in statusDSource.
		if( dataSourceContent.isEnabled() ) {
			// The content object is given the history path, not the source path, so the
			// contentPath element in the XML shows the history directory.
			FWExchangeStatusDSourceContent statusDSourceContent = new FWExchangeStatusDSourceContent(dataSourceContent.getDatasourceName(), dataSourceContent.getHistoryPath());

			// Zähler des vorherigen Contents nicht übernehmen
			pendingFiles = 0;
			historyFiles = 0;
			errorFiles = 0;
			errorFilesExists = false;

			String sourcePath = dataSourceContent.getSourcePath();
			String filePattern = dataSourceContent.getFilePattern();
			File sourceDirectory = new File(sourcePath);
			
			//pending files
			try {
				FilenameFilter filter = new FileFilterDispatch(filePattern);
				// listFiles returns null for a missing or unreadable directory; the
				// NullPointerException that follows is caught, so the setter is skipped and the
				// content object keeps its own initial value.
				pendingFiles = sourceDirectory.listFiles(filter).length;
				statusDSourceContent.setPendingFiles(pendingFiles);
			} catch (Exception ex) {
				LOGGER.error("Directory not found: "+sourcePath);
			}

			//history & error files
			String historyPath = dataSourceContent.getHistoryPath();
			File historyDirectory = new File(historyPath);

			try {
				FilenameFilter filter = new FileFilterExtention("hist");
				// The two setters run only if both listings succeed; if the hist listing throws,
				// errorFiles stays 0 and no error block is built.
				historyFiles = historyDirectory.listFiles(filter).length;

				filter = new FileFilterExtention("ERR");
				errorFiles = historyDirectory.listFiles(filter).length;
				
				errorFilesExists = errorFiles>0;
				statusDSourceContent.setHistoryFiles(historyFiles);
				statusDSourceContent.setErrorFiles(errorFiles);

			} catch (Exception ex) {
				LOGGER.error("Directory not found: "+historyPath);
			}
			
			// Names longer than 25 characters are cut before padding; for example, a 30-character
			// name keeps its first 25, so the row stays aligned with the header that run adds.
			int endIndex = dataSourceContent.getDatasourceName().length();
			if ( endIndex > 25 )
				endIndex = 25;

			//für Mailversand
			infoMailText += StringUtils.rpad(dataSourceContent.getDatasourceName().substring(0,endIndex),25," ")+" "+
							StringUtils.lpad(pendingFiles.toString(),5," ")+" "+
							StringUtils.lpad(historyFiles.toString(),5," ")+" "+
							StringUtils.lpad(errorFiles.toString(),5," ")+"\n";

			if (errorFilesExists) {

				FilenameFilter filter = new FileFilterExtention("ERR");
				File[] fileList = null;
				File directory = new File(historyPath);

				// The error files are listed again here so the same File objects feed both the XML
				// error details and the mail lines.
				fileList = directory.listFiles(filter);
				statusDSourceContent.setErrorFileList(fileList);

				//für Mailversand
				errorMailText += "\n\nDatenquelle: "+dataSource.getDescription()+" - Content: "+dataSourceContent.getDatasourceName()+
								 "\nHistory-Verzeichnis: "+dataSourceContent.getHistoryPath()+"\n"; 

				// Each error file becomes one tab-indented line with its name and last-modified
				// time in the German date-time format.
				for (File f : fileList) {
					errorMailText += "\t"+f.getName()+" (vom "+DateTime.getStringFromDate(f.lastModified(),DateTime.DATE_FORMAT_GER_DATETIME)+")"+"\n";
				}

			}
			
			// The content is added even when a listing failed, so it still appears in the XML,
			// without the counts that were skipped.
			statusDSource.add(statusDSourceContent);
			
		}
		
	}

	public void run(Properties applicationProperties) throws Exception {

		init(applicationProperties);
		
		FWExchangeStatus exchangeStatus = new FWExchangeStatus();
		exchangeStatus.setPath(statusPath);
		exchangeStatus.setFileName(statusFile);
		
		// main.datasourceConfigType must be XML or ORACLEWS, in any letter case; any other value
		// ends the run with an exception before a file is written or a mail is sent.
		if (configType.equalsIgnoreCase("XML")) {

			Document doc = XmlProcessing.getXmlDoc(mainPath, mainConfigFile);
			ArrayList<FWDataSource> dataSourceList = FWUtils.mainConfigFile2FWDataSource(doc);
			
			for (FWDataSource dataSource:dataSourceList) {
				
				String path = dataSource.getPath();
				String fileName = dataSource.getConfigxml();

				// A failure for one data source is logged and rethrown as a new Exception that
				// carries only the message. This stops the loop, skips all mails, and leaves the
				// status file with the sources written before it.
				try {
					doc = XmlProcessing.getXmlDoc(path, fileName);

					// A disabled data source is read but not counted; the status file is still
					// rewritten for it below.
					if( dataSource.isEnabled() ) {
						ArrayList<FWDataSourceContent> dataSourceContentList = FWUtils.configFile2FWDataSourceContent(doc,dataSource);

						FWExchangeStatusDSource statusDSource = new FWExchangeStatusDSource(dataSource.getDescription(), dataSource.getPath());
						
						for (FWDataSourceContent dataSourceContent:dataSourceContentList) {
							do_exch_status(dataSourceContent,dataSource, statusDSource);
						}
						
						exchangeStatus.add(statusDSource);							
						
					}
				
				} catch (Exception ex) {
					LOGGER.error("Error at processing exchange status for "+path+"/"+fileName);
					ex.printStackTrace();
					throw new Exception(ex.getMessage());
				}
				
				// In the XML branch the status file is rewritten after every data source, so at
				// each point it holds all sources processed so far.
				createExchangeStatusXML(exchangeStatus);
				
			}
			
		} else if (configType.equalsIgnoreCase("ORACLEWS")) {
			
			// As in the XML branch, each data source goes into the status file.
			Map<FWDataSource, ArrayList<FWDataSourceContent>> dataSourceMap = FWUtils.mainConfigFile2FWDataSourceContentALLWS(applicationProperties);

			for (Map.Entry<FWDataSource,ArrayList<FWDataSourceContent>> entry : dataSourceMap.entrySet()) {

				FWDataSource dataSource = entry.getKey();
				ArrayList<FWDataSourceContent> dataSourceContentList = entry.getValue();

				FWExchangeStatusDSource statusDSource = new FWExchangeStatusDSource(dataSource.getDescription(), dataSource.getPath());
				for (FWDataSourceContent dataSourceContent : dataSourceContentList) {
					do_exch_status(dataSourceContent,dataSource, statusDSource);
				}
				exchangeStatus.add(statusDSource);
			}
			// Here the status file is written once, after every data source in the map has been
			// counted.
			createExchangeStatusXML(exchangeStatus);
			
		} else {
			throw new Exception("invalid main.datasourceConfigType");
		}
		

		// erzeugt Error-Mail
		if ( errorMailText!= null && !errorMailText.isEmpty() ) {
			
			errorMailSubject = "MDK-DataExchange: Es wurden Fehlerdateie(n) in History-Verzeichnissen gefunden";
			errorMailText = "**** Achtung! ****\n"+
							"Es wurden folgende Fehlerdateie(n) in History-Verzeichnissen des MDK-DataExchange gefunden. Bitte prüfen:\n"+
							"\n"+ errorMailText;
			sendAlertMail (applicationProperties, "MDKDATAEXCHANGE", "ERROR", errorMailSubject, errorMailText);
		}

		// erzeugt Info-Mail
		if ( infoMailText!= null && !infoMailText.isEmpty() ) {
			// The info mail goes out whenever at least one enabled content was processed, even if
			// every count is 0.
			infoMailText = "DS-Content               Pending Done Error\n"+
							"------------------------------------------------------------------------\n"+
							infoMailText;
			infoMailSubject = "MDK Dataexchange: Info/Statistik Files in History";
			
			sendAlertMail (applicationProperties, "MDKDATAEXCHANGE", "INFO", infoMailSubject, infoMailText);
		}
		
	}

	/**
	 * Erzeugt/aktualisiert die Statusdatei (XML)
	 * 
	 */
	private void createExchangeStatusXML(FWExchangeStatus exchangeStatus) {
		
		// Without a status path, or with no data sources collected, no file is created and an
		// existing one is left as it is.
		if ( createStatus && !exchangeStatus.isEmpty() ) {
			// Builds a fresh DOM tree with a root element and a current timestamp. It holds one
			// dataSource element per collected source, each with a name, a path and one
			// dataSourceContent element per content.
			String fileNamePath = exchangeStatus.getPath()+"/"+exchangeStatus.getFileName();  
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = null;
			Document doc = null;
	
			factory.setNamespaceAware(true);
			factory.setValidating(false);
			
	
			try {
				builder = factory.newDocumentBuilder();
				doc = builder.newDocument();
		
				Element rootElement = doc.createElement( "MDKDataExchangeStatus" );
				doc.appendChild( rootElement );
		
				Element timestampElement = doc.createElement("timestamp");
				timestampElement.setTextContent(DateTime.getCurrentDateTime(DateTime.DATE_FORMAT_XSD_DATETIME));
				rootElement.appendChild(timestampElement);
				
				for (FWExchangeStatusDSource statusDSource : exchangeStatus.getDataSourceList()) {
		
					Element datasourceElement = doc.createElement("dataSource");
					rootElement.appendChild(datasourceElement);
		
					Element dsName = doc.createElement("dataSourceName");
					dsName.setTextContent( statusDSource.getName());		
					datasourceElement.appendChild(dsName);
		
					Element dsPath = doc.createElement("dataSourcePath");
					dsPath.setTextContent( statusDSource.getPath());
					datasourceElement.appendChild(dsPath);
					
					for (FWExchangeStatusDSourceContent statusDSourceContent : statusDSource.getDataSourceContentList()) {
						
						Element dataSourceContentElement = doc.createElement("dataSourceContent");
						datasourceElement.appendChild(dataSourceContentElement);
		
						Element dscName = doc.createElement("contentName");
						dscName.setTextContent( statusDSourceContent.getName() );
						dataSourceContentElement.appendChild(dscName);
		
						Element dscPath = doc.createElement("contentPath");
						dscPath.setTextContent( statusDSourceContent.getPath() );
						dataSourceContentElement.appendChild(dscPath);
		
						// These local elements share their names with the counter fields, but
						// their values come from the content object, not from the fields.
						Element pendingFiles = doc.createElement("filesPending");
						pendingFiles.setTextContent( statusDSourceContent.getPendingFiles().toString() );
						dataSourceContentElement.appendChild(pendingFiles);
		
						Element historyFiles = doc.createElement("filesDone");
						historyFiles.setTextContent( statusDSourceContent.getHistoryFiles().toString() );
						dataSourceContentElement.appendChild(historyFiles);
						
						Element errorFiles = doc.createElement("filesError");
						errorFiles.setTextContent( statusDSourceContent.getErrorFiles().toString() );
						dataSourceContentElement.appendChild(errorFiles);
						// errorDetails lists only file names; the modification times appear only
						// in the mail.
						if ( statusDSourceContent.errorFilesExists() ) {
							Element errorFilesDetailsElement = doc.createElement("errorDetails");
							dataSourceContentElement.appendChild(errorFilesDetailsElement);
							
							for ( File errorFile : statusDSourceContent.getErrorFileList() ) {
								Element fileElement = doc.createElement("errorFile");
								fileElement.setTextContent( errorFile.getName() );
								errorFilesDetailsElement.appendChild( fileElement );
							}
						}
					}  
				} 
		
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				// The file at path/fileName is overwritten with the whole tree on each call; the
				// tree is not merged with earlier content.
				StreamResult result = new StreamResult(new File(fileNamePath));
		
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.transform(source, result);
		
			} catch (Exception ex) {
				// Errors while building or writing are only printed, so run goes on to send the
				// mails.
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Sends nothing unless both webservice.getalertemail and main.smtpServer are set and
	 * non-empty; a failed send is logged and does not stop the caller.
	 */
	private void sendAlertMail (Properties ap, String alertSource, String alertType, String subject, String text) {

		String wsUrl = ap.getProperty("webservice.getalertemail");
		String smtpHost = ap.getProperty("main.smtpServer");
		String serverName = System.getProperty("jboss.server.name");
		
		// The JBoss server name goes into the subject in brackets; if the system property is
		// absent, string concatenation puts the text null there.
		String subjectText = subject+" ("+serverName+")";
		
		if ( wsUrl != null && smtpHost!=null ) {
			if ( !wsUrl.isEmpty() && !smtpHost.isEmpty() ) {
				try {
					CommonUtils.sendAlertEmail (smtpHost, wsUrl, alertSource, alertType, subjectText, text);
				} catch (Exception ex) {
					LOGGER.error(ex.getLocalizedMessage());
					ex.printStackTrace();
				}
			}
		}
		
	}

}
