/*
 * Each test starts an SFTP server from Apache SSHD, rooted at dir/sftp and accepting only user fc,
 * plus a GreenMail SMTP server, and writes a known_hosts file under a redirected user.home built
 * from that server's port and host key. A test then writes the main and content configuration,
 * puts files on the server and runs the collector or its mail step. stopServers restores user.home
 * and the SMTP port property so later tests are unaffected.
 */
package de.eldavex.exchange.filecollector;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import de.eldavex.exchange.ExchangeTestSupport;
import de.eldavex.exchange.application.ApplicationType;
import de.eldavex.mdkutils.XmlProcessing;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PublicKey;
import java.util.Collections;
import java.util.Properties;

import javax.mail.internet.MimeMessage;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FileCollector (FCProcessMain.run) on an XML configuration, against an SFTP server and an SMTP
 * server on free loopback ports.
 */
class FileCollectorTest {

	@TempDir
	Path dir;
	ExchangeTestSupport support;
	SshServer sftp;
	GreenMail smtp;
	Path server;
	/**
	 * The real home is saved here because startServers points user.home at the test folder.
	 */
	String userHome = System.getProperty("user.home");

	@BeforeEach
	void startServers() throws Exception {
		support = new ExchangeTestSupport(dir);
		// The virtual file system roots the server at dir/sftp, so the configured source path
		// /upload is this folder.
		server = Files.createDirectories(dir.resolve("sftp/upload"));
		sftp = SshServer.setUpDefaultServer();
		sftp.setHost("localhost");
		sftp.setPort(ExchangeTestSupport.freePort());
		sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(dir.resolve("hostkey.ser")));
		sftp.setPasswordAuthenticator((user, password, session) -> "fc".equals(user) && "geheim".equals(password));
		sftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sftp.setFileSystemFactory(new VirtualFileSystemFactory(dir.resolve("sftp")));
		sftp.start();
		smtp = ExchangeTestSupport.startSmtp();
		System.setProperty("user.home", dir.resolve("home").toString());
		// The key provider generates the host key on first load; its public half is what
		// known_hosts must list for the collector to accept the server.
		knownHosts(sftp.getKeyPairProvider().loadKeys(null).iterator().next().getPublic());
	}

	/** The known_hosts file of the user, with the given key for the SFTP server. */
	private void knownHosts(PublicKey key) throws Exception {
		// A bracketed host with port is the OpenSSH known_hosts form for a non-default port; the
		// file is overwritten on each call.
		support.write(dir.resolve("home/.ssh/known_hosts"), "[localhost]:" + sftp.getPort() + " " + PublicKeyEntry.toString(key) + "\n");
	}

	@AfterEach
	void stopServers() throws Exception {
		sftp.stop(true);
		System.setProperty("user.home", userHome);
		ExchangeTestSupport.stopSmtp(smtp);
		support.close();
	}

	private Properties config(String timetable) throws Exception {
		// The quarter folders the test files resolve to exist before the run.
		for (String folder : new String[] { "target/2023-4", "target/2024-1", "target/2022-4", "heilmi/2023-3",
				"history/2023-4", "history/2024-1", "history/2022-4", "history/2023-3", "temp" }) {
			Files.createDirectories(dir.resolve(folder));
		}
		// Content 31 carries the JJJJ-Q placeholder paths, the server login, an optional timetable
		// and two comma-separated recipients for the no-target mail.
		support.write(dir.resolve("fc.xml"), "<filecollectorcontent>\n<datasource_content>\n"
				+ "<datasource_content_id>31</datasource_content_id>\n<datasourcename>Partner</datasourcename>\n"
				+ "<datasource_type>SFTP</datasource_type>\n<enabled>true</enabled>\n<host>localhost</host>\n"
				+ "<port>" + sftp.getPort() + "</port>\n<user>fc</user>\n<password>geheim</password>\n"
				+ "<sourcepath>/upload</sourcepath>\n<targetpath>" + dir.resolve("target/JJJJ-Q") + "</targetpath>\n"
				+ "<heilmipath>" + dir.resolve("heilmi/JJJJ-Q") + "</heilmipath>\n<temppath>" + dir.resolve("temp")
				+ "</temppath>\n<historypath>" + dir.resolve("history/JJJJ-Q") + "</historypath>\n" + timetable
				+ "<email>\n<smtp>localhost</smtp>\n<to>eins@example.org,zwei@example.org</to>\n"
				+ "<from>filecollector@example.org</from>\n<subject>Datei ohne Ziel</subject>\n"
				+ "<message>Die Datei passt zu keinem Zielverzeichnis.</message>\n</email>\n"
				+ "</datasource_content>\n</filecollectorcontent>\n");
		// Datasource 3 points the collector at fc.xml in the test folder.
		return support.config(ApplicationType.FileCollector, "<filecollector>\n<properties>\n"
				+ "<main.datasourceConfigType>XML</main.datasourceConfigType>\n</properties>\n"
				+ "<datasource><datasource_id>3</datasource_id><description>SFTP</description><enabled>true</enabled>"
				+ "<path>" + dir + "</path><configxml>fc.xml</configxml></datasource>\n</filecollector>\n");
	}

	@Test
	void downloadsIntoQuarterFoldersAndMailsAnUnmatchedFile() throws Exception {
		// Passing no timetable element still lets this content download, as the assertions below
		// show.
		Properties p = config("");
		// Worked cases from the assertions: Arznei_2023-4.csv goes to target/2023-4,
		// Daten_20241.csv to target/2024-1, Liste_S22.txt to target/2022-4, Heilmi_R23.txt to
		// heilmi/2023-3, and unbekannt.txt matches none and lands in temp.
		for (String name : new String[] { "Arznei_2023-4.csv", "Daten_20241.csv", "Liste_S22.txt", "Heilmi_R23.txt",
				"unbekannt.txt" }) {
			support.write(server.resolve(name), "Inhalt " + name);
		}

		new FCProcessMain().run(p);

		assertEquals("Inhalt Arznei_2023-4.csv", support.read(dir.resolve("target/2023-4/Arznei_2023-4.csv")));
		assertTrue(Files.exists(dir.resolve("target/2024-1/Daten_20241.csv")));
		assertTrue(Files.exists(dir.resolve("target/2022-4/Liste_S22.txt")));
		assertEquals("Inhalt Heilmi_R23.txt", support.read(dir.resolve("heilmi/2023-3/Heilmi_R23.txt")));
		assertEquals("Inhalt Heilmi_R23.txt", support.read(dir.resolve("history/2023-3/Heilmi_R23.txt")));
		assertTrue(Files.exists(dir.resolve("history/2023-4/Arznei_2023-4.csv")));
		assertEquals("Inhalt unbekannt.txt", support.read(dir.resolve("temp/unbekannt.txt")));
		// Every file, the unmatched one included, is removed from the server.
		assertArrayEquals(new String[0], server.toFile().list(), "removed from the server");
		// The server sees the session close after a delay, so this polls up to 50 times at 100 ms,
		// five seconds in all.
		for (int i = 0; i < 50 && !sftp.getActiveSessions().isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertTrue(sftp.getActiveSessions().isEmpty(), "the SFTP session is closed");

		MimeMessage[] mails = smtp.getReceivedMessages();
		// GreenMail stores one copy per recipient, so two addresses give two messages.
		assertEquals(2, mails.length, "one per recipient");
		assertEquals("Datei ohne Ziel", mails[0].getSubject());
		assertEquals("filecollector@example.org", mails[0].getFrom()[0].toString());
		String body = GreenMailUtil.getBody(mails[0]);
		// The body carries the datasource name and the unmatched file name.
		assertTrue(body.contains("Partner: Partner") && body.contains("Dateiname: unbekannt.txt"), body);
	}

	@Test
	void serverWhoseHostKeyIsNotKnownIsRefused() throws Exception {
		Properties p = config("");
		// Overwrites known_hosts with a fresh RSA key, so the server's real key is unknown; the
		// file must stay on the server and not reach the target.
		knownHosts(KeyUtils.generateKeyPair("ssh-rsa", 2048).getPublic());
		support.write(server.resolve("Arznei_2023-4.csv"), "x");

		new FCProcessMain().run(p);

		assertTrue(Files.exists(server.resolve("Arznei_2023-4.csv")));
		assertFalse(Files.exists(dir.resolve("target/2023-4/Arznei_2023-4.csv")));
	}

	@Test
	void contentWithInvalidCronLeavesTheOthersRunning() throws Exception {
		Properties p = config("");
		// Puts an invalid content 30 (second x) before content 31 in the same file; content 31
		// must still download.
		support.write(dir.resolve("fc.xml"), support.read(dir.resolve("fc.xml")).replace("<filecollectorcontent>\n",
				"<filecollectorcontent>\n<datasource_content>\n<datasource_content_id>30</datasource_content_id>\n"
						+ "<enabled>true</enabled>\n<timetable><second>x</second></timetable>\n</datasource_content>\n"));
		support.write(server.resolve("Arznei_2023-4.csv"), "x");

		new FCProcessMain().run(p);

		assertTrue(Files.exists(dir.resolve("target/2023-4/Arznei_2023-4.csv")));
	}

	@Test
	void mailForAnUnmatchedFileGoesOnceToAllRecipients() throws Exception {
		Properties p = config("");
		FCRequest request = new FCRequest();
		// The first content parsed from fc.xml is content 31, which sendMail is given directly
		// without any download.
		request.setDataSourceContent(FCUtils.configFile2FCDataSourceContent(
				XmlProcessing.getXmlDoc(dir.toString(), "fc.xml"), null).get(0));

		new FCMail().sendMail(request, "unbekannt.txt");

		assertEquals(2, smtp.getReceivedMessages().length, "one mail, one copy per recipient");
	}

	@Test
	void contentWhoseTimetableDoesNotMatchNowIsNotDownloaded() throws Exception {
		// Only next year is allowed, so the timetable cannot match now and the file stays on the
		// server.
		Properties p = config("<timetable><second>*</second><minute>*</minute><hour>*</hour><dayofmonth>*</dayofmonth>"
				+ "<month>*</month><dayofweek>?</dayofweek><year>" + java.time.Year.now().plusYears(1) + "</year></timetable>\n");
		support.write(server.resolve("Arznei_2023-4.csv"), "x");

		new FCProcessMain().run(p);

		assertTrue(Files.exists(server.resolve("Arznei_2023-4.csv")));
		assertFalse(Files.exists(dir.resolve("target/2023-4/Arznei_2023-4.csv")));
	}
}
