/*
 * Builds the file watcher's configuration objects and writes its result files. Data source
 * configuration comes from one of two places: DOM documents (a main file whose
 * mdkexchange/filewatcher/datasource entries become FWDataSource objects, and a content file whose
 * datasource entries become FWDataSourceContent objects), or an HTTP GET to a URL taken from
 * Properties, whose XML reply JAXB unmarshals and which mapWS2DataSourceContent then converts item
 * by item. Both content paths build a seven-field cron string, seconds through year, that defaults
 * to all wildcards. They log missing CSV or XML settings but still return the entry.
 * createFWResultXml turns an FWResult into an indented XML file, and every member is static, so
 * the only shared state is the logger.
 */
package de.eldavex.exchange.filewatcher;

import de.eldavex.mdkutils.DateTime;
import de.eldavex.webservice.misc.MdkWsFwDsConfig;
import de.eldavex.webservice.misc.MdkWsFwDscConfig;
import de.eldavex.webservice.result.MdkWsResultDatasource;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jboss.logging.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FWUtils {
	/**
	 * Shared logger, used by the two content mappers to report incomplete CSV or XML settings;
	 * createFWResultXml prints its failures to standard error instead.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(FWUtils.class);


	/**
	 * 
	 * converts webservice_dscitem to FWDataSourceContent
	 * 
	 * @param dsc webservice_dscitem
	 * @return FWDataSourceContent converted FWDataSourceContent
	 */
	public static FWDataSourceContent mapWS2DataSourceContent(MdkWsFwDscConfig dsc){
		
		// A new object is built on every call, so each webservice content item yields its own
		// independent FWDataSourceContent.
		FWDataSourceContent dataSourceContent = new FWDataSourceContent();
		
		// set FWDataSourceContent
		dataSourceContent.setId(dsc.getDsContentId());
		dataSourceContent.setDatasourceName(dsc.getDsContentName());
		// Flags become booleans by a case-insensitive comparison with "Y", so "y" and "Y" give
		// true and any other text gives false. A null flag would throw NullPointerException at
		// this call.
		dataSourceContent.setEnabled(dsc.getEnabled().equalsIgnoreCase("Y"));
		dataSourceContent.setExchangetype(dsc.getExchangeType());
		dataSourceContent
			.setExchangeformat(dsc.getExchangeFormat());
		dataSourceContent.setCharSet(dsc.getCsvCharSet());
		dataSourceContent
				.setFieldSeperator(dsc.getCsvFieldSeperator());
		dataSourceContent.setPreserveWhitespaces(
				dsc.getCsvPreserveWhitespaces().equalsIgnoreCase("Y"));
		dataSourceContent.setXmlSchemaPath(dsc.getXmlSchemaDirectory());
		dataSourceContent
				.setXmlSchemaFileName(dsc.getXmlSchemaFile());
		dataSourceContent.setXsdValidator(dsc.getXsdValidation());
		dataSourceContent.setFilePattern(dsc.getFilePattern());
		dataSourceContent.seteMail(dsc.geteMail());
		dataSourceContent.setSourcePath(dsc.getSourceDirectory());
		dataSourceContent
				.setHistoryPath(dsc.getHistoryDirectory());
		dataSourceContent
				.setExtentionHistory(dsc.getHistoryExtention());
		dataSourceContent.setRetentionHistory(
				dsc.getHistoryRetention());
		dataSourceContent.setLogPath(dsc.getLogDirectory());
		dataSourceContent.setLogFileName(dsc.getLogFile());
		dataSourceContent
				.setNextRunFile(dsc.getNextRunFile());
		dataSourceContent
				.setResultPath(dsc.getResultDirectory());
		dataSourceContent
				.setExtentionResult(dsc.getResultExtention());
		dataSourceContent.setRetentionResult(
				dsc.getResultRetention());
		dataSourceContent.setNextRun(dsc.getNextRun());
		dataSourceContent.setHost(dsc.getHost());
		dataSourceContent.setPort(dsc.getPort());
		dataSourceContent.setLoginUser(dsc.getLoginUser());
		dataSourceContent.setLoginPassword(dsc.getLoginPassword());
		dataSourceContent.setSourcePathFC(dsc.getSourcePath());
		dataSourceContent.setTargetPath(dsc.getTargetPath());
		dataSourceContent.setHeilmiPath(dsc.getHeilmiPath());
		dataSourceContent.setTempPath(dsc.getTempPath());
		dataSourceContent.setArchiveEnabled(dsc.getArchiveEnabled().equalsIgnoreCase("Y"));

		// create Cron String
		String cronString = "* * * * * ? *";
		// The seconds value alone decides whether a schedule is built; the other six fields are
		// then taken as sent. Each field is followed by a space, so 0, 30, 2, *, *, ?, * gives "0
		// 30 2 * * ? * " with a trailing blank.
		if (dsc.getSecond() != null && !dsc.getSecond().isEmpty()) {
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
		
		// check Config
		if (dataSourceContent.getExchangeformat() != null && dataSourceContent.getExchangeformat().equalsIgnoreCase("CSV")) {
			if (dataSourceContent.getFieldSeperator() == null || dataSourceContent.getFieldSeperator().isEmpty()) {
				LOGGER.error("CSV Seperator missing");
			}
			if (dataSourceContent.getCharSet() == null || dataSourceContent.getCharSet().isEmpty()) {
				LOGGER.error("CSV CharSet missing");
			}
		} else {
			// For non-CSV formats, a schema file name without a validator name is reported; a
			// missing schema file name is accepted silently.
			if (dataSourceContent.getXmlSchemaFileName() != null
					&& !dataSourceContent.getXmlSchemaFileName().isEmpty()
					&& (dataSourceContent.getXsdValidator() == null
							|| dataSourceContent.getXsdValidator().isEmpty())) {
				LOGGER.error("XML Validator missing");
			}
		}
		
		return dataSourceContent;
		
	}

	/**
	 * this function is used to create a list of all the datasources defined in
	 * a main configuration file
	 * 
	 * @param xmlDoc
	 *            the XML file
	 * @return ArrayList of all datasources configured in the main configuration
	 *         file
	 */
	public static ArrayList<FWDataSource> mainConfigFile2FWDataSource(
			Document xmlDoc) {
		ArrayList<FWDataSource> dataSourceList = new ArrayList<FWDataSource>();
		NodeList rootNodeChildren = null;

		// Only a root element named exactly mdkexchange is read; any other root gives an empty
		// list.
		Node rootNode = xmlDoc.getDocumentElement();
		String rootElementName = rootNode.getNodeName();
		if (rootElementName.equals("mdkexchange")) {

			// Only direct children are walked, so a datasource element counts only if it sits
			// directly inside a filewatcher element that is itself a direct child of the root.
			// Entries from several filewatcher elements all end up in the same list.
			rootNodeChildren = rootNode.getChildNodes();
			for (int g = 0; g < rootNodeChildren.getLength(); g++) {
				Node applicationNode = rootNodeChildren.item(g);
				if (applicationNode.getNodeName().equals("filewatcher")) {

					NodeList applicationNodeChildren = applicationNode
							.getChildNodes();
					for (int h = 0; h < applicationNodeChildren.getLength(); h++) {
						Node applicationNodeDetail = applicationNodeChildren
								.item(h);
						if (applicationNodeDetail.getNodeName().equals(
								"datasource")) {

							NodeList datasourceList = applicationNodeDetail
									.getChildNodes();
							// One FWDataSource per datasource element. It is added even if none of
							// the known child tags appear, leaving its fields unset.
							FWDataSource dataSource = new FWDataSource();
							for (int i = 0; i < datasourceList.getLength(); i++) {
								Node datasourceNode = datasourceList.item(i);
								// Whitespace text and comment nodes between elements are skipped
								// by this node-type check.
								if (datasourceNode != null
										&& datasourceNode.getNodeType() == Node.ELEMENT_NODE) {
									Element dataSourceElement = (Element) datasourceNode;
									if (dataSourceElement.getTagName().equals(
											"datasource_id")) {
										// The id text must be plain digits with no surrounding
										// whitespace, or Integer.valueOf throws
										// NumberFormatException and the whole parse fails.
										dataSource.setId(Integer
												.valueOf(dataSourceElement
														.getTextContent()));
									}
									// A tag that occurs twice overwrites the earlier value, so the
									// last occurrence wins. The flags enabled and move_to_temp are
									// passed on as raw text, whereas the webservice mappers pass
									// booleans.
									if (dataSourceElement.getTagName().equals(
											"description")) {
										dataSource
												.setDescription(dataSourceElement
														.getTextContent());
									}
									if (dataSourceElement.getTagName().equals(
											"enabled")) {
										dataSource
												.setEnabled(dataSourceElement
														.getTextContent());
									}
									if (dataSourceElement.getTagName().equals(
											"path")) {
										dataSource.setPath(dataSourceElement
												.getTextContent());
									}
									if (dataSourceElement.getTagName().equals(
											"configxml")) {
										dataSource
												.setConfigxml(dataSourceElement
														.getTextContent());
									}
									if (dataSourceElement.getTagName().equals(
											"move_to_temp")) {
										dataSource
												.setMoveToTemp(dataSourceElement
														.getTextContent());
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
	 * this function is used to create a list of all the datasourcecontent
	 * of the enabled datasources (over the webservice)
	 * 
	 * @param ap Properties
	 * @return ArrayList of all datasourcecontent of the enabled datasources
	 * @throws Exception
	 * 
	 */

	public static ArrayList<FWDataSourceContent> mainConfigFile2FWDataSourceContentWS(Properties ap) throws Exception {

		List<FWDataSource> dataSourceList = new ArrayList<FWDataSource>();
		ArrayList<FWDataSourceContent> dataSourceContentList = new ArrayList<FWDataSourceContent>();

		// Calls the webservice and fill all incoming fileproviderconfigurations
		String uri = ap.getProperty("webservice.getdatasource");

		URL url = new URL(uri);
	    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	    // The Accept header asks for the XML form of the reply, which is the form the JAXB
	    // unmarshaller below can read.
	    connection.setRequestMethod("GET");
	    connection.setRequestProperty("Accept","application/xml");

	    // For an HTTP error status, getInputStream throws an IOException that propagates to the
	    // caller, so nothing is returned in that case.
	    InputStream xml = connection.getInputStream();
	    // A new JAXBContext is built on each call, bound to the MdkWsResultDatasource result type.
	    JAXBContext jaxbContext = JAXBContext.newInstance(MdkWsResultDatasource.class);
	    Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
	    MdkWsResultDatasource wsResult = (MdkWsResultDatasource) jaxbUnmarshaller.unmarshal(xml);
	      
	    // The connection is closed only after unmarshal has read the whole stream; closing it
	    // earlier would cut the reply off.
	    connection.disconnect();

		List<MdkWsFwDsConfig> dsConfigList = wsResult.getFwDatasource();

		// Loop Incoming DataSources
		for (MdkWsFwDsConfig dsConfig : dsConfigList) {
			
			// create FWDataSource
			FWDataSource dataSource = new FWDataSource();
			dataSource.setDescription(dsConfig.getDescription());
			// Same "Y" test as in mapWS2DataSourceContent; a null enabled or moveToTemp value
			// would throw here.
			dataSource.setEnabled(dsConfig.getEnabled().equalsIgnoreCase("Y"));
			dataSource.setId(dsConfig.getDatasourceId());
			dataSource.setMoveToTemp(dsConfig.getMoveToTemp().equalsIgnoreCase("Y"));
			dataSource.setPath(dsConfig.getPath());

			dataSourceList.add(dataSource);

			// take incoming config only when DS is enabled
			if (dsConfig.getEnabled().equalsIgnoreCase("Y")) {

				//get DSC List
				List<MdkWsFwDscConfig> dscConfigList = dsConfig.getDatasourceContentConfig();
				for (MdkWsFwDscConfig dscConfig : dscConfigList) {
					
					// set FWDataSourceContent
					FWDataSourceContent dataSourceContent = FWUtils.mapWS2DataSourceContent(dscConfig);
					dataSourceContentList.add(dataSourceContent);
				}
				// end Loop DSC
			}
		}
		// end Loop DS

		return dataSourceContentList;
	}

	/**
	 * this function is used to create a list of all the datasourcecontent
	 * of the archive enabled datasources (over the webservice) (Archive)
	 * 
	 * @param ap Properties
	 * @return ArrayList of all datasourcecontent of the archive enabled datasources
	 * @throws Exception
	 * 
	 */

	public static ArrayList<FWDataSourceContent> mainConfigFile2FWDataSourceContentArchiveWS(Properties ap) throws Exception {

		List<FWDataSource> dataSourceList = new ArrayList<FWDataSource>();
		ArrayList<FWDataSourceContent> dataSourceContentList = new ArrayList<FWDataSourceContent>();

		// Calls the webservice and fill all incoming fileproviderconfigurations
		String uri = ap.getProperty("webservice.getdatasourceArchive");

		URL url = new URL(uri);
	    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	    connection.setRequestMethod("GET");
	    connection.setRequestProperty("Accept","application/xml");

	    InputStream xml = connection.getInputStream();
	    JAXBContext jaxbContext = JAXBContext.newInstance(MdkWsResultDatasource.class);
	    Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
	    MdkWsResultDatasource wsResult = (MdkWsResultDatasource) jaxbUnmarshaller.unmarshal(xml);
	      
	    connection.disconnect();

		List<MdkWsFwDsConfig> dsConfigList = wsResult.getFwDatasource();

		// Loop Incoming DataSources
		for (MdkWsFwDsConfig dsConfig : dsConfigList) {
			
			// create FWDataSource
			FWDataSource dataSource = new FWDataSource();
			dataSource.setDescription(dsConfig.getDescription());
			// Only description, archive flag and id are copied here; moveToTemp and path stay
			// unset in this variant.
			dataSource.setArchiveEnabled(dsConfig.getArchiveEnabled().equalsIgnoreCase("Y"));
			dataSource.setId(dsConfig.getDatasourceId());

			dataSourceList.add(dataSource);

			// take incoming config only when archive is enabled for the DS
			if (dsConfig.getArchiveEnabled().equalsIgnoreCase("Y")) {

				//get DSC List
				List<MdkWsFwDscConfig> dscConfigList = dsConfig.getDatasourceContentConfig();
				for (MdkWsFwDscConfig dscConfig : dscConfigList) {
					
					// set FWDataSourceContent
					FWDataSourceContent dataSourceContent = FWUtils.mapWS2DataSourceContent(dscConfig);
					dataSourceContentList.add(dataSourceContent);
				}
				// end Loop DSC
				
			}
		}
		// end Loop DS

		return dataSourceContentList;
	}


	/**
	 * this function is used to map all the enabled datasources to their
	 * datasourcecontent (over the webservice)
	 * 
	 * @param ap Properties
	 * @return HashMap of the enabled datasources and their datasourcecontent
	 * @throws Exception
	 * 
	 */

	public static HashMap<FWDataSource, ArrayList<FWDataSourceContent>> mainConfigFile2FWDataSourceContentALLWS(Properties ap) throws Exception {
		
		HashMap<FWDataSource, ArrayList<FWDataSourceContent>> hMap = new HashMap<FWDataSource, ArrayList<FWDataSourceContent>>();

		// Calls the webservice and fill all incoming fileproviderconfigurations
		String uri = ap.getProperty("webservice.getdatasource");

		URL url = new URL(uri);
	    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	    connection.setRequestMethod("GET");
	    connection.setRequestProperty("Accept","application/xml");

	    InputStream xml = connection.getInputStream();
	    JAXBContext jaxbContext = JAXBContext.newInstance(MdkWsResultDatasource.class);
	    Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
	    MdkWsResultDatasource wsResult = (MdkWsResultDatasource) jaxbUnmarshaller.unmarshal(xml);
	      
	    connection.disconnect();

		List<MdkWsFwDsConfig> dsConfigList = wsResult.getFwDatasource();

		// Loop Incoming DataSources
		for (MdkWsFwDsConfig dsConfig : dsConfigList) {
			
			// create FWDataSource
			FWDataSource dataSource = new FWDataSource();
			dataSource.setDescription(dsConfig.getDescription());
			dataSource.setEnabled(dsConfig.getEnabled().equalsIgnoreCase("Y"));
			dataSource.setId(dsConfig.getDatasourceId());
			dataSource.setMoveToTemp(dsConfig.getMoveToTemp().equalsIgnoreCase("Y"));
			dataSource.setPath(dsConfig.getPath());

			// take incoming config only when DS is enabled
			if (dsConfig.getEnabled().equalsIgnoreCase("Y")) {

				ArrayList<FWDataSourceContent> dataSourceContentList = new ArrayList<FWDataSourceContent>();

				//get DSC List
				List<MdkWsFwDscConfig> dscConfigList = dsConfig.getDatasourceContentConfig();
				for (MdkWsFwDscConfig dscConfig : dscConfigList) {
					
					// set FWDataSourceContent
					FWDataSourceContent dataSourceContent = FWUtils.mapWS2DataSourceContent(dscConfig);
					dataSourceContentList.add(dataSourceContent);
				
				}
				// end Loop DSC
				
				// add to hashmap
				hMap.put(dataSource, dataSourceContentList);
			}
		}
		// end Loop DS

		return hMap;
	}
	
	
	/**
	 * Reads a content configuration document into one FWDataSourceContent per datasource element,
	 * including disabled ones. A root element other than mdkexchangecontent gives an empty list.
	 */
	public static ArrayList<FWDataSourceContent> configFile2FWDataSourceContent(
			Document xmlDoc, FWDataSource dataSource) {
		ArrayList<FWDataSourceContent> dataSourceContentList = new ArrayList<FWDataSourceContent>();
		NodeList nodes = null;
		Node node = xmlDoc.getDocumentElement();
		String rootElementName = node.getNodeName();
		if (rootElementName.equals("mdkexchangecontent")) {
			// getElementsByTagName searches all descendants in document order. Datasource elements
			// at any depth therefore count, unlike mainConfigFile2FWDataSource, which reads direct
			// children only.
			nodes = xmlDoc.getElementsByTagName("datasource");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);
				FWDataSourceContent dataSourceContent = new FWDataSourceContent();
				// Each tag is searched among all descendants of this datasource element. When it
				// occurs several times the loop keeps the last value, and when it is absent the
				// field stays unset.
				NodeList nodeList = element
						.getElementsByTagName("datasource_content_id");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setId(Integer.valueOf(nodeElement
							.getTextContent()));
				}

				nodeList = element.getElementsByTagName("datasourcename");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setDatasourceName(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("enabled");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					// Enabled is passed on as text here, while mapWS2DataSourceContent converts it
					// to a boolean.
					dataSourceContent.setEnabled(nodeElement.getTextContent());
				}

				nodeList = element.getElementsByTagName("exchangetype");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setExchangetype(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("exchangeformat");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setExchangeformat(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("csvcharset");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setCharSet(nodeElement.getTextContent());
				}

				nodeList = element.getElementsByTagName("fieldseperator");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setFieldSeperator(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("preservewhitespaces");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setPreserveWhitespaces(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("xmlschemadir");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setXmlSchemaPath(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("xmlschema");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setXmlSchemaFileName(nodeElement
							.getTextContent());
				}

				
				nodeList = element.getElementsByTagName("xsdvalidation");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setXsdValidator(nodeElement
							.getTextContent());
				}

				
				nodeList = element.getElementsByTagName("filepattern");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setFilePattern(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("email");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.seteMail(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("sourcedir");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setSourcePath(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("historydir");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setHistoryPath(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("extention_history");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setExtentionHistory(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("retention_history");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					// Like the ids, the retention values must be plain integers without
					// whitespace, or NumberFormatException aborts the whole parse.
					dataSourceContent.setRetentionHistory(Integer
							.valueOf(nodeElement.getTextContent()));
				}

				nodeList = element.getElementsByTagName("logdir");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setLogPath(nodeElement.getTextContent());
				}

				nodeList = element.getElementsByTagName("logfile");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setLogFileName(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("nextrunfile");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setNextRunFile(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("resultdir");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setResultPath(nodeElement
							.getTextContent());
				}

				nodeList = element.getElementsByTagName("extention_result");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setExtentionResult(nodeElement
							.getTextContent());
				}
	
				nodeList = element.getElementsByTagName("retention_result");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setRetentionResult(Integer
							.valueOf(nodeElement.getTextContent()));
				}

				nodeList = element.getElementsByTagName("archiveenabled");
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element nodeElement = (Element) nodeList.item(j);
					dataSourceContent.setArchiveEnabled(nodeElement
							.getTextContent());
				}
				
				// Without a timetable element the schedule keeps the all-wildcard default, which
				// runs every second.
				nodeList = element.getElementsByTagName("timetable");
				String cronString = "* * * * * ? *";
				if (nodeList.getLength() > 0) {
					// Only the first timetable is used. Its child elements are joined in document
					// order whatever their tag names, so the position of each child, not its name,
					// decides which cron field it fills.
					Element timeTableElement = (Element) nodeList.item(0);
					NodeList timeTableNodes = timeTableElement.getChildNodes();

					cronString = "";
					for (int j = 0; j < timeTableNodes.getLength(); j++) {
						if (timeTableNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
							Element cronElement = (Element) timeTableNodes
									.item(j);
							// For example, children with 0, 15, 6, *, *, ? and * give "0 15 6 * *
							// ? * ". An empty timetable yields an empty string, not the default.
							cronString += cronElement.getTextContent() + " ";
						}
					}
				}
				
				dataSourceContent.setCron(cronString);
			
				// As in the webservice mapping, a missing exchange format counts as non-CSV and a
				// missing schema file name as none.
				if (dataSourceContent.getExchangeformat() != null && dataSourceContent.getExchangeformat().equalsIgnoreCase("CSV")) {
					if (dataSourceContent.getFieldSeperator() == null
							|| dataSourceContent.getFieldSeperator().isEmpty()) {
						LOGGER.error(
								"CSV Seperator missing"
										);
					}
					if (dataSourceContent.getCharSet() == null
							|| dataSourceContent.getCharSet().isEmpty()) {
						LOGGER.error(
								"CSV CharSet missing"
										);
					}
				} else {
					if (dataSourceContent.getXmlSchemaFileName() != null && !dataSourceContent.getXmlSchemaFileName().isEmpty()
							&& (dataSourceContent.getXsdValidator() == null || dataSourceContent
									.getXsdValidator().isEmpty())) {
						LOGGER.error(
								"XML Validator missing"
										);
					}
				}
				
				dataSourceContentList.add(dataSourceContent);
			}
		}

		return dataSourceContentList;
	}
	/**
	 * Writes the outcome of one processed file as XML to getFileNamePath, and only when
	 * isWriteResult is true. The layout is result/datasource holding fileId, file and
	 * details/status, where status lists the messages, stack frames, status value, timestamp and
	 * the two element counts.
	 */
	public static void createFWResultXml(FWResult fwResult) {
		
		
		if (fwResult.isWriteResult()) {
			
			String fileNamePath = fwResult.getFileNamePath();
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = null;
			Document doc = null;
			// The parser is namespace-aware and does not validate; the elements created below
			// carry no namespace.
			factory.setNamespaceAware(true); 
			factory.setValidating(false);
			
			try {
				builder = factory.newDocumentBuilder();	
				
				doc = builder.newDocument();
				Element rootElement = doc.createElement("result");
				doc.appendChild(rootElement);
				
				Element datasourceElement = doc.createElement("datasource");
				rootElement.appendChild(datasourceElement);
					
				// add elements
				Element idElement = doc.createElement("fileId");
				idElement.setTextContent(fwResult.getDataSourceFileId());
				datasourceElement.appendChild(idElement);
				
				Element fileElement = doc.createElement("file");
				fileElement.setTextContent(fwResult.getFileName());
				datasourceElement.appendChild(fileElement);	
				
				Element detailsElement = doc.createElement("details");
				datasourceElement.appendChild(detailsElement);
				
				Element statusElement = doc.createElement("status");
				detailsElement.appendChild(statusElement);
				
				// Children appear in append order, so all messages come first, then the stack
				// frames, then the summary elements.
				for (FWMessage message : fwResult.getMessageList()) {
					Element messageElement = doc.createElement("message");
					statusElement.appendChild(messageElement);
					
					Element typeElement = doc.createElement("type");
					typeElement.setTextContent(message.getLogOutputType().toString());
					messageElement.appendChild(typeElement);	
					
					Element textElement = doc.createElement("text");
					textElement.setTextContent(message.getMessage());
					messageElement.appendChild(textElement);	
				}
				
				for (StackTraceElement stack : fwResult.getStackTraceList()) {
					Element stackElement = doc.createElement("stack");
					// Each frame is stored as its toString text, so there is one stack element per
					// frame.
					stackElement.setTextContent(stack.toString());
					statusElement.appendChild(stackElement);
				}

				Element valueElement = doc.createElement("value");
				// A null status or element count would throw NullPointerException in these
				// toString calls. It is caught below, and no file is written.
				valueElement.setTextContent(fwResult.getStatus().toString());
				statusElement.appendChild(valueElement);
				
				Element timestampElement = doc.createElement("timestamp");
				// The timestamp records when this file is written, not when the processing
				// happened, in the DATE_FORMAT_XSD_DATETIME format.
				timestampElement.setTextContent(DateTime.getCurrentDateTime(DateTime.DATE_FORMAT_XSD_DATETIME));
				statusElement.appendChild(timestampElement);	

				Element elementCount = doc.createElement("elements");
				elementCount.setTextContent(fwResult.getElementCount().toString());
				statusElement.appendChild(elementCount);	

				Element elementCountAll = doc.createElement("elementsAll");
				elementCountAll.setTextContent(fwResult.getElementCountAll().toString());
				statusElement.appendChild(elementCountAll);

				// Transform the DOM Object to an XML File
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				StreamResult result = new StreamResult(new File(fileNamePath));
				
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				// INDENT alone does not fix the indent width; this key, read by transformers that
				// support it, sets four spaces per level.
				transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
				
				// The StreamResult targets a File, so an existing file at that path is replaced.
				transformer.transform(source, result);
				
			} catch (Exception ex) {
				// Any failure is printed and swallowed; the caller gets no signal, and a failure
				// before transform leaves no file behind.
				ex.printStackTrace();
			}
			
		}
	}

}
