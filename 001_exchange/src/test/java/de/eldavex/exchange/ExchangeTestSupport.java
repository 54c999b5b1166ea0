/*
 * Test helper around one folder: config writes and reads the main XML, the static and instance
 * builders produce its fragments, and fileWatcher wires the handlers to DAOs that share one lazily
 * made EntityManager on a private H2 database. runFileWatcher wraps a run in a transaction, count
 * queries the outcome, and startSmtp and stopSmtp must be paired because they set and clear a
 * system property.
 */
package de.eldavex.exchange;

import de.eldavex.database.dao.BaseDao;
import de.eldavex.database.dao.ImpAtAuftragTbDao;
import de.eldavex.database.dao.ImpCodeTbDao;
import de.eldavex.database.dao.ImpMdkIkReferenzTbDao;
import de.eldavex.database.dao.ImpSqrLeitstellenTbDao;
import de.eldavex.database.dao.ImpSqrMind3TbDao;
import de.eldavex.exchange.application.ApplicationConfiguration;
import de.eldavex.exchange.application.ApplicationType;
import de.eldavex.exchange.filewatcher.FWHandlerAufTracking;
import de.eldavex.exchange.filewatcher.FWHandlerSqrLeit;
import de.eldavex.exchange.filewatcher.FWHandlerSqrMind;
import de.eldavex.exchange.filewatcher.FWProcessMain;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Writes configurations into a test folder, reads them the way the schedulers do, and wires the
 * FileWatcher with its handlers and DAOs on an in-memory H2 database.
 */
public class ExchangeTestSupport implements AutoCloseable {

	public final Path dir;
	/**
	 * Both stay null until entityManager is first called and are then created together.
	 */
	private EntityManagerFactory emf;
	private EntityManager em;

	public ExchangeTestSupport(Path dir) {
		this.dir = dir;
	}

	/** Writes the main configuration (root mdkexchange) and reads it as the scheduler would. */
	public Properties config(ApplicationType type, String mainXml) throws IOException {
		write(dir.resolve("mdkexchange.xml"), "<mdkexchange>\n" + mainXml + "</mdkexchange>\n");
		return new ApplicationConfiguration(dir.toString(), "mdkexchange.xml", type, false).getProperties();
	}

	/** The properties the FileWatcher reads, with mails off unless given otherwise. */
	public static String fwProperties(String more) {
		// The three notification flags are false so a run sends no mails; more is inserted before
		// the closing tag and can add further properties.
		return "<properties>\n<main.logfile>process.log</main.logfile>\n"
				+ "<main.datasourceConfigType>XML</main.datasourceConfigType>\n"
				+ "<notification.info>false</notification.info>\n<notification.warning>false</notification.warning>\n"
				+ "<notification.error>false</notification.error>\n" + more + "</properties>\n";
	}

	public static String datasource(int id, String path, String configXml) {
		// move_to_temp is false, so files are processed where they lie rather than as a copy in
		// the temp path.
		return "<datasource><datasource_id>" + id + "</datasource_id><description>DS " + id + "</description>"
				+ "<enabled>true</enabled><path>" + path + "</path><configxml>" + configXml + "</configxml>"
				+ "<move_to_temp>false</move_to_temp></datasource>\n";
	}

	/** A FileWatcher content with its own in, history, result and log folders below dir/name. */
	public String fwContent(int id, String name, String exchangeType, String format, String more) throws IOException {
		Path base = dir.resolve(name);
		for (String sub : new String[] { "in", "history", "result", "log" }) {
			Files.createDirectories(base.resolve(sub));
		}
		// The pattern matches names ending in .csv or .xml, and the all-wildcard timetable is due
		// every second, so the content runs on any call; day of week is ? because day of month is
		// *.
		return "<datasource>\n<datasource_content_id>" + id + "</datasource_content_id>\n<datasourcename>" + name
				+ "</datasourcename>\n<enabled>true</enabled>\n<exchangetype>" + exchangeType + "</exchangetype>\n"
				+ "<exchangeformat>" + format + "</exchangeformat>\n<csvcharset>UTF-8</csvcharset>\n"
				+ "<fieldseperator>;</fieldseperator>\n<preservewhitespaces>false</preservewhitespaces>\n"
				+ "<filepattern>.*\\.(csv|xml)</filepattern>\n<sourcedir>" + base.resolve("in") + "</sourcedir>\n"
				+ "<historydir>" + base.resolve("history") + "</historydir>\n"
				+ "<extention_history>[.TIMESTAMP].hist</extention_history>\n<logdir>" + base.resolve("log")
				+ "</logdir>\n<logfile>" + name + ".log</logfile>\n<resultdir>" + base.resolve("result")
				+ "</resultdir>\n<extention_result>.result.xml</extention_result>\n" + more
				+ "<timetable><second>*</second><minute>*</minute><hour>*</hour><dayofmonth>*</dayofmonth>"
				+ "<month>*</month><dayofweek>?</dayofweek><year>*</year></timetable>\n</datasource>\n";
	}

	public void write(Path file, String text) throws IOException {
		// Parents are created first, so nested paths such as home/.ssh/known_hosts can be written
		// directly; an existing file is overwritten.
		Files.createDirectories(file.getParent());
		Files.write(file, text.getBytes(StandardCharsets.UTF_8));
	}

	public String read(Path file) throws IOException {
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	public EntityManager entityManager() {
		if (em == null) {
			// A random database name gives each support object its own in-memory H2 database, so
			// one test's rows do not show up in another's.
			emf = Persistence.createEntityManagerFactory("mdkExchangeTest",
					Map.of("javax.persistence.jdbc.url", "jdbc:h2:mem:" + UUID.randomUUID()));
			em = emf.createEntityManager();
		}
		return em;
	}

	private <T extends BaseDao<?>> T dao(T dao) {
		// All DAOs share this one EntityManager, so rows the handlers write are visible to count
		// in the same persistence context.
		dao.setEntityManager(entityManager());
		return dao;
	}

	/** The FileWatcher with the handlers the container would inject. */
	public FWProcessMain fileWatcher() {
		FWHandlerSqrLeit sqrLeit = new FWHandlerSqrLeit();
		sqrLeit.setImpSqrLeitstellenTbDao(dao(new ImpSqrLeitstellenTbDao()));
		FWHandlerSqrMind sqrMind = new FWHandlerSqrMind();
		sqrMind.setImpSqrMind3TbDao(dao(new ImpSqrMind3TbDao()));
		FWHandlerAufTracking aufTracking = new FWHandlerAufTracking();
		aufTracking.setImpAtAuftragTbDao(dao(new ImpAtAuftragTbDao()));
		aufTracking.setImpCodeTbDao(dao(new ImpCodeTbDao()));
		aufTracking.setImpMdkIkReferenzTbDao(dao(new ImpMdkIkReferenzTbDao()));
		FWProcessMain main = new FWProcessMain();
		main.setFileWatcherSqrLeit(sqrLeit);
		main.setFileWatcherSqrMind3(sqrMind);
		main.setFileWatcherAufTracking(aufTracking);
		return main;
	}

	/** One FileWatcher run inside a transaction, as the container runs the EJB. */
	public void runFileWatcher(Properties properties) {
		EntityManager em = entityManager();
		// The handlers write through the shared EntityManager, so their changes happen inside this
		// transaction and are committed after the run returns.
		em.getTransaction().begin();
		fileWatcher().run(properties);
		em.getTransaction().commit();
	}

	public long count(String table, String where) {
		// table and where go into the SQL as raw text, so a caller passes a table name and a
		// condition.
		Object n = entityManager().createNativeQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where)
				.getSingleResult();
		return ((Number) n).longValue();
	}

	public static int freePort() throws IOException {
		// Port 0 makes the system choose a free port; the socket closes on return so the caller
		// can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** An SMTP server on a free port; SendMail hands the system property mail.smtp.port on. */
	public static GreenMail startSmtp() throws IOException {
		int port = freePort();
		GreenMail smtp = new GreenMail(new ServerSetup(port, "localhost", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// Set only after the start, so the property names a running server; stopSmtp clears it
		// again.
		System.setProperty("mail.smtp.port", String.valueOf(port));
		return smtp;
	}

	public static void stopSmtp(GreenMail smtp) {
		smtp.stop();
		System.clearProperty("mail.smtp.port");
	}

	@Override
	public void close() {
		// em and emf are created together, so checking emf covers both; the manager is closed
		// before its factory.
		if (emf != null) {
			em.close();
			emf.close();
		}
	}
}
