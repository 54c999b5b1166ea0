/*
 * Two static helpers that call HTTP web services. updateNextRunWS posts a next-run time for a
 * datasource content and returns the service's answer as text, turning any failure into a string
 * starting with "ERROR: ". sendAlertEmail fetches sender and recipient entries for a source and
 * type, then sends a mail with them. It lets every failure propagate to the caller.
 */
package de.eldavex.exchange.common;

import de.eldavex.mdkutils.DateTime;
import de.eldavex.mdkutils.mail.SendMail;
import de.eldavex.webservice.result.MdkWebserviceResult;
import de.eldavex.webservice.result.MdkWebserviceReturnValue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public class CommonUtils {

    
    public static String updateNextRunWS(Integer dscId, Date nextRun, Properties ap) {
        
        String retVal = "";
        
        // The endpoint comes from the "webservice.setDatasourceContentNextRun" property. If that
        // property is missing, new URL fails and the result is an "ERROR: " string rather than an
        // exception.
        String uri = ap.getProperty("webservice.setDatasourceContentNextRun");
        
        try {
            URL url = new URL(uri);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Accept", "application/xml");
            
            // Builds a form-style body. A null dscId throws here, and the exception message
            // becomes the "ERROR: " result.
            String postData = "dscId=" + dscId.toString() + "&nextRun=" + DateTime.getStringFromDate(nextRun, DateTime.DATE_FORMAT_GER_DATETIME);
            
            OutputStream os = connection.getOutputStream();
            os.write(postData.getBytes());
            
            InputStream xml = connection.getInputStream();
            
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // keine DOCTYPE-Deklarationen (externe Entities) in der Webservice-Antwort zulassen
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document wsResult = db.parse(xml);
            wsResult.getDocumentElement().normalize();
            
            connection.disconnect();
            
            // Returns the text content of a root element named "result", or an empty string when
            // the root has another name.
            retVal = XPathFactory.newInstance().newXPath().compile("/result").evaluate(wsResult);
            

        } catch (Exception e) {
            
            retVal = "ERROR: " + e.getMessage();
            
        }
        
        
        return retVal;
    }

    
    
    public static void sendAlertEmail(String smtpHost, String pUrl, String source, String type, String subject, String text) throws Exception {
    
        String wsUrl = pUrl;
        
        // Ensures exactly one separator before the path segments. For example, base "ws/alert"
        // with source "FC" and type "error" yields "ws/alert/FC/error", the same as base
        // "ws/alert/".
        if (!wsUrl.endsWith("/")) {
          wsUrl = wsUrl + "/";
        }
        
        wsUrl = wsUrl + source + "/" + type;
        
        URL url = new URL(wsUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Accept", "application/xml");
       

        InputStream xml = connection.getInputStream();
        
        JAXBContext jaxbContext = JAXBContext.newInstance(MdkWebserviceResult.class);
        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
        
        MdkWebserviceResult wsResult = (MdkWebserviceResult) jaxbUnmarshaller.unmarshal(xml);
            
        connection.disconnect();
        
        
        List<MdkWebserviceReturnValue> wsReturnValues = wsResult.getReturnValue();
        
        SendMail sm = new SendMail(smtpHost);
        
        // Each entry is matched on its description, ignoring case. "to", "cc" and "bcc" entries
        // add recipients, "from" entries call setFrom, and entries with any other description are
        // ignored.
        for (MdkWebserviceReturnValue wsReturn : wsReturnValues) {
        
          if (wsReturn.getDescription().equalsIgnoreCase("from")) {
            sm.setFrom(wsReturn.getValue());
          }  
            
          if (wsReturn.getDescription().equalsIgnoreCase("to")) {
            sm.addTo(wsReturn.getValue());
          }  

          if (wsReturn.getDescription().equalsIgnoreCase("cc")) {
            sm.addCc(wsReturn.getValue());
          }  
            
          if (wsReturn.getDescription().equalsIgnoreCase("bcc")) {
            sm.addBcc(wsReturn.getValue());
          }  

        }
      
        sm.setSubject(subject);
        sm.appendText(text);
        
        sm.send();
        
    }
    
}
