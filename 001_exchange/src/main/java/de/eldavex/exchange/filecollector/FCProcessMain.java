package de.eldavex.exchange.filecollector;

import de.eldavex.exchange.common.CommonUtils;
import de.eldavex.exchange.filewatcher.FileFilterDispatch;
import de.eldavex.mdkutils.DateTime;
import de.eldavex.mdkutils.FileUtils;
import de.eldavex.mdkutils.MiscUtils;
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
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.ejb.Stateless;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.jboss.logging.Logger;
import org.quartz.CronExpression;
import org.quartz.impl.triggers.CronTriggerImpl;
import org.w3c.dom.Document;

/**
 * Builds a bounded dispatch queue from the config file or the webservice, then downloads each
 * queued request in insertion order.
 */
@Stateless
public class FCProcessMain extends FCLogging{

	private static final Logger LOGGER = Logger.getLogger(FCProcessMain.class);
	
	private FCQueue fcQueue;
	private Properties applProperties;
	private String applicationName;
	private String moduleName;
	private String mainPath;
	private String dsConfigType;
	private String mainConfigFile;
	private Integer queueSize;
	private Integer commitRows;
	
	/**
	 * main.queuesize and main.commitrows must be integers, otherwise Integer.valueOf throws and
	 * the run fails before any queue exists.
	 */
	private void init(Properties ap) {
		this.applProperties   = ap;
		this.applicationName = MiscUtils.getProperty(applProperties,"applicationName");
		this.moduleName      = MiscUtils.getProperty(applProperties,"moduleName");
		this.mainPath        = MiscUtils.getProperty(applProperties, "main.path");
		this.dsConfigType    = MiscUtils.getProperty(applProperties,"main.datasourceConfigType");
		this.mainConfigFile  = MiscUtils.getProperty(applProperties, "main.configfile");
		this.queueSize       = Integer.valueOf(MiscUtils.getProperty(applProperties, "main.queuesize"));
		this.commitRows      = Integer.valueOf(MiscUtils.getProperty(applProperties, "main.commitrows"));

		// Allgemeiner Teil der Logausgabe
		LOGGER.info("Application: " + applicationName + " Module: " + moduleName);

		// Properties ausgeben
		LOGGER.info("main.config: " + this.mainPath + "/" + this.mainConfigFile);
		LOGGER.info("main.datasourceConfigType: " + this.dsConfigType);
		LOGGER.info("QueueSize: " + this.queueSize);
		LOGGER.info("CommitRows: " + this.commitRows);
		
		// Die Queue wird mit der im Properties-File konfigurierten Größe initialisiert
		fcQueue = new FCQueue(queueSize);


	}
	
	public void run(Properties applicationProperties)
	{
		
		// Properties werden übergeben und ausgewertet
		init(applicationProperties);
		
		LOGGER.info("------ Dispatch Queue ------");
		
		// dispatchQueue initialisieren
		try 
		{
			// Laden der Queue (main-Konfig-Datei oder Webservice)
			LOGGER.info("loadDispatchQueue");
			// Any failure while loading ends the run before anything is downloaded.
			fcQueue = loadDispatchQueue(fcQueue, applicationProperties);
		}
		catch (Exception ex) 
		{
			LOGGER.error(ex.getLocalizedMessage());
			ex.printStackTrace();
			return;
		}
		
		
		// Speziell beim Queue-Befüllen Diagnoseausgabe
		LOGGER.info("------ Dispatch Queue ------");
		LOGGER.info("Dispatch-Queue: " + fcQueue.size());
		
		// Abarbeiten der Requests in der Queue
		for (FCRequest fcRequest : fcQueue.getFcQueue()) 
		{
			// Verarbeiten der Dispatch-Queue in Datenquelle/Datenquellen-Content
			LOGGER.info("Dispatch queue verarbeiten: " + fcRequest.getDataSourceContent().getDataSourceName());
			
			FCDataSourceContent dataSourceContent = fcRequest.getDataSourceContent();

			// Debug-Ausgabe
			LOGGER.info("vor try download");

			// Datenaustausch
			try 
			{
				// A failed download is only logged. The loop goes on, and the next run is still
				// written back for this content.
				FCDispatch dispatch = new FCDispatch();

				LOGGER.info("vor download");
				if (!dispatch.download(fcRequest)) throw new Exception("Download nicht erfolgreich");
			} 
			catch (Exception ex) 
			{
				// Es wird der Fehler protokolliert
				String message = "";
				if (ex.getLocalizedMessage() == null)
					message = ex.toString();
				else
					message = ex.getLocalizedMessage();
				LOGGER.error(message);
				ex.printStackTrace();
			}

			// Das nächste Lauf-Datum wird aus cron berechnet
			Date nextRun = getNextRun(dataSourceContent.getCron());
			
			// Nächsten Lauf per Webservice zurückschreiben
			String retVal = CommonUtils.updateNextRunWS(dataSourceContent.getId(), nextRun, applicationProperties);
			// Any answer other than "ok", in any case, is only logged and does not stop the loop.
			if (!retVal.equalsIgnoreCase("ok")) LOGGER.warn(retVal);

			
		}
		
	}
	
	private FCQueue loadDispatchQueue(FCQueue fcQueue, Properties ap) throws Exception
	{
		// "ORACLEWS" in any case selects the webservice. Any other value reads the main config
		// file.
		if (this.dsConfigType.equalsIgnoreCase("ORACLEWS"))
		{
			// Datasource-Config kommt über den Webservice
			fcQueue = fillDispatchQueueWS(fcQueue, ap);
		}
		else
		{
			// Öffnen der Konfigurationsdatei
			Document doc = XmlProcessing.getXmlDoc(mainPath, mainConfigFile);
			ArrayList<FCDataSource> dataSourceList = FCUtils.mainConfigFile2FCDataSource(doc);

			for(FCDataSource dataSource: dataSourceList)
			{
				if (dataSource.isEnabled())
				{
					LOGGER.info("Loop: Datasources");
					fcQueue = fillDispatchQueue(dataSource, fcQueue);
				}
			}
		}
		return fcQueue;
	}
	
	/**
	 * Returns the queue unchanged when the webservice answers with a status other than 200 or
	 * throws, because both cases set doContinue to false.
	 */
	private FCQueue fillDispatchQueueWS(FCQueue fcQueue, Properties ap) throws Exception
	{
		Integer responseCode = 0;
		
		Boolean doContinue = true;
		
		List<FCDataSource> dataSourceList = new ArrayList<FCDataSource>();
		
		List<MdkWsFwDsConfig> dsConfigList = null;
		
		// Einstieg: Webservice, der die Datenquellen liefert
		try
		{
			String uri = ap.getProperty("webservice.getdatasource");

			URL url = new URL(uri);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept", "application/xml");
			
			responseCode = connection.getResponseCode();
			
			if (responseCode == HttpURLConnection.HTTP_OK)
			{
				// Das Ergebnis wird als eigenes Result-Objekt geliefert, die Datenquellen stehen in der darunter liegenden Liste
				
				InputStream xml = connection.getInputStream();
			    JAXBContext jaxbContext = JAXBContext.newInstance(MdkWsResultDatasource.class);
				
			    Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
				// DTDs und externe Entities werden nicht verarbeitet
				XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
				xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
				xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
				XMLStreamReader xmlReader = xmlInputFactory.createXMLStreamReader(xml);
				MdkWsResultDatasource wsResult = (MdkWsResultDatasource) jaxbUnmarshaller.unmarshal(xmlReader);
				dsConfigList = wsResult.getFwDatasource();
				
				doContinue = true;
			}
			else
			{
				LOGGER.warn("Es konnte keine Datenquelle ermittelt werden. HTTP-Status: " + responseCode.toString());
				doContinue = false;
			}
			connection.disconnect();
		}
		catch (Exception ex)
		{	
			LOGGER.warn("Es konnte keine Datenquelle ermittelt werden. Fehler: " + ex.getMessage());
			doContinue = false;
		}

		
		if (doContinue)
		{
			for (MdkWsFwDsConfig dsConfig : dsConfigList)
			{
				// Datasource zusammenbauen
				FCDataSource dataSource = new FCDataSource();
	
				dataSource.setDescription(dsConfig.getDescription());
				// Only "Y" in any case counts as enabled. Every data source is built, but only
				// enabled ones contribute content.
				dataSource.setEnabled(dsConfig.getEnabled().equalsIgnoreCase("Y"));
				dataSource.setId(dsConfig.getDatasourceId());
				dataSource.setPath(dsConfig.getPath());
				
				dataSourceList.add(dataSource);
		
				// Für den enabled-Fall Content suchen
				if (dsConfig.getEnabled().equalsIgnoreCase("Y"))
				{
					ArrayList<FCDataSourceContent> dataSourceContentList = new ArrayList<FCDataSourceContent>();
					List<MdkWsFwDscConfig> dscConfigList = dsConfig.getDatasourceContentConfig();
					for (MdkWsFwDscConfig dscConfig : dscConfigList)
					{
						// In die Datenquellen gehören nur Content-Elemente, die eingeschaltet sind
						if (dscConfig.getEnabled().equalsIgnoreCase("Y"))
						{
							// DscConfig wird auf DatasourceContent abgebildet
							FCDataSourceContent dataSourceContent = FCUtils.mapWS2DataSourceContent(dscConfig,ap);
							dataSourceContentList.add(dataSourceContent);
						}
					}
					
					// Befüllt die Queue mit den Dispatch-Inhalten
					fcQueue = fillDispatchQueue(dataSource, dataSourceContentList, fcQueue);
				}
			}
		}
		return fcQueue;
	}
	
	
	/**
	 * Webservice variant: queues one request per unlocked matching file for each content entry
	 * that is due.
	 */
	private FCQueue fillDispatchQueue(FCDataSource dataSource, ArrayList<FCDataSourceContent> dataSourceContentList, FCQueue fcQueue) throws Exception
	{
		for (FCDataSourceContent dataSourceContent : dataSourceContentList)
		{
			// Alle, die laufen sollen, werden in die Queue geschrieben
			// Der nextRun-Eintrag wird mit dem aktuellen Datum verglichen
	
			Date nextRun = dataSourceContent.getNextRun();
			Date current = new Date();

			String cronString = dataSourceContent.getCron();

			// Wir ermitteln aus cron den nächsten gültigen Lauf
			Date nextRunCron = getNextRun(cronString);

			// An unparsable cron string gets no expression; the validity check below skips its entry.
			CronExpression cronExp = CronExpression.isValidExpression(cronString) ? new CronExpression(cronString) : null;
			
			if (dataSourceContent.isEnabled())
			{
				// Konsistenzprüfung, falls nextRun weiter in der Zukunft liegt als der nächste cron-Lauf
				if (nextRun.compareTo(nextRunCron) > 0) nextRun = nextRunCron;
	
				if (CronExpression.isValidExpression(cronString))
				{
					// Prüfung, ob der Job überhaupt starten soll
					if (cronExp.isSatisfiedBy(current))
					{
						// An entry is due when the cron expression matches the current time to the
						// second and nextRun, capped at the next cron fire time, has been reached.
						if (current.compareTo(nextRun) >= 0)
						{
							// Für jede gefundene Datei wird ein Request in die Queue geschrieben
							ArrayList<File> dispatchFiles = addDispatchFiles(dataSourceContent);
							
							for (File file : dispatchFiles)
							{
								FCRequest fcRequest = new FCRequest();
								fcRequest.setDataSource(dataSource);
								fcRequest.setDataSourceContent(dataSourceContent);
								fcRequest.setDispatchFile(file);
								// Once the queue is full, addRequest returns false and the request
								// is dropped.
								fcQueue.addRequest(fcRequest);
							}
						}
					}
				}
			}			
		}
		
		return fcQueue;
	}
	
	/**
	 * Config-file variant: reads the content config of one data source and queues one request per
	 * due entry, with no dispatch file.
	 */
	private FCQueue fillDispatchQueue(FCDataSource dataSource, FCQueue fcQueue) throws Exception
	{
		String path     = dataSource.getPath();
		String fileName = dataSource.getConfigxml();
		
		// Abruf der Inhalte aus XML
		Document doc = XmlProcessing.getXmlDoc(path, fileName);
		
		ArrayList<FCDataSourceContent> dataSourceContentList = FCUtils.configFile2FCDataSourceContent(doc,dataSource);
		
		LOGGER.info("Content-Liste: " + dataSourceContentList.size());
		for (FCDataSourceContent dataSourceContent : dataSourceContentList)
		{
			LOGGER.info("DatasourceContent:" + dataSourceContent.getDataSourceName());
			LOGGER.info("URL:" + dataSourceContent.getHost());

			// Alle, die laufen sollen, werden in die Queue geschrieben
			// Der nextRun-Eintrag wird mit dem aktuellen Datum verglichen
	
			Date nextRun = dataSourceContent.getNextRun();
			Date current = new Date();

			String cronString = dataSourceContent.getCron();

			// Wir ermitteln aus cron den nächsten gültigen Lauf
			Date nextRunCron = getNextRun(cronString);

			// An unparsable cron string gets no expression; the validity check below skips its entry.
			CronExpression cronExp = CronExpression.isValidExpression(cronString) ? new CronExpression(cronString) : null;
			
			LOGGER.info("Enabled: " + dataSourceContent.isEnabled() + " Next Run: " + nextRunCron.toString());
			
			if (dataSourceContent.isEnabled())
			{
				// Konsistenzprüfung, falls nextRun weiter in der Zukunft liegt als der nächste cron-Lauf
				if (nextRun.compareTo(nextRunCron) > 0) nextRun = nextRunCron;
	
				if (CronExpression.isValidExpression(cronString))
				{
					// Prüfung, ob der Job überhaupt starten soll
					if (cronExp.isSatisfiedBy(current))
					{
						if (current.compareTo(nextRun) >= 0)
						{
							FCRequest fcRequest = new FCRequest();
							fcRequest.setDataSource(dataSource);
							fcRequest.setDataSourceContent(dataSourceContent);
							fcQueue.addRequest(fcRequest);
						}
					}
				}
			}
		}
		
		LOGGER.info("End fillDispatchQueue");
		return fcQueue;
	}

	
	
	/**
	 * Reads the first line as "dd-MM-yyyy HH:mm:ss". A missing file yields the current time, and
	 * other I/O errors yield null.
	 */
	private static Date readTimestampFile(String filePath)
	{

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
			
			datum = DateTime.getDateTimeFromString(line, DateTime.DATE_FORMAT_NOW);


		}
		catch (FileNotFoundException e)
		{
			// Das Datum wird auf das aktuelle Datum gesetzt
			datum = new Date();	
		}
		catch (IOException ioex)
		{
			ioex.printStackTrace();
		}

		return datum;
	}

	/**
	 * Returns the next fire time strictly after now. If the expression cannot be parsed, it
	 * returns the current time instead.
	 */
	public Date getNextRun(String cronString) 
	{
		CronTriggerImpl t = new CronTriggerImpl();
		try
		{
			t.setCronExpression(cronString);
			return t.getFireTimeAfter(new Date());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return new Date();
		}
		
	}
	
	/**
	 * If the source directory does not exist, listFiles returns null and the exception is caught
	 * below, so the result is an empty list.
	 */
	private ArrayList<File> addDispatchFiles(FCDataSourceContent dataSourceContent)
	{
		File[] fileList = null;
		ArrayList<File> dispatchFileList = new ArrayList<File>();
		
		String sourceDirectory = dataSourceContent.getSourcePath();
		String filePattern      = dataSourceContent.getFilePattern();
		File directory = new File(sourceDirectory);

		try 
		{
			FilenameFilter filter = new FileFilterDispatch(filePattern);
			
			fileList = directory.listFiles(filter);
			
			for (int i=0; i<fileList.length; i++)
			{
				File dispatchFile = fileList[i];
				// Locked files are skipped and can be picked up by a later run.
				if (FileUtils.isLocked(dispatchFile))
				{
					LOGGER.warn("File is busy - Not queued: " + dispatchFile.getName());
				}
				else
				{
					dispatchFileList.add(fileList[i]);
				}
			}
		}
		catch (Exception ex)
		{
			LOGGER.error("Directory not found: " + sourceDirectory);
		}
		
		return dispatchFileList;
	}
	


	
}
