/*
 * Logs the result of PingDao.ping() once an hour, at minute 0 of every hour, from a stateless
 * bean.
 */
package de.eldavex.exchange.scheduler;

import de.eldavex.database.dao.PingDao;

import javax.ejb.Schedule;
import javax.ejb.Stateless;
import javax.inject.Inject;

import org.jboss.logging.Logger;

/**
 * Hintergrund-Task Ping Server
* Ausführung durch interne Zeitschaltuhr 
* 
 */
@Stateless
public class PingServer {

	@Inject
	private PingDao pingDao;
	private static final Logger LOGGER = Logger
	.getLogger(PingServer.class);
	
	@Schedule( hour="*", minute="0", second="0", persistent=false)
	public void startSchedule() {
		// If injection left the DAO null, only an error is logged and no ping is made.
		if (pingDao != null) {
 		   LOGGER.info("Ping:" + pingDao.ping());
		} else {
			LOGGER.error("PingDao nicht initialisiert");
		}
	}

}
