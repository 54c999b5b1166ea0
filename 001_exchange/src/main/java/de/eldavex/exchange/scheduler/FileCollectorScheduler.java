/*
 * Runs the file collector every 20 seconds through the injected FCProcessMain, reloading the
 * configuration properties on each run so changed settings apply at the next firing. An instance
 * flag skips a firing while a previous run is still active, as the read lock lets firings overlap.
 */
package de.eldavex.exchange.scheduler;

import de.eldavex.exchange.application.ApplicationConfiguration;
import de.eldavex.exchange.application.ApplicationType;
import de.eldavex.exchange.filecollector.FCProcessMain;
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
 * Hintergrund-Task FileCollector 
* Ausführung durch interne Zeitschaltuhr
* 
 */
@Singleton // ermöglicht nur eine Instanz auf dem Server
public class FileCollectorScheduler {
	@Inject
	FCProcessMain fileCollector;    
	
	private ApplicationConfiguration apConfig;
	private Properties              applicationProperties;
	private boolean                 debugMode = true;
	   
	private final AtomicBoolean isFileCollectorActive = new AtomicBoolean(false);
	private static final Logger       LOGGER              = Logger.getLogger(FileCollectorScheduler.class);
	
	// Konstruktor
	 public FileCollectorScheduler () {
		// The first run's configuration is therefore built with debugMode true; later runs use the
		// value read from "main.debug" in the run before.
		debugMode = true;		
   }
	
	/**
	 * Setzt den FileCollector
	 * @param fc FCProcessMain
	 */
	public void setFileCollectorMain(FCProcessMain fc) {
		fileCollector = fc;
	}
	
	
	/**
	 * Seconds 0, 20 and 40 of every minute, so a run lasting longer than 20 seconds makes the next
	 * firing log that it is still running.
	 */
	@Schedule( hour="*", minute="*", second="0/20", persistent=false)
	@TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED)
	@Lock( LockType.READ)
	public void scheduleFileCollector() throws Exception {
		if (isFileCollectorActive.compareAndSet(false, true)) {
			try {
			   ApplicationConfiguration apConfig = new ApplicationConfiguration(ApplicationType.FileCollector,debugMode);
				Properties applicationProperties = apConfig.getProperties();			
				debugMode = MiscUtils.getProperty(applicationProperties, "main.debug").equalsIgnoreCase("true");
				
			LOGGER.info("***** FileCollector - Start *****");
	         fileCollector.run(applicationProperties);
			} catch (Exception ex) {
				isFileCollectorActive.set(false);
				// The cause is wrapped in a new Exception; the flag is reset here and again in
				// finally.
				throw new Exception (ex);
			} finally {
				isFileCollectorActive.set(false);
			}
			LOGGER.info("***** FileCollector - End *****");			
	   } else {
		   LOGGER.info("***** FileCollector still running *****");
		}
		
		
  }

	

}
