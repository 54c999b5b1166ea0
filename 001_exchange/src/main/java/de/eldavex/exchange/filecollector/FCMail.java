package de.eldavex.exchange.filecollector;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.jboss.logging.Logger;

public class FCMail {
	private static final Logger LOGGER = Logger.getLogger(FCMail.class);
	
	public void sendMail(FCRequest fcRequest, String filename) {

		FCDataSourceContent ds = fcRequest.getDataSourceContent();
		// Get system properties
		Properties properties = System.getProperties();
		// Setup mail server
		properties.setProperty("mail.smtp.host", ds.getSmtp());
		// Get the default Session object.
		Session session = Session.getDefaultInstance(properties);

		try {
			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);

			// Set From: header field of the header.
			message.setFrom(new InternetAddress(ds.getFrom()));

			// Set To: header field of the header.
			for (int i = 0; i < ds.getTo().size(); i++) {
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(ds.getTo().get(i)));
			}

			// Set Subject: header field
			message.setSubject(ds.getSubject());

			// Now set the actual message
			message.setText(ds.getMessage() + "\nPartner: " + ds.getDataSourceName() + "\nDateiname: " + filename);

			// Send message
			Transport.send(message);
			System.out.println("Nachricht erfolgreich versendet");
			LOGGER.info("E-Mail versendet");

		} catch (MessagingException mex) {
			mex.printStackTrace();
		}
	}
}
