package de.eldavex.mdkutils;

import java.io.File;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.jboss.logging.Logger;
import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Loads XML files into DOM documents and validates them against an XSD. Files are addressed as
 * path + "/" + fileName.
 */
public class XmlProcessing {
	private final static Logger LOGGER = Logger.getLogger(XmlProcessing.class);

	/** Public id given to schema warnings handed on by validateXmlSAX. */
	public final static String SC_WARN = "SC_WARN";

	public static Document getXmlDoc(String path, String fileName) throws Exception {
		return newDocumentBuilder(null).parse(new File(path + "/" + fileName));
	}

	/**
	 * Validates the file with the javax.xml.validation Validator. Every schema error is added to
	 * exceptions instead of being thrown; the parsed document is returned. A file that is not
	 * well-formed throws.
	 */
	public static Document validateXmlJavax(String xmlPath, String xmlFile, String xsdPath, String xsdFile,
			List<SAXParseException> exceptions) throws Exception {
		File file = new File(xmlPath + "/" + xmlFile);
		Validator validator = loadSchema(xsdPath, xsdFile).newValidator();
		validator.setErrorHandler(new CollectingErrorHandler(exceptions, false));
		validator.validate(new StreamSource(file));
		return newDocumentBuilder(null).parse(file);
	}

	/**
	 * Validates while the SAX parser builds the document. Schema errors are added to exceptions,
	 * schema warnings too, with the public id SC_WARN; the parsed document is returned.
	 */
	public static Document validateXmlSAX(String xmlPath, String xmlFile, String xsdPath, String xsdFile,
			List<SAXParseException> exceptions) throws Exception {
		DocumentBuilder builder = newDocumentBuilder(loadSchema(xsdPath, xsdFile));
		builder.setErrorHandler(new CollectingErrorHandler(exceptions, true));
		return builder.parse(new File(xmlPath + "/" + xmlFile));
	}

	/**
	 * Parses the file and validates the document tree; the first schema error is thrown.
	 */
	public static Document validateXmlDOM(String xmlPath, String xmlFile, String xsdPath, String xsdFile)
			throws Exception {
		Document doc = getXmlDoc(xmlPath, xmlFile);
		loadSchema(xsdPath, xsdFile).newValidator().validate(new DOMSource(doc));
		return doc;
	}

	private static Schema loadSchema(String xsdPath, String xsdFile) throws SAXException {
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		return factory.newSchema(new File(xsdPath + "/" + xsdFile));
	}

	private static DocumentBuilder newDocumentBuilder(Schema schema) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setSchema(schema);
		return factory.newDocumentBuilder();
	}

	/**
	 * Collects errors; fatal errors (not well-formed XML) are thrown, as parsing cannot go on.
	 */
	private static class CollectingErrorHandler implements ErrorHandler {
		private final List<SAXParseException> exceptions;
		private final boolean keepWarnings;

		CollectingErrorHandler(List<SAXParseException> exceptions, boolean keepWarnings) {
			this.exceptions = exceptions;
			this.keepWarnings = keepWarnings;
		}

		@Override
		public void warning(SAXParseException ex) {
			LOGGER.warn(ex.getMessage());
			if (keepWarnings) {
				exceptions.add(new SAXParseException(ex.getMessage(), SC_WARN, ex.getSystemId(), ex.getLineNumber(),
						ex.getColumnNumber(), ex));
			}
		}

		@Override
		public void error(SAXParseException ex) {
			exceptions.add(ex);
		}

		@Override
		public void fatalError(SAXParseException ex) throws SAXException {
			throw ex;
		}
	}
}
