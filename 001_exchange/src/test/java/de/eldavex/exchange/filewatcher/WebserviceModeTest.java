/*
 * Runs the file watcher with its data source configuration taken from a webservice instead of XML.
 * The webservice runs as a separate Java process that serves webservice.xml on a free port, and a
 * GreenMail SMTP server receives the alert mails. The tests check the import, that the next run
 * time is written back into webservice.xml, the error mail to the to and cc recipients, and the
 * status file with its info mail. Both servers are started before each test and stopped after it.
 */
package de.eldavex.exchange.filewatcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import de.eldavex.exchange.ExchangeTestSupport;
import de.eldavex.exchange.application.ApplicationType;

import java.io.File;
import java.net.Socket;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * main.datasourceConfigType ORACLEWS against the webservice stand-in of stubs/webservice, started
 * as its README says on a free port, and an SMTP server for the alert mails.
 */
class WebserviceModeTest {

	@TempDir
	Path dir;
	ExchangeTestSupport support;
	Process webservice;
	GreenMail smtp;
	int port;

	@BeforeEach
	void start() throws Exception {
		support = new ExchangeTestSupport(dir);
		// The webservice answer holds data source 7 with content 71 named leit, of type SQR_LEIT,
		// with its directories under the temp directory. It also holds the alert recipients: ERROR
		// with to and cc, INFO for source JBOSS, and INFO for source MDKDATAEXCHANGE.
		support.write(dir.resolve("webservice.xml"), "<webservice>\n<result paths='/datasource /datasourceArchive'>\n<fwDatasource>\n"
				+ "<datasourceId>7</datasourceId><description>Leitstellen</description><enabled>Y</enabled>"
				+ "<moveToTemp>N</moveToTemp><archiveEnabled>N</archiveEnabled><path>" + dir + "</path>\n"
				+ "<datasourceContentConfig>\n<dsContentId>71</dsContentId><dsContentName>leit</dsContentName>"
				+ "<enabled>Y</enabled><exchangeType>SQR_LEIT</exchangeType><exchangeFormat>CSV</exchangeFormat>"
				+ "<csvCharSet>UTF-8</csvCharSet><csvFieldSeperator>;</csvFieldSeperator>"
				+ "<csvPreserveWhitespaces>N</csvPreserveWhitespaces><filePattern>.*\\.csv</filePattern>"
				+ "<sourceDirectory>" + dir.resolve("leit/in") + "</sourceDirectory><historyDirectory>"
				+ dir.resolve("leit/history") + "</historyDirectory><historyExtention>[.ID].hist</historyExtention>"
				+ "<logDirectory>" + dir.resolve("leit/log") + "</logDirectory><logFile>leit.log</logFile>"
				+ "<resultDirectory></resultDirectory><archiveEnabled>N</archiveEnabled>\n"
				+ "</datasourceContentConfig>\n</fwDatasource>\n</result>\n"
				+ "<alertemail source='JBOSS' type='ERROR'><from>exchange@example.org</from>"
				+ "<to>betrieb@example.org</to><cc>leitung@example.org</cc></alertemail>\n"
				+ "<alertemail source='JBOSS' type='INFO'><from>exchange@example.org</from>"
				+ "<to>info@example.org</to></alertemail>\n"
				+ "<alertemail source='MDKDATAEXCHANGE' type='INFO'><from>exchange@example.org</from>"
				+ "<to>statistik@example.org</to></alertemail>\n</webservice>\n");
		support.fwContent(71, "leit", "SQR_LEIT", "CSV", "");
		port = ExchangeTestSupport.freePort();
		// Runs the webservice source file directly with the java launcher of the running JDK. The
		// relative path requires the module directory to be the working directory, and all output
		// goes to webservice.log.
		webservice = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"../stubs/webservice/WebserviceStub.java", String.valueOf(port), dir.resolve("webservice.xml").toString())
				.redirectErrorStream(true).redirectOutput(dir.resolve("webservice.log").toFile()).start();
		smtp = ExchangeTestSupport.startSmtp();
		// Waits up to 200 tries of 100 ms, about 20 s, for the port to accept a connection. If it
		// never does, setup returns anyway and the tests fail later.
		for (int i = 0; i < 200; i++) {
			try (Socket s = new Socket("localhost", port)) {
				return;
			} catch (Exception notYet) {
				Thread.sleep(100);
			}
		}
	}

	@AfterEach
	void stop() throws Exception {
		// Waits for the process to end after destroying it, so it has exited before the next test
		// starts another one.
		webservice.destroy();
		webservice.waitFor();
		ExchangeTestSupport.stopSmtp(smtp);
		support.close();
	}

	private Properties config() throws Exception {
		return config("false");
	}

	/**
	 * Points the data source, next run and alert email URLs at the local webservice and switches
	 * datasourceConfigType from XML to ORACLEWS. It also turns error notification on and sets info
	 * notification to infoMail. The replace calls only take effect if fwProperties produces
	 * exactly this text.
	 */
	private Properties config(String infoMail) throws Exception {
		String ws = "http://localhost:" + port;
		return support.config(ApplicationType.FileWatcher, "<filewatcher>\n"
				+ ExchangeTestSupport.fwProperties("<webservice.getdatasource>" + ws + "/datasource</webservice.getdatasource>\n"
						+ "<webservice.setDatasourceContentNextRun>" + ws + "/datasourceContentNextRun"
						+ "</webservice.setDatasourceContentNextRun>\n<webservice.getalertemail>" + ws
						+ "/alertemail</webservice.getalertemail>\n<main.smtpServer>localhost</main.smtpServer>\n")
						.replace("XML</main.datasourceConfigType>", "ORACLEWS</main.datasourceConfigType>")
						.replace("<notification.error>false", "<notification.error>true")
						.replace("<notification.info>false", "<notification.info>" + infoMail)
				+ "</filewatcher>\n");
	}

	@Test
	void importsFromWebserviceConfigWritesNextRunBackAndSendsOneInfoMail() throws Exception {
		// Two files with three rows in all are placed for the single content.
		support.write(dir.resolve("leit/in/good.csv"), "SQRBWLEITSTELLE;EINSATZNR\nLS7;E1\nLS7;E2\n");
		support.write(dir.resolve("leit/in/more.csv"), "SQRBWLEITSTELLE;EINSATZNR\nLS7;E3\n");
		Date before = new Date();

		support.runFileWatcher(config("true"));

		assertEquals(3, support.count("IMP_SQR_LEITSTELLEN_TB", "DATASOURCEID = 7 AND SQRBWLEITSTELLE = 'LS7'"));
		assertEquals(2, dir.resolve("leit/history").toFile().list().length);
		// Extracts the nextRun value that the file watcher sent back and the webservice stored in
		// webservice.xml. It must not be earlier than the moment the run began.
		String nextRun = support.read(dir.resolve("webservice.xml")).replaceAll("(?s).*<nextRun>(.*)</nextRun>.*", "$1");
		assertTrue(!new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(nextRun).before(before), nextRun);
		MimeMessage[] mails = smtp.getReceivedMessages();
		// Two processed files must produce a single info mail that names both, not one mail per
		// file.
		assertEquals(1, mails.length, "one info mail per run");
		assertEquals("info@example.org", mails[0].getRecipients(Message.RecipientType.TO)[0].toString());
		String body = GreenMailUtil.getBody(mails[0]);
		assertTrue(body.contains("good.csv") && body.contains("more.csv"), body);
	}

	@Test
	void errorOnAFileMailsTheRecipientsTheWebserviceNames() throws Exception {
		support.write(dir.resolve("leit/in/bad.csv"), "EINSATZNR;SQRBWLEITSTELLE\nE1;LS7\n");

		support.runFileWatcher(config());

		MimeMessage[] mails = smtp.getReceivedMessages();
		// GreenMail keeps one message per recipient, so the to and cc addresses yield two mails.
		assertEquals(2, mails.length, "to and cc");
		assertEquals("betrieb@example.org", mails[0].getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("leitung@example.org", mails[0].getRecipients(Message.RecipientType.CC)[0].toString());
		assertTrue(mails[0].getSubject().contains("DatasourceContent: leit"));
		assertTrue(GreenMailUtil.getBody(mails[0]).contains("SQRBWLEITSTELLE"));
	}

	@Test
	void exchangeStatusWritesItsFileAndSendsItsInfoMail() throws Exception {
		support.write(dir.resolve("leit/in/x.csv"), "x");
		support.write(dir.resolve("leit/history/a.csv.hist"), "a");

		Properties p = config();
		// The status path is set directly on the built properties, not through the XML.
		p.setProperty("exchange.statusPath", dir.toString());
		new FWProcessExchangeStatus().run(p);

		assertTrue(support.read(dir.resolve("status.xml")).contains("<contentName>leit</contentName>"));
		MimeMessage[] mails = smtp.getReceivedMessages();
		assertEquals(1, mails.length);
		// The status mail must go to the MDKDATAEXCHANGE INFO recipient, not the JBOSS one.
		assertEquals("statistik@example.org", mails[0].getRecipients(Message.RecipientType.TO)[0].toString());
		String body = GreenMailUtil.getBody(mails[0]);
		// The body line for leit must read 1 pending from x.csv, 1 done from a.csv.hist and 0
		// errors.
		assertTrue(body.matches("(?s).*leit\\s+1\\s+1\\s+0.*"), body);
	}
}
