/*
 * Moves files from a remote SFTP directory to local directories. It connects with the data
 * source's credentials and checks the host key against the server user's known_hosts. It then
 * lists the source directory and copies each plain file to a directory chosen by FCPattern checks
 * in a fixed order. Matched files are also copied to the history path and deleted on the server.
 * Unmatched files trigger a notification mail, go to the temp path and are deleted. The session is
 * closed in finally and errors propagate.
 */
package de.eldavex.exchange.filecollector;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import de.eldavex.mdkutils.mail.SendMail;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.Stateless;
import javax.mail.MessagingException;

import org.jboss.logging.Logger;

@Stateless
public class FCDispatch {
	private static final Logger LOGGER = Logger.getLogger(FCDispatch.class);

	/**
	 * Returns true when every entry was handled. Any SFTP or file error is thrown to the caller
	 * after the session is closed, and files already removed from the server stay removed.
	 */
	public boolean download(FCRequest fcRequest) throws Exception {
		
		FCDataSourceContent ds = fcRequest.getDataSourceContent();
		FCPattern pattern = new FCPattern();
		
		LOGGER.info("ANFANG Dispatch-Klasse");
		Session session = null;
		Channel channel = null;
		ChannelSftp channelSftp = null;
		
		JSch jsch = new JSch();

		session = jsch.getSession(ds.getUser(), ds.getHost(), ds.getPort());
		LOGGER.info("Verbindungsaufbau (Host): " + ds.getHost());
		session.setPassword(ds.getPassword());
		// the host key must stand in the known_hosts file of the user the server runs as
		jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
		Properties config = new Properties();
		// With "yes", JSch refuses to connect to a host whose key is not in that known_hosts file
		// instead of adding it.
		config.put("StrictHostKeyChecking", "yes");
		session.setConfig(config);
		try {
			session.connect();
			channel = session.openChannel("sftp");
			channel.connect();
			channelSftp = (ChannelSftp) channel;

			// Changing into the source directory lets the later get calls use the bare file name
			// from the listing.
			channelSftp.cd(ds.getSourcePath());
			LOGGER.info("SourcePath: " + ds.getSourcePath());

			Vector<ChannelSftp.LsEntry> list = channelSftp.ls(ds.getSourcePath());
			for (ChannelSftp.LsEntry entry : list) {
				// The listing also holds "." and ".."; skipping them and any name with a separator
				// keeps the name, appended after "/" to a local directory, a single path segment.
				if (!isPlainFileName(entry.getFilename())) {
					LOGGER.warn("Eintrag uebersprungen: " + entry.getFilename());
					continue;
				}
				// The same 1024-byte buffer serves the target copy and the history copy of this
				// entry. read returns -1 at the end, which stops each loop.
				byte[] buffer = new byte[1024];
				BufferedInputStream bis = new BufferedInputStream(channelSftp.get(entry.getFilename()));
			
				LOGGER.info("Filename: " + entry.getFilename());
				pattern.getDateFromFilename(entry.getFilename());
			
				// The checks run in this order, so a name matching several patterns goes to the
				// first match. Heilmi files go under the Heilmi path and the other three kinds
				// under the target path, each through changeTargetPath.
				if (pattern.filenameContainsHeilmi(entry.getFilename())) {
				
					File heilmipath = new File(pattern.changeTargetPath(ds.getHeilmiPath(), entry.getFilename()) + "/" + entry.getFilename());
					LOGGER.info("Dateiart: Heilmi");
					LOGGER.info("HeilmiPath: " + ds.getHeilmiPath());
					OutputStream heilmiStream = new FileOutputStream(heilmipath);
					BufferedOutputStream heilmiOutput = new BufferedOutputStream(heilmiStream);
				
					int readCount;
				
					while ((readCount = bis.read(buffer)) > 0) {
						heilmiOutput.write(buffer, 0, readCount);
					}
					heilmiOutput.close();
				
				} else if (pattern.filenameContainsArznei(entry.getFilename())) {
					LOGGER.info("Dateiart: Arznei");
				
					LOGGER.info("TargetPath: " + ds.getTargetPath());
					File target = new File(pattern.changeTargetPath(ds.getTargetPath(), entry.getFilename()) + "/" + entry.getFilename());
					OutputStream arzneiStream = new FileOutputStream(target);
					BufferedOutputStream arzneiOutput = new BufferedOutputStream(arzneiStream);
				
					int readCount;
				
					while ((readCount = bis.read(buffer)) > 0) {
						arzneiOutput.write(buffer, 0, readCount);
					}
					arzneiOutput.close();
				
				} else if (pattern.filenameContainsFullDate(entry.getFilename())) {
					LOGGER.info("Dateiname mit kompletten Datum gefunden");
				
					LOGGER.info("TargetPath: " + ds.getTargetPath());
					File target = new File(pattern.changeTargetPath(ds.getTargetPath(), entry.getFilename()) + "/" + entry.getFilename());
					OutputStream fullDateStream = new FileOutputStream(target);
					BufferedOutputStream fullDateOutput = new BufferedOutputStream(fullDateStream);
				
					int readCount;
				
					while ((readCount = bis.read(buffer)) > 0) {
						fullDateOutput.write(buffer, 0, readCount);
					}
					fullDateOutput.close();
				
				} else if (pattern.filenameContainsHalfDate(entry.getFilename())) {
					LOGGER.info("Dateiname mit halben Datum gefunden");
				
					LOGGER.info("TargetPath: " + ds.getTargetPath());
					File target = new File(pattern.changeTargetPath(ds.getTargetPath(), entry.getFilename()) + "/" + entry.getFilename());
					OutputStream halfDateStream = new FileOutputStream(target);
					BufferedOutputStream halfDateOutput = new BufferedOutputStream(halfDateStream);
				
					int readCount;
				
					while ((readCount = bis.read(buffer)) > 0) {
						halfDateOutput.write(buffer, 0, readCount);
					}
					halfDateOutput.close();
				
				} else {
				
					// Unmatched files first trigger a notification mail, then are copied to the
					// temp path and removed from the server. They get no history copy.
					this.sendMail(fcRequest.getDataSourceContent(), entry.getFilename());
					LOGGER.info("Datei: " + entry.getFilename() + " konnte keinem Zielverzeichnis zugeordnet werden");

					LOGGER.info("TargetPath ist TempPath: " + ds.getTempPath()); 
					File target = new File(ds.getTempPath() + "/" + entry.getFilename());
					OutputStream tempStream = new FileOutputStream(target);
					BufferedOutputStream tempOutput = new BufferedOutputStream(tempStream);

					int readCount;

					while ((readCount = bis.read(buffer)) > 0) {
						tempOutput.write(buffer, 0, readCount);
					}

					channelSftp.rm(ds.getSourcePath() + "/" + entry.getFilename());
					tempOutput.close();
				
				}
			
				// Repeats the four checks of the branches above with non-short-circuit |, so all
				// four run. A file that went to a target directory is also copied to the history
				// path and then deleted on the server.
				if (pattern.filenameContainsArznei(entry.getFilename()) | pattern.filenameContainsFullDate(entry.getFilename())
						| pattern.filenameContainsHalfDate(entry.getFilename()) | pattern.filenameContainsHeilmi(entry.getFilename())) {
					File history = new File(pattern.changeTargetPath(ds.getHistoryPath(), entry.getFilename()) + "/" + entry.getFilename());

					LOGGER.info("HistoryPath: " + ds.getHistoryPath());
					// bis ist bereits gelesen, daher die Datei fuer die Historie erneut holen
					BufferedInputStream historyInput = new BufferedInputStream(channelSftp.get(entry.getFilename()));
					OutputStream historyStream = new FileOutputStream(history);
					BufferedOutputStream historyOutput = new BufferedOutputStream(historyStream);

					int readCount;

					while ((readCount = historyInput.read(buffer)) > 0) {
						historyOutput.write(buffer, 0, readCount);
					}
					historyInput.close();

					channelSftp.rm(ds.getSourcePath() + "/" + entry.getFilename());
					historyOutput.close();
				}
				bis.close();
				LOGGER.info("ENDE Dispatch-Klasse");
			}
		} finally {
			// Runs after a failure as well. Disconnecting the session also ends the SFTP channel.
			session.disconnect();
		}
		
		return true;
	}

	/**
	 * Rejects null, empty, "." and "..", and names containing '/', '\\' or NUL.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
	}

	/**
	 * Uses the data source's SMTP host, sender, recipient list, subject and message, adding the
	 * partner name and file name as extra text. A MessagingException is printed and not thrown, so
	 * a failed mail does not stop the download.
	 */
	private void sendMail(FCDataSourceContent dsc, String filename) {
		SendMail sm = new SendMail(dsc.getSmtp());

		try {
			sm.setFrom(dsc.getFrom());

			for (int i = 0; i < dsc.getTo().size(); i++) {
				sm.addTo(dsc.getTo().get(i));
			}

			sm.setSubject(dsc.getSubject());

			sm.appendText(dsc.getMessage());
			sm.appendText("Partner: " + dsc.getDataSourceName());
			sm.appendText("Dateiname: " + filename);

			sm.send();

			LOGGER.info("eMail versendet");

		} catch (MessagingException mex) {
			mex.printStackTrace();
		}
	}
	
}
