/*
 * Turns file-collector configuration into FCDataSource and FCDataSourceContent objects, from
 * either a web-service record plus application properties or from parsed XML documents.
 * mainConfigFile2FCDataSource reads the main configuration, where each datasource entry points at
 * a further config XML. configFile2FCDataSourceContent reads such a content file into one
 * FCDataSourceContent per datasource_content element. mapWS2DataSourceContent builds the same kind
 * of object from an MdkWsFwDscConfig. Every path also builds a space-separated seven-field
 * schedule string for setCron, defaulting to "* * * * * ? *" when no schedule is given. The
 * methods are static and share no state.
 */
package de.eldavex.exchange.filecollector;

import de.eldavex.webservice.misc.MdkWsFwDscConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static mapping helpers, so the public constructor is never needed to call them.
 */
public class FCUtils {

    public FCUtils() {
        super();
    }

    /**
     * Copies each web-service field one to one and takes the mail settings from the properties
     * instead of from dsc; a missing property makes getProperty return null, and for email_to that
     * null is split, which throws a NullPointerException.
     */
    public static FCDataSourceContent mapWS2DataSourceContent(MdkWsFwDscConfig dsc, Properties ap) {
        FCDataSourceContent dataSourceContent = new FCDataSourceContent();

        dataSourceContent.setId(dsc.getDsContentId());
        dataSourceContent.setDataSourceName(dsc.getDsContentName());
        // Only "Y" or "y" gives true; any other text gives false, and a null value throws a
        // NullPointerException.
        dataSourceContent.setEnabled(dsc.getEnabled().equalsIgnoreCase("Y"));
        dataSourceContent.setFilePattern(dsc.getFilePattern());
        dataSourceContent.setSourcePath(dsc.getSourcePath());
        dataSourceContent.setHistoryPath(dsc.getHistoryDirectory());
        dataSourceContent.setLogPath(dsc.getLogDirectory());
        dataSourceContent.setLogFile(dsc.getLogFile());
        dataSourceContent.setNextRunFile(dsc.getNextRunFile());
        dataSourceContent.setNextRun(dsc.getNextRun());
        dataSourceContent.setHost(dsc.getHost());
        dataSourceContent.setPort(dsc.getPort());
        dataSourceContent.setUser(dsc.getLoginUser());
        dataSourceContent.setPassword(dsc.getLoginPassword());
        dataSourceContent.setTargetPath(dsc.getTargetPath());
        dataSourceContent.setHeilmiPath(dsc.getHeilmiPath());
        dataSourceContent.setTempPath(dsc.getTempPath());
        dataSourceContent.setSmtp(ap.getProperty("main.smtpServer"));
        dataSourceContent.setTo(Arrays.asList(ap.getProperty("email_to").split(",")));
        // The sender is fixed here, unlike the XML path where it comes from the from tag.
        dataSourceContent.setFrom("FileCollector");
        dataSourceContent.setSubject(ap.getProperty("email_subject"));
        dataSourceContent.setMessage(ap.getProperty("email_message"));
        // Used unchanged when the second field is null or empty; only the second field is checked,
        // and the other six are appended as they are.
        String cronString = "* * * * * ? *";
        if ((dsc.getSecond() == null) || dsc.getSecond().isEmpty()) {
        } else {
            cronString = "";
            cronString += dsc.getSecond() + " ";
            cronString += dsc.getMinute() + " ";
            cronString += dsc.getHour() + " ";
            cronString += dsc.getDayOfMonth() + " ";
            cronString += dsc.getMonth() + " ";
            cronString += dsc.getDayOfWeek() + " ";
            cronString += dsc.getYear() + " ";
        }
        dataSourceContent.setCron(cronString);

        return dataSourceContent;
    }

    /**
     * Returns an empty list when the root element is not mdkexchange, and it walks only direct
     * children at each level: root, then filecollector, then datasource.
     */
    public static ArrayList<FCDataSource> mainConfigFile2FCDataSource(Document xmlDoc) {
        ArrayList<FCDataSource> dataSourceList = new ArrayList<FCDataSource>();

        Node rootNode = xmlDoc.getDocumentElement();
        String rootElementName = rootNode.getNodeName();
        if (rootElementName.equals("mdkexchange")) {
            NodeList rootNodeChildren = rootNode.getChildNodes();
            // More than one filecollector element is allowed; datasources from all of them end up
            // in one list in document order.
            for (int g = 0; g < rootNodeChildren.getLength(); g++) {
                Node applicationNode = rootNodeChildren.item(g);
                if (applicationNode.getNodeName().equals("filecollector")) {
                    NodeList applicationNodeChildren = applicationNode.getChildNodes();
                    for (int h = 0; h < applicationNodeChildren.getLength(); h++) {
                        Node applicationNodeDetail = applicationNodeChildren.item(h);
                        if (applicationNodeDetail.getNodeName().equals("datasource")) {
                            NodeList datasourceList = applicationNodeDetail.getChildNodes();
                            // A new FCDataSource is created for every datasource element, so an
                            // entry with no recognised children still yields an object with unset
                            // fields.
                            FCDataSource dataSource = new FCDataSource();
                            for (int i = 0; i < datasourceList.getLength(); i++) {
                                Node datasourceNode = datasourceList.item(i);
                                // Text and comment nodes between the tags fail the element check
                                // and are skipped; if a tag repeats, the later value overwrites
                                // the earlier one.
                                if (datasourceNode != null) {
                                    if (datasourceNode.getNodeType() == Node.ELEMENT_NODE) {
                                        Element dataSourceElement = (Element) datasourceNode;
                                        // Integer.valueOf does not trim, so text such as " 5" or
                                        // an empty datasource_id throws NumberFormatException and
                                        // aborts the whole parse.
                                        if (dataSourceElement.getTagName().equals("datasource_id"))
                                            dataSource.setId(Integer.valueOf(dataSourceElement.getTextContent()));
                                        if (dataSourceElement.getTagName().equals("description"))
                                            dataSource.setDescription(dataSourceElement.getTextContent());
                                        if (dataSourceElement.getTagName().equals("enabled"))
                                            dataSource.setEnabled(dataSourceElement.getTextContent());
                                        if (dataSourceElement.getTagName().equals("path"))
                                            dataSource.setPath(dataSourceElement.getTextContent());
                                        if (dataSourceElement.getTagName().equals("configxml"))
                                            dataSource.setConfigxml(dataSourceElement.getTextContent());
                                    }
                                }
                            }
                            dataSourceList.add(dataSource);
                        }
                    }
                }
            }
        }
        return dataSourceList;
    }

    /**
     * Returns an empty list unless the root element is filecollectorcontent; each field lookup
     * searches all descendants of the current datasource_content element, and when a tag occurs
     * several times the last one wins.
     */
    public static ArrayList<FCDataSourceContent> configFile2FCDataSourceContent(Document xmlDoc,
            FCDataSource dataSource) {
        NodeList nodes = null;
        ArrayList<FCDataSourceContent> dataSourceContentList = new ArrayList<FCDataSourceContent>();
        Node node = xmlDoc.getDocumentElement();
        String rootElementName = node.getNodeName();
        if (rootElementName.equals("filecollectorcontent")) {
            // Searches the whole document, so datasource_content elements at any depth are
            // collected, in document order.
            nodes = xmlDoc.getElementsByTagName("datasource_content");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
                // A fresh object per element keeps values from one entry from leaking into the
                // next.
                FCDataSourceContent dataSourceContent = new FCDataSourceContent();
                NodeList nodeList = element.getElementsByTagName("datasource_content_id");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setId(Integer.valueOf(nodeElement.getTextContent()));
                }
                nodeList = element.getElementsByTagName("datasourcename");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setDataSourceName(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("datasource_type");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setDataSourceType(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("enabled");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setEnabled(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("host");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setHost(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("port");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    // As with the id, a non-numeric or padded port throws NumberFormatException.
                    dataSourceContent.setPort(Integer.valueOf(nodeElement.getTextContent()));
                }
                nodeList = element.getElementsByTagName("user");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setUser(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("password");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setPassword(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("filepattern");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setFilePattern(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("sourcepath");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setSourcePath(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("targetpath");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setTargetPath(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("heilmipath");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setHeilmiPath(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("temppath");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setTempPath(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("historypath");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setHistoryPath(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("logpath");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setLogPath(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("logfile");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setLogFile(nodeElement.getTextContent());
                }
                nodeList = element.getElementsByTagName("nextrunfile");
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Element nodeElement = (Element) nodeList.item(j);
                    dataSourceContent.setNextRunFile(nodeElement.getTextContent());
                }
                // Timetable Element
                nodeList = element.getElementsByTagName("timetable");
                // Kept when the entry has no timetable element; otherwise it is rebuilt from the
                // first timetable only.
                String cronString = "* * * * * ? *";
                if (nodeList.getLength() > 0) {
                    Element timeTableElement = (Element) nodeList.item(0);
                    NodeList timeTableNodes = timeTableElement.getChildNodes();
                    // Cleared before concatenation, so a timetable with no element children yields
                    // an empty string rather than the default.
                    cronString = "";
                    for (int j = 0; j < timeTableNodes.getLength(); j++) {
                        if (timeTableNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
                            Element cronElement = (Element) timeTableNodes.item(j);
                            // Child order decides field order, and the tag names are ignored:
                            // children with text 0, 15, 6, *, *, ?, * give "0 15 6 * * ? * ",
                            // ending in a space.
                            cronString += cronElement.getTextContent() + " ";
                        }
                    }
                }
                // Email Element
                nodeList = element.getElementsByTagName("email");
                // Mail settings are read only when an email element exists; otherwise smtp,
                // address, from, subject and message stay unset on this object.
                if (nodeList.getLength() > 0) {
                    Element emailElement = (Element) nodeList.item(0);
                    NodeList emailNodes = emailElement.getChildNodes();
                    for (int j = 0; j < emailNodes.getLength(); j++) {
                        emailNodes = element.getElementsByTagName("smtp");
                        for (int k = 0; k < emailNodes.getLength(); k++) {
                            Element nodeElement = (Element) emailNodes.item(k);
                            dataSourceContent.setSmtp(nodeElement.getTextContent());
                        }
                        emailNodes = element.getElementsByTagName("to");
                        for (int k = 0; k < emailNodes.getLength(); k++) {
                            Element nodeElement = (Element) emailNodes.item(k);
                            // Stores the raw text through setAddress; no comma splitting is done
                            // here, unlike the to list built from properties.
                            dataSourceContent.setAddress(nodeElement.getTextContent());
                        }
                        emailNodes = element.getElementsByTagName("from");
                        for (int k = 0; k < emailNodes.getLength(); k++) {
                            Element nodeElement = (Element) emailNodes.item(k);
                            dataSourceContent.setFrom(nodeElement.getTextContent());
                        }
                        emailNodes = element.getElementsByTagName("subject");
                        for (int k = 0; k < emailNodes.getLength(); k++) {
                            Element nodeElement = (Element) emailNodes.item(k);
                            dataSourceContent.setSubject(nodeElement.getTextContent());
                        }
                        emailNodes = element.getElementsByTagName("message");
                        for (int k = 0; k < emailNodes.getLength(); k++) {
                            Element nodeElement = (Element) emailNodes.item(k);
                            dataSourceContent.setMessage(nodeElement.getTextContent());
                        }
                    }
                }
                // The schedule is stored last, after the mail settings, using the string built in
                // the timetable step above.
                dataSourceContent.setCron(cronString);
                dataSourceContentList.add(dataSourceContent);
            }

        }

        return dataSourceContentList;
    }

}
