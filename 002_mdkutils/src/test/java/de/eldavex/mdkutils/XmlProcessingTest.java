/*
 * Runs the three validation routes of XmlProcessing against a small schema: a list of int elements
 * n, once with a conforming file and once with one whose second n holds "x". The javax and SAX
 * routes must return a document and collect errors into the caller's list, while the DOM route
 * must throw.
 */
package de.eldavex.mdkutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.xml.sax.SAXParseException;

class XmlProcessingTest {

	@TempDir
	Path dir;

	@BeforeEach
	void writeFiles() throws Exception {
		Files.writeString(dir.resolve("s.xsd"),
				"<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>\n"
						+ "<xs:element name='list'><xs:complexType><xs:sequence>\n"
						+ "<xs:element name='n' type='xs:int' maxOccurs='unbounded'/>\n"
						+ "</xs:sequence></xs:complexType></xs:element></xs:schema>\n");
		Files.writeString(dir.resolve("ok.xml"), "<list>\n<n>1</n>\n<n>2</n>\n</list>\n");
		Files.writeString(dir.resolve("bad.xml"), "<list>\n<n>1</n>\n<n>x</n>\n</list>\n");
	}

	@Test
	void validFileGivesDocumentWithoutExceptions() throws Exception {
		List<SAXParseException> javax = new ArrayList<>();
		List<SAXParseException> sax = new ArrayList<>();

		// The javax route parses the file again after validating, so the returned document still
		// holds both n elements.
		Document doc = XmlProcessing.validateXmlJavax(dir.toString(), "ok.xml", dir.toString(), "s.xsd", javax);
		Document saxDoc = XmlProcessing.validateXmlSAX(dir.toString(), "ok.xml", dir.toString(), "s.xsd", sax);

		assertEquals(2, doc.getElementsByTagName("n").getLength());
		assertNotNull(saxDoc);
		assertTrue(javax.isEmpty());
		assertTrue(sax.isEmpty());
		assertNotNull(XmlProcessing.validateXmlDOM(dir.toString(), "ok.xml", dir.toString(), "s.xsd"));
	}

	@Test
	void invalidFileFillsListWithLineNumbersAndDomThrows() throws Exception {
		List<SAXParseException> javax = new ArrayList<>();
		List<SAXParseException> sax = new ArrayList<>();

		Document doc = XmlProcessing.validateXmlJavax(dir.toString(), "bad.xml", dir.toString(), "s.xsd", javax);
		Document saxDoc = XmlProcessing.validateXmlSAX(dir.toString(), "bad.xml", dir.toString(), "s.xsd", sax);

		assertNotNull(doc);
		assertNotNull(saxDoc);
		// get(0) throws when nothing was collected, so these lines also prove that at least one
		// error was recorded.
		assertEquals(3, javax.get(0).getLineNumber());
		assertEquals(3, sax.get(0).getLineNumber());
		// validateXmlDOM sets no error handler, so the schema error escapes as a SAXParseException
		// instead of being collected.
		assertThrows(SAXParseException.class,
				() -> XmlProcessing.validateXmlDOM(dir.toString(), "bad.xml", dir.toString(), "s.xsd"));
	}
}
