/*
 * Runs the injected FWProcessMain every 20 seconds, reloading the configuration properties on each
 * run so changed settings apply at the next firing. A static flag skips a firing while an earlier
 * run is active, because the read lock lets the container start overlapping calls.
 */
package de.eldavex.exchange.scheduler;

import de.eldavex.exchange.application.ApplicationConfiguration;
import de.eldavex.exchange.application.ApplicationType;
import de.eldavex.exchange.filewatcher.FWProcessMain;
import de.eldavex.mdkutils.MiscUtils;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Schedule;
import javax.ejb.Singleton;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.inject.Inject;

import org.jboss.logging.Logger;

/**
 * Hintergrund-Task FileWatcher 
* Ausführung durch interne Zeitschaltuhr
* 
 */
@Singleton // ermöglicht nur eine Instanz auf dem Server
public class FileWatcherScheduler {
	@Inject
	FWProcessMain fileWatcher;    
	/**
	 * Passed into each configuration before being overwritten from "main.debug", so the first run
	 * uses true and each later one the previous run's value.
	 */
	private boolean                 debugMode = true;
	   
	private static final AtomicBoolean isFileWatcherActive = new AtomicBoolean(false);
	private static final Logger       LOGGER              = Logger.getLogger(FileWatcherScheduler.class);
	
	/**
	 * Setzt den FileWatcher
	 * @param fw FWProcessMain
	 */
	public void setFileWatcherMain(FWProcessMain fw) {
		fileWatcher = fw;
	}
	
	/**
	 * Seconds 0, 20 and 40 of every minute; non-persistent, so the timer is not kept across
	 * restarts.
	 */
	@Schedule( hour="*", minute="*", second="0/20", persistent=false)
	@TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED)
	@Lock( LockType.READ)
	public void scheduleFileWatcher() throws Exception {
		if (isFileWatcherActive.compareAndSet(false, true)) {
			try {
			   ApplicationConfiguration apConfig = new ApplicationConfiguration(ApplicationType.FileWatcher,debugMode);
				Properties applicationProperties = apConfig.getProperties();			
				debugMode = MiscUtils.getProperty(applicationProperties, "main.debug").equalsIgnoreCase("true");
				
			LOGGER.info("***** FileWatcher - Start *****");
					fileWatcher.run(applicationProperties);
			} catch (Exception ex) {
				isFileWatcherActive.set(false);
				// Rethrown wrapped in a new Exception; the End line below is then not logged.
				throw new Exception (ex);
			} finally {
				isFileWatcherActive.set(false);
			}
			LOGGER.info("***** FileWatcher - End *****");			
	   } else {
		   LOGGER.info("***** FileWatcher still running *****");
		}
		
		
  }

	

}
