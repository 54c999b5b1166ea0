/*
 * Archives aged files of each configured data source into yearly ZIP files. run loads the settings
 * through init, builds the data source content list either from XML config files or from a
 * web-service lookup, and passes each entry to do_reorg. do_reorg handles the history path and the
 * result path in the same way. FileFilterReorg picks entries older than the retention period, and
 * each one is added to HistoryArchiv/<year>.zip inside the directory it came from, keyed by its
 * creation year. The zipFileName field carries the target path between steps and is overwritten
 * for every file.
 */
package de.eldavex.exchange.filewatcher;

import de.eldavex.mdkutils.DateTime;
import de.eldavex.mdkutils.FileUtils;
import de.eldavex.mdkutils.MiscUtils;
import de.eldavex.mdkutils.XmlProcessing;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;

import org.jboss.logging.Logger;
import org.w3c.dom.Document;

public class FWProcessReorg {

	private Properties applicationProperties;
	private String applicationName;
	private String moduleName;

	private String mainPath; 
	private String mainConfigFile;
	private String configType;

	private String zipFileName;

	private static final Logger LOGGER = Logger.getLogger(FWProcessReorg.class);

	/**
	 * Copies the settings that run needs into fields. It must run before any use of mainPath,
	 * mainConfigFile or configType, which stay null until then.
	 */
	private void init(Properties applProp) {
		applicationProperties = applProp;
		applicationName = MiscUtils.getProperty(applicationProperties, "applicationName");
		moduleName = MiscUtils.getProperty(applicationProperties, "moduleName");

		mainPath = MiscUtils.getProperty(applicationProperties, "main.path");
		mainConfigFile = MiscUtils.getProperty(applicationProperties, "main.configfile");
		configType = MiscUtils.getProperty(applicationProperties, "main.datasourceConfigType");

		LOGGER.info("Application: " + applicationName + " Module: " + moduleName);
		LOGGER.info("main.config: " + mainPath + "/" + mainConfigFile);
	}

	/**
	 * Works only when archiving is enabled for the content. History and result each have their own
	 * try block, so a failure in the history directory is logged and the result directory is still
	 * processed.
	 */
	private void do_reorg(FWDataSourceContent dataSourceContent) {

		Integer retentionHistory, retentionResult;
		String historyPath, resultPath;
		// One Calendar is reused for every file. setTime replaces its instant, so only the YEAR
		// read right after it matters.
		Calendar cal = Calendar.getInstance();

		File archDir = null;

		if (dataSourceContent.isArchiveEnabled()) {

			// -----------------------------------------------
			// History Content
			// -----------------------------------------------
			historyPath = dataSourceContent.getHistoryPath();
			retentionHistory = dataSourceContent.getRetentionHistory();
			// With no retention configured the cutoff is 9999 days back, about 27 years, so only
			// files older than that are selected.
			if ( retentionHistory == null) {
				retentionHistory = 9999;
			}
	
			try {
				
				FilenameFilter filter = new FileFilterReorg(retentionHistory);
	
				// Files
				File[] fileList = null;  
				File directory = new File(historyPath);
				// listFiles applies the filter to each entry. It returns null when the path is not
				// a readable directory; the loop then throws into the catch below, which skips
				// only this block.
				fileList = directory.listFiles(filter);
				
				for (int i = 0; i < fileList.length; i++) {
					LOGGER.info("File-Reorg: " + fileList[i].getName());
					// get creation date
					cal.setTime(FileUtils.getCreationDate(fileList[i]));
		            
					// zip path and create folder "HistoryArchiv" 
					archDir = new File(directory.getCanonicalPath() + File.separator + "HistoryArchiv");
					// The archive folder sits inside the scanned directory. FileFilterReorg
					// rejects a directory named HistoryArchiv and any .zip file, so later runs do
					// not pick up the archive itself.
					if (!archDir.exists() ) {
						archDir.mkdir();
					}
					zipFileName = archDir.getCanonicalPath() + File.separator;
					// Files are grouped by creation year: a file created in year Y under
					// /data/hist goes to /data/hist/HistoryArchiv/Y.zip, so all files of one year
					// share one archive.
					zipFileName += cal.get(Calendar.YEAR) + ".zip"; 

					// A failed add is only logged, and the loop goes on with the next file.
					if (!FileUtils.addFileToZIP(fileList[i], zipFileName)) {
						LOGGER.error("Error at compressing file: " + fileList[i].getName());
					}
				}
			} catch (Exception ex) {
				LOGGER.error("IO or ZIP error at " 
						+ dataSourceContent.getDatasourceName() + ": " + ex.getMessage());				
			}
			
			// -----------------------------------------------
			// Result Content
			// -----------------------------------------------
			resultPath = dataSourceContent.getResultPath();
			retentionResult = dataSourceContent.getRetentionResult();
			// Same 9999-day default as the history block.
			if ( retentionResult == null) {
				retentionResult = 9999;
			}
	
			try {
				
				FilenameFilter filter = new FileFilterReorg(retentionResult);
	
				//Files   Result
				File[] fileList = null;  
				File directory = new File(resultPath);
				fileList = directory.listFiles(filter);
	
				for (int i = 0; i < fileList.length; i++) {
					LOGGER.info("File-Reorg: " + fileList[i].getName());
					// get creation date
					cal.setTime(FileUtils.getCreationDate(fileList[i]));
		            
		            // zip path and create folder "HistoryArchiv" 
					archDir = new File(directory.getCanonicalPath() + File.separator + "HistoryArchiv");
					// The result directory gets its own HistoryArchiv folder, separate from the
					// history one.
					if (!archDir.exists() ) {
						archDir.mkdir();
					}
					zipFileName = archDir.getCanonicalPath() + File.separator;
					zipFileName += cal.get(Calendar.YEAR) + ".zip"; 
					
					if (!FileUtils.addFileToZIP(fileList[i], zipFileName)) {
						LOGGER.error("Error at compressing file: " + fileList[i].getName());
					}
	
				}
			} catch (Exception ex) {
				LOGGER.error("IO or ZIP error at " + dataSourceContent.getDatasourceName() + ": " + ex.getMessage());				
			}
		}
	}

	/**
	 * Variant gated on isEnabled instead of isArchiveEnabled. It zips all selected entries of a
	 * directory at once into <id>_arch_<timestamp>.zip in that directory. It then deletes each
	 * selected file or directory that FileUtils.isLocked does not report as locked. Deletion comes
	 * after zipFiles, so an exception from zipFiles skips the deletes.
	 */
	private void do_reorg_ORG(FWDataSourceContent dataSourceContent) {

		Integer retentionHistory, retentionResult;
		String historyPath, resultPath;

		if (dataSourceContent.isEnabled()) {
			// -----------------------------------------------
			// History Content
			// -----------------------------------------------
			historyPath = dataSourceContent.getHistoryPath();
			retentionHistory = dataSourceContent.getRetentionHistory();
			if ( retentionHistory == null) {
				retentionHistory = 9999;
			}
	
			try {
				
				FilenameFilter filter = new FileFilterReorg(retentionHistory);
	
				// Files
				File[] fileList = null;  
				File directory = new File(historyPath);
				fileList = directory.listFiles(filter);
	
				zipFileName = directory.getCanonicalPath() + File.separator;
				// The timestamp in the name keeps archives from different runs apart, down to the
				// resolution of DATE_FORMAT_FILENAME.
				zipFileName = zipFileName + dataSourceContent.getId().toString() + "_arch_"
						+ DateTime.getCurrentDateTime(DateTime.DATE_FORMAT_FILENAME) + ".zip"; 
	
				FileUtils.zipFiles(fileList, zipFileName);

				for (int i = 0; i < fileList.length; i++) {
					LOGGER.info("File-Reorg: " + fileList[i].getName());
					// Each file has its own try, so one file that cannot be deleted is logged and
					// the rest are still processed.
					try {
						if (!FileUtils.isLocked(fileList[i])) {
							if (fileList[i].isFile()) {
								fileList[i].delete();
							}
							if (fileList[i].isDirectory()) {
								// Directories that pass the filter are removed recursively through
								// Commons IO.
								org.apache.commons.io.FileUtils.deleteDirectory(fileList[i]);							}
						} else {
							LOGGER.error("File not accessible: " + fileList[i].getName());
						}
	
					} catch (Exception e) {
						LOGGER.error("Error deleting file: " + e.getMessage());
					}
				}
			} catch (Exception ex) {
				LOGGER.error("IO or ZIP error: " + ex.getMessage());				
			}

			// -----------------------------------------------
			// Result Content
			// -----------------------------------------------
			resultPath = dataSourceContent.getResultPath();
			retentionResult = dataSourceContent.getRetentionResult();
			if ( retentionResult == null) {
				retentionResult = 9999;
			}
	
			try {
				
				FilenameFilter filter = new FileFilterReorg(retentionResult);
	
				//Files   Result
				File[] fileList = null;  
				File directory = new File(resultPath);
				fileList = directory.listFiles(filter);
	
				zipFileName = directory.getCanonicalPath() + File.separator;
				zipFileName = zipFileName + dataSourceContent.getId().toString() + "_arch_"
						+ DateTime.getCurrentDateTime(DateTime.DATE_FORMAT_FILENAME) + ".zip"; 

				FileUtils.zipFiles(fileList, zipFileName);

				for (int i = 0; i < fileList.length; i++) {
					LOGGER.info("File-Reorg: " + fileList[i].getName());
					try {
						if (!FileUtils.isLocked(fileList[i])) {
							if (fileList[i].isFile()) {
								fileList[i].delete();
							}
							if (fileList[i].isDirectory()) {
								org.apache.commons.io.FileUtils.deleteDirectory(fileList[i]);							}
						} else {
							LOGGER.error("File not accessible: " + fileList[i].getName());
						}
	
					} catch (Exception e) {
						LOGGER.error("Error deleting file: " + e.getMessage());
					}
				}
			} catch (Exception ex) {
				LOGGER.error("IO or ZIP error: " + ex.getMessage());				
			}
		}
	}

	/**
	 * Entry point. It throws when main.datasourceConfigType is neither XML nor ORACLEWS; both are
	 * compared ignoring case.
	 */
	public void run(Properties applicationProperties) throws Exception {
		init(applicationProperties);

		if (configType.equalsIgnoreCase("XML")) {
			
			Document doc = XmlProcessing.getXmlDoc(mainPath, mainConfigFile);	
			ArrayList<FWDataSource> dataSourceList = FWUtils.mainConfigFile2FWDataSource(doc);
			
			for (FWDataSource dataSource : dataSourceList) {
				String path = dataSource.getPath();
				String fileName = dataSource.getConfigxml();
	
				// Each data source has its own config file at its own path. That file is read into
				// the reused doc before the enabled flag is checked.
				doc = XmlProcessing.getXmlDoc(path, fileName);
	
				// Disabled data sources are skipped entirely. Archiving of each content entry is
				// also gated inside do_reorg.
				if (dataSource.isEnabled()) {
					ArrayList<FWDataSourceContent> dataSourceContentList = FWUtils.configFile2FWDataSourceContent(doc, dataSource);
					for (FWDataSourceContent dataSourceContent : dataSourceContentList) {
						do_reorg(dataSourceContent);
					}				
				}
			}
		}
		else if (configType.equalsIgnoreCase("ORACLEWS")) {
			// ORACLEWS builds the content list from the application properties alone, without
			// reading the main XML file.
			ArrayList<FWDataSourceContent> dataSourceContentList = FWUtils.mainConfigFile2FWDataSourceContentArchiveWS(applicationProperties);
			for (FWDataSourceContent dataSourceContent : dataSourceContentList) {
				do_reorg(dataSourceContent);
			}							
		}
		else {
			throw new Exception("invalid main.datasourceConfigType");
		}
	}
}
