/*
 * Builds one MIME mail step by step and sends it over SMTP. Sender, recipients and subject go
 * straight into a MimeMessage, appendText collects the body text in a string, and appendFile adds
 * attachment parts to a shared multipart. Only send() turns the text into its own part, puts the
 * multipart into the message and hands it to Transport. Plain string lists record senders,
 * recipients and attachment names alongside so that send() can log them. send(true) clears all of
 * this afterwards, so the same object can build the next mail.
 */
package de.eldavex.mdkutils.mail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.jboss.logging.Logger;

/**
 * MIME msg includes text and attachment
 */
public class SendMail
{
  private static final Logger LOGGER = Logger.getLogger( SendMail.class );

  private String mailText;
  private String subjectText;
  private List<String> fromList;
  private List<String> recipientList;
  private List<String> attachmentList;
  private Properties properties;
  private Session session;
  private MimeMessage message;
  private Multipart multiPart;
  private BodyPart messageBodyPart;


  public SendMail( String host )
  {
    init( host, 10000 ); // 10sek
  }
  
  public SendMail( String host, Integer timeout )
  {
    init( host, timeout );
  }
  
  /**
   * The SMTP host and the connection timeout in milliseconds are written into the JVM-wide system
   * properties; timeout must not be null.
   */
  private void init( String host , Integer timeout ) {
    properties = System.getProperties(); // system properties of the vm

    properties.setProperty( "mail.smtp.host", host );
    properties.setProperty( "mail.smtp.connectiontimeout", timeout.toString() );
    // getDefaultInstance returns the JVM's shared default session, and once that session exists,
    // later calls get the same one back.
    session = Session.getDefaultInstance( properties );

    message = new MimeMessage( session );

    multiPart = new MimeMultipart(); // init mime message
    messageBodyPart = new MimeBodyPart();

    // init list containers
    fromList = new ArrayList<String>();
    recipientList = new ArrayList<String>();
    attachmentList = new ArrayList<String>();
  }
  

  public void setFrom( String from )
    throws MessagingException
  {
    fromList.add( from );
    message.setFrom( new InternetAddress( from ) );
  }


  public void addTo( String to )
    throws MessagingException
  {
    // The 'to: ' prefix only serves the log line written by send(); InternetAddress parses the
    // address and throws on a malformed one.
    recipientList.add( "to: " + to);
    message.addRecipient( Message.RecipientType.TO, new InternetAddress( to ) );
  }


  public void addCc( String cc )
    throws MessagingException
  {
    recipientList.add( "cc: " + cc);
    message.addRecipient( Message.RecipientType.CC, new InternetAddress( cc ) );
  }


  public void addBcc( String bcc )
    throws MessagingException
  {
    recipientList.add( "bcc: " + bcc);
    message.addRecipient( Message.RecipientType.BCC, new InternetAddress( bcc ) );
  }


  public void setSubject( String subject )
    throws MessagingException
  {
    subjectText = subject; // kept for logging
    message.setSubject( subject );

  }


  /**
   * append text to mail text msg without set text in multipart
   * 
   * @param text
   */
  public void appendText( final String text )
  {
    // Lines are joined with a newline, so appending 'a' and then 'b' gives 'a\nb'; none of the
    // text reaches the message until send().
    if( mailText != null )
    {
      mailText += "\n" + text;
    }
    else
    {
      mailText = text;
    }
  }


  public void appendFile( final String path, final String fileName )
    throws MessagingException
  {
    // Path and name are joined with '/', so ('/tmp', 'x.pdf') reads /tmp/x.pdf.
    DataSource source = new FileDataSource( path + "/" + fileName ); // file
                                                                     // content
                                                                     // source
    appendFile( source );
  }


  public void appendFile( final File file )
    throws MessagingException
  {
    DataSource source = new FileDataSource( file );

    appendFile( source );
  }


  /**
   * appends file as attachment to mime msg
   *
   * @param source
   * @throws MessagingException
   */
  private void appendFile( DataSource source )
    throws MessagingException
  {
    // Each attachment becomes its own part, named after the data source's file name without the
    // directory.
    BodyPart attachmentBodyPart = new MimeBodyPart();
    attachmentBodyPart.setDataHandler( new DataHandler( source ) ); // file
                                                                    // content
    attachmentBodyPart.setFileName( source.getName() );

    multiPart.addBodyPart( attachmentBodyPart );

    attachmentList.add( source.getName() );
  }


  /**
   * reset mime msg and headers
   * 
   * @throws MessagingException
   */
  private void reset()
    throws MessagingException
  {
    // Message and multipart are rebuilt from scratch, so the next mail starts with no sender,
    // recipients, subject header, text or attachments.
    properties = System.getProperties(); // system properties of the vm

    session = Session.getDefaultInstance( properties );

    message = new MimeMessage( session );

    message.setText( "" );

    // text, attachments and the logged addresses of the sent mail go too
    multiPart = new MimeMultipart();
    messageBodyPart = new MimeBodyPart();
    mailText = null;
    fromList.clear();
    recipientList.clear();
    attachmentList.clear();
  }


  /**
   * mail send w/o reset
   * 
   * @return true when finished success
   * @throws MessagingException
   */
  public boolean send()
    throws MessagingException
  {
    // The text part is added after all attachment parts, so it comes last in the multipart.
    messageBodyPart.setText( mailText );
    // a second send() of the same mail keeps one text part
    multiPart.removeBodyPart( messageBodyPart );
    multiPart.addBodyPart( messageBodyPart );
    message.setContent( multiPart );
    // Transport.send connects to the host taken from the properties and throws MessagingException
    // on failure, in which case nothing below is logged.
    Transport.send( message );

    LOGGER.info( "Mail sent! - Subject: " + subjectText );
    for( String s : fromList )
    {
      LOGGER.info("from: " + s );
    }
    for( String s : recipientList )
    {
      LOGGER.info(s );
    }
    for( String s : attachmentList )
    {
      LOGGER.info("File: " + s );
    }
    return true;
  }


  public boolean send( final boolean Reset )
    throws MessagingException
  {
    send();

    // The reset happens only after a successful send; if send() throws, the mail stays as built
    // and can be sent again.
    if( Reset )
    {
      reset();
    }
    return true;
  }

}
