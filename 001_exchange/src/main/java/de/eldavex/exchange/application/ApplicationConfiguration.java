/*
 * Builds a Properties set for one application type from an XML file and JNDI values. The
 * constructors first read module and application names plus the config path and file from JNDI.
 * The second constructor then overrides path and file with its arguments. init parses the file,
 * copies in the JNDI values and fills defaults for keys that are missing or empty. Only the block
 * whose element name matches the ApplicationType, ignoring case, under an "mdkexchange" root is
 * read, and callers get a copy of the result through getProperties.
 */
package de.eldavex.exchange.application;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jboss.logging.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ApplicationConfiguration {

    private Properties properties;
    private static final Logger LOGGER = Logger.getLogger(ApplicationConfiguration.class);
    private String moduleName;
    private String applicationName;
    private String mainPath;
    private String mainConfigFile;
    /**
     * Controls only whether each property read from XML is logged; it is separate from the
     * "main.debug" property that init may default to "false".
     */
    private boolean debugMode;

    public ApplicationConfiguration(ApplicationType applicationType, boolean debug) {
        this.debugMode = debug;
        getContext();
        init(applicationType);
    }

    public ApplicationConfiguration(String mainPath, String mainConfigFile, ApplicationType applicationType, boolean debug) {
        this.debugMode = debug;
        getContext();
        this.mainPath = mainPath;
        this.mainConfigFile = mainConfigFile;
        init(applicationType);
    }

    /**
     * The four lookups run in order inside one try, so a failure at any of them sets both names to
     * "unknown" even if those two were already found. mainPath and mainConfigFile keep whatever
     * was looked up before the failure. With the first constructor a failure here leaves the path
     * null, and init then throws.
     */
    public void getContext() {
        try {
            InitialContext ic = new InitialContext();
            this.moduleName = (String) ic.lookup("java:module/ModuleName");
            this.applicationName = (String) ic.lookup("java:app/AppName");
            this.mainPath = (String) ic.lookup("java:global/mdkExchange/mainPath");
            this.mainConfigFile = (String) ic.lookup("java:global/mdkExchange/mainConfigFile");
        } catch (Exception ex) {
            this.moduleName = "unknown";
            this.applicationName = "unknown";
            LOGGER.warn("Error getting InitialContext");
        }
    }

    /**
     * Each call starts from an empty Properties, so calling it again drops everything from an
     * earlier run.
     */
    public void init(ApplicationType applicationType) {
        this.properties = new Properties();

        if (this.mainPath == null || this.mainPath.isEmpty() || this.mainConfigFile == null || this.mainConfigFile.isEmpty()) {
            throw new IllegalStateException("Path/Filename for Configuration is empty");
        }

        // Lade Properties aus xml-Datei
        loadConfigXml(this.mainPath, this.mainConfigFile, applicationType);

        // These four keys are set after the XML is loaded, so they win over entries of the same
        // name in the file.
        this.properties.setProperty("moduleName", this.moduleName);
        this.properties.setProperty("applicationName", this.applicationName);
        this.properties.setProperty("main.path", this.mainPath);
        this.properties.setProperty("main.configfile", this.mainConfigFile);

        // Setze default-Werte wenn nicht vorhanden
        String mainDSConfigType = this.getProperty("main.datasourceConfigType");
        if (mainDSConfigType == null || mainDSConfigType.isEmpty()) {
            this.properties.setProperty("main.datasourceConfigType", "xml");
        }
        String mainTempPath = this.getProperty("main.tempPath");
        if (mainTempPath == null || mainTempPath.isEmpty()) {
            // Example: mainPath "/data/exchange" gives main.tempPath "/data/exchange/temp".
            mainTempPath = this.getProperty("main.path") + "/temp";
            this.properties.setProperty("main.tempPath", mainTempPath);
        }
        String mainQueueSize = this.getProperty("main.queuesize");
        if (mainQueueSize == null || mainQueueSize.isEmpty()) {
            mainQueueSize = "10";
            this.properties.setProperty("main.queuesize", mainQueueSize);
        }
        String mainCommitRows = this.getProperty("main.commitrows");
        if (mainCommitRows == null || mainCommitRows.isEmpty()) {
            mainCommitRows = "1000";
            this.properties.setProperty("main.commitrows", mainCommitRows);
        }
        String maxQueueSizeMB = this.getProperty("main.maxQueueSizeMB");
        if (maxQueueSizeMB == null || maxQueueSizeMB.isEmpty()) {
            maxQueueSizeMB = "10";
            this.properties.setProperty("main.maxQueueSizeMB", maxQueueSizeMB);
        }
        String isDebugMode = this.getProperty("main.debug");
        if (isDebugMode == null || isDebugMode.isEmpty()) {
            isDebugMode = "false";
            this.properties.setProperty("main.debug", isDebugMode);
        }
    }

    /**
     * Returns a fresh Properties holding the current entries, so callers can change it without
     * touching this configuration. The result is empty if init never ran.
     */
    public Properties getProperties() {
        Properties copy;

        if (this.properties != null) {
            copy = new Properties();
            copy.putAll(this.properties);
        } else {
            copy = new Properties();
        }

        return copy;
    }

    private String getProperty(String propertyName) {

        return this.properties.getProperty(propertyName);

    }

    public String getApplicationName() {

        return applicationName;

    }

    public String getModName() {

        return moduleName;

    }

    public String getMainPath() {

        return mainPath;

    }

    /**
     * Changes only the field; the "main.path" property keeps its old value until init runs again.
     */
    public void setMainPath(String mainPath) {

        this.mainPath = mainPath;

    }

    public String getMainConfigFile() {

        return mainConfigFile;

    }

    public void setMainConfigFile(String mainConfigFile) {

        this.mainConfigFile = mainConfigFile;

    }

    private void loadConfigXml(String path, String fileName, ApplicationType applicationType) {

        // The path is joined with "/" without checking for a trailing separator, so "/cfg/" and
        // "a.xml" give "/cfg//a.xml".
        String xmlFilePath = path + "/" + fileName;
        InputStream xmlFileStream = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setValidating(false);

        try {

            xmlFileStream = new FileInputStream(xmlFilePath);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(xmlFileStream);
            config2properties(doc, applicationType);

        } catch (Exception ex) {

            // Any failure surfaces as an IllegalStateException naming the full path, with the
            // original as cause. This covers a missing file, malformed XML or an error in
            // config2properties.
            throw new IllegalStateException("Configuration " + xmlFilePath + " could not be read", ex);

        } finally {
            if (xmlFileStream != null) {
                try {
                    xmlFileStream.close();
                } catch (IOException iox) {
                    iox.printStackTrace();
                }
            }
        }

    }

    /**
     * Walks mdkexchange, then the application element, then properties, then the property
     * elements. A root with another name adds nothing and raises no error. Every matching
     * application node and every properties child is read in document order, so a key given twice
     * ends with its last value.
     */
    private void config2properties(Document xmlDoc, ApplicationType applicationType) {

        NodeList rootNodeChildren = null;

        Node rootNode = xmlDoc.getDocumentElement();
        String rootElementName = rootNode.getNodeName();

        if (rootElementName.equals("mdkexchange")) {

            rootNodeChildren = rootNode.getChildNodes();

            // Application bestimmen
            for (int i = 0; i < rootNodeChildren.getLength(); i++) {

                Node applicationNode = rootNodeChildren.item(i);

                // Text and comment nodes have names such as "#text", so only elements can match.
                // For example, <filecollector> and <FILECOLLECTOR> both match FileCollector.
                if (applicationNode.getNodeName().toUpperCase().equals(applicationType.toString().toUpperCase())) {
                    NodeList applicationNodeChildren = applicationNode.getChildNodes();

                    for (int j = 0; j < applicationNodeChildren.getLength(); j++) {

                        Node applicationNodeDetail = applicationNodeChildren.item(j);

                        if (applicationNodeDetail.getNodeName().equals("properties")) {
                            NodeList propertyNodeChildren = applicationNodeDetail.getChildNodes();

                            for (int k = 0; k < propertyNodeChildren.getLength(); k++) {

                                Node propertyNode = propertyNodeChildren.item(k);
                                // Whitespace text between property elements is skipped here. Each
                                // element's tag name becomes the key and its full, untrimmed text
                                // content becomes the value; for example,
                                // <main.queuesize>20</main.queuesize> gives main.queuesize=20.
                                if (propertyNode != null && propertyNode.getNodeType() == Node.ELEMENT_NODE) {
                                    Element propertyElement = (Element) propertyNode;
                                    String property = propertyElement.getTagName();
                                    String value = propertyElement.getTextContent();
                                    if (this.debugMode) {
                                        LOGGER.info("Load Property from xml: " + property + " = " + value + " {" + applicationType.toString() + "}");
                                    }
                                    this.properties.setProperty(property, value);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

}
