/*
 * Checks that the exchange status run counts, for each data source content, the files still
 * waiting in the source directory and the finished and failed files in the history directory, and
 * writes these counts into status.xml under the configured status path. The test builds a content
 * file and a main configuration through ExchangeTestSupport, places the files, runs
 * FWProcessExchangeStatus once and reads the result back with XPath.
 */
package de.eldavex.exchange.filewatcher;

import static de.eldavex.exchange.ExchangeTestSupport.datasource;
import static de.eldavex.exchange.ExchangeTestSupport.fwProperties;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.eldavex.exchange.ExchangeTestSupport;
import de.eldavex.exchange.application.ApplicationType;

import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/**
 * ExchangeStatus (FWProcessExchangeStatus.run) writes status.xml on an XML configuration.
 */
class ExchangeStatusTest {

	@TempDir
	Path dir;

	@Test
	void statusFileCountsPendingDoneAndErrorFilesPerContent() throws Exception {
		try (ExchangeTestSupport support = new ExchangeTestSupport(dir)) {
			support.write(dir.resolve("content.xml"), "<mdkexchangecontent>\n"
					+ support.fwContent(11, "leit", "SQR_LEIT", "CSV", "") + "</mdkexchangecontent>\n");
			// Two .csv files sit in the source directory, and the expected pending count of 2
			// shows that ignored.txt is not counted for this content.
			support.write(dir.resolve("leit/in/x.csv"), "x");
			support.write(dir.resolve("leit/in/y.csv"), "y");
			support.write(dir.resolve("leit/in/ignored.txt"), "z");
			// The two .hist files are expected to count as done and the .ERR file as an error,
			// giving 2 and 1, and the name of the error file must appear in errorDetails.
			support.write(dir.resolve("leit/history/a.csv.20240101120000.hist"), "a");
			support.write(dir.resolve("leit/history/b.csv.20240101120000.hist"), "b");
			support.write(dir.resolve("leit/history/c.csv.ERR"), "c");

			new FWProcessExchangeStatus().run(support.config(ApplicationType.FileWatcher,
					"<filewatcher>\n" + fwProperties("<exchange.statusPath>" + dir + "</exchange.statusPath>\n")
							+ datasource(1, dir.toString(), "content.xml") + "</filewatcher>\n"));

			Document status = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(dir.resolve("status.xml").toFile());
			XPath xpath = XPathFactory.newInstance().newXPath();
			// The XPath prefix selects content leit under the data source named DS 1, which is the
			// name the test expects for data source id 1.
			String content = "/MDKDataExchangeStatus/dataSource[dataSourceName='DS 1']/dataSourceContent[contentName='leit']/";
			assertEquals("2", xpath.evaluate(content + "filesPending", status));
			assertEquals("2", xpath.evaluate(content + "filesDone", status));
			assertEquals("1", xpath.evaluate(content + "filesError", status));
			assertEquals("c.csv.ERR", xpath.evaluate(content + "errorDetails/errorFile", status));
		}
	}
}
