/*
 * Runs the file reorganisation once a day by passing properties, loaded once in the constructor,
 * to a new FWProcessReorg. A static flag keeps runs from overlapping, since the read lock lets the
 * container enter the timer method concurrently.
 */
package de.eldavex.exchange.scheduler;

import de.eldavex.exchange.application.ApplicationConfiguration;
import de.eldavex.exchange.application.ApplicationType;
import de.eldavex.exchange.filewatcher.FWProcessReorg;
import de.eldavex.mdkutils.MiscUtils;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Schedule;
import javax.ejb.Singleton;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.jboss.logging.Logger;

/**
 * Hintergrund-Task FileReorg 
* Ausführung durch interne Zeitschaltuhr
* 
 */
@Singleton // ermöglicht nur eine Instanz auf dem Server
public class FileReorgScheduler {
	private ApplicationConfiguration apConfig;
	private Properties              applicationProperties;
	private boolean                 debugMode = true;
	   
	private static final AtomicBoolean isReorgActive = new AtomicBoolean(false);
	private static final Logger       LOGGER         = Logger.getLogger(FileReorgScheduler.class);
	
	// Konstruktor
	 public FileReorgScheduler () {
		// Built with debugMode at its initial true, as "main.debug" is read only afterwards.
		apConfig      = new ApplicationConfiguration(ApplicationType.FileWatcher,debugMode);		
		applicationProperties = apConfig.getProperties();
		debugMode     = MiscUtils.getProperty(applicationProperties, "main.debug").equalsIgnoreCase("true");
   }

	    /**
	     * Fires daily at 05:00:00 server time, without a container transaction; non-persistent, so
	     * the timer is not kept across restarts.
	     */
	    @Schedule( hour="5", minute="0", second="0", persistent=false)
	    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED)
	    @Lock( LockType.READ)
	    public void scheduleFileReorg() throws Exception {

	    // A second caller finding the flag already true skips the run but still reaches the End
	    // log line below.
	    if (isReorgActive.compareAndSet(false, true)) {
	    	FWProcessReorg fwReorg = new FWProcessReorg();
	    	LOGGER.info("****************** FileReorgScheduler - Start *********************");
	       try {
	    	   fwReorg.run( applicationProperties);   
	       } finally {
	          // Reset even when run throws, so a failure does not block the next day's run.
	          isReorgActive.set(false);
	       }	       
	    } else {
	       LOGGER.info("FileReorg is still running");
	    }    
	    LOGGER.info("****************** FileReorgScheduler - End *********************");
}


}
