/*
 * Runs the exchange-status job once a day by passing properties, loaded once in the constructor,
 * to a new FWProcessExchangeStatus. A static flag keeps runs from overlapping, since the read lock
 * lets the container enter the timer method concurrently.
 */
package de.eldavex.exchange.scheduler;

import de.eldavex.exchange.application.ApplicationConfiguration;
import de.eldavex.exchange.application.ApplicationType;
import de.eldavex.exchange.filewatcher.FWProcessExchangeStatus;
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
 * Hintergrund-Task ExchangeStatus 
* Ausführung durch interne Zeitschaltuhr
* 
 */
@Singleton // ermöglicht nur eine Instanz auf dem Server
public class ExchangeStatusScheduler {
	private ApplicationConfiguration apConfig;
	private Properties              applicationProperties;
	private boolean                 debugMode = true;
	   
	private static final AtomicBoolean isExchangeStatusActive = new AtomicBoolean(false);
	private static final Logger       LOGGER                  = Logger.getLogger(ExchangeStatusScheduler.class);
	
	// Konstruktor
	 public ExchangeStatusScheduler () {
		// Built with debugMode still at its initial true; the value from "main.debug" is only read
		// two lines later and is not passed back into this configuration.
		apConfig      = new ApplicationConfiguration(ApplicationType.FileWatcher,debugMode);		
		applicationProperties = apConfig.getProperties();
		debugMode     = MiscUtils.getProperty(applicationProperties, "main.debug").equalsIgnoreCase("true");
   }

	    /**
	     * Fires daily at 09:00:00 server time; non-persistent, so the timer is not kept across
	     * server restarts.
	     */
	    @Schedule( hour="9", minute="0", second="0", persistent=false)
	    @TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED)
	    @Lock( LockType.READ)
	    public void scheduleExchangeStatus() throws Exception {

	    // Only the caller that flips the flag from false to true runs the job; the finally block
	    // resets it even when run throws.
	    if (isExchangeStatusActive.compareAndSet(false, true)) {
	    	FWProcessExchangeStatus exchangeStatus = new FWProcessExchangeStatus();
	    	LOGGER.info("****************** ExchangeStatusScheduler - Start *********************");
	       try {
	    	   exchangeStatus.run( applicationProperties);   
	       } finally {
	          isExchangeStatusActive.set(false);
	       }	       
	    } else {
	       LOGGER.info("ExchangeStatus is still running");
	    }    
	    LOGGER.info("****************** ExchangeStatusScheduler - End *********************");
}


}
