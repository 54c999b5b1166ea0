/*
 * Checks that PingServer's scheduled method queries the database through PingDao and logs the
 * answer. A java.util.logging handler on the PingServer logger collects the messages, and
 * reflection fills the fields that are normally injected.
 */
package de.eldavex.exchange.scheduler;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.eldavex.database.dao.PingDao;
import de.eldavex.exchange.ExchangeTestSupport;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PingServerTest {

	@TempDir
	Path dir;

	/**
	 * getDeclaredField looks only at the bean's own class, so the field must be declared there and
	 * not in a superclass.
	 */
	private static void inject(Object bean, String field, Object value) throws Exception {
		Field f = bean.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(bean, value);
	}

	@Test
	void logsTheDatabaseAnswer() throws Exception {
		List<String> lines = new ArrayList<>();
		Logger logger = Logger.getLogger(PingServer.class.getName());
		Handler handler = new Handler() {
			public void publish(LogRecord r) {
				lines.add(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		// Loggers are shared within the JVM by name, so the handler is removed in finally to keep
		// it from collecting messages in later tests.
		logger.addHandler(handler);
		try (ExchangeTestSupport support = new ExchangeTestSupport(dir)) {
			PingDao pingDao = new PingDao();
			inject(pingDao, "entityManager", support.entityManager());
			PingServer pingServer = new PingServer();
			inject(pingServer, "pingDao", pingDao);

			// The method is called directly, not by a scheduler, so the log line must have been
			// written by the time it returns.
			pingServer.startSchedule();

			// the database answers with its current timestamp, e.g. 2026-12-17 18:40:00.123+00
			assertTrue(lines.stream().anyMatch(l -> l.matches("Ping:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*")), lines.toString());
		} finally {
			logger.removeHandler(handler);
		}
	}
}
