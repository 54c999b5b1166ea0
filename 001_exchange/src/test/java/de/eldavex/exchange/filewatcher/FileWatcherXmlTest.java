/*
 * Runs the file watcher end to end on an XML configuration, called through FWProcessMain.run. Each
 * test writes a content.xml with one or more contents, drops input files into each content's in
 * directory and calls runFileWatcher. It then checks rows in the import tables, the history files
 * (.hist for success, .ERR for failure), the result XML and the process log. The cases cover the
 * SQR_LEIT CSV import, the SQR_MIND XML import with and without schema validation, three order
 * tracking CSV types, cron matching for each content, and an unreadable main configuration. Each
 * test gets a fresh ExchangeTestSupport, which is closed afterwards.
 */
package de.eldavex.exchange.filewatcher;

import static de.eldavex.exchange.ExchangeTestSupport.datasource;
import static de.eldavex.exchange.ExchangeTestSupport.fwProperties;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.eldavex.exchange.ExchangeTestSupport;
import de.eldavex.exchange.application.ApplicationType;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FileWatcher runs with main.datasourceConfigType XML, through FWProcessMain.run as the scheduler
 * calls it.
 */
class FileWatcherXmlTest {

	/**
	 * This is the schema for the MIND test documents. RDVersorgung is xs:int, so a non-numeric
	 * value fails validation, and both diagnoses are optional.
	 */
	static final String MIND_XSD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>\n"
			+ "<xs:element name='MIND3BW'><xs:complexType><xs:sequence>\n"
			+ "<xs:element name='Einsatz' maxOccurs='unbounded'><xs:complexType><xs:sequence>\n"
			+ "<xs:element name='Strukturdaten'><xs:complexType><xs:sequence>\n"
			+ "<xs:element name='Leitstelle' type='xs:string'/></xs:sequence></xs:complexType></xs:element>\n"
			+ "<xs:element name='RettungstechnischeDaten'><xs:complexType><xs:sequence>\n"
			+ "<xs:element name='Primaerschluessel' type='xs:string'/>\n"
			+ "<xs:element name='Einsatzort' type='xs:string'/>\n"
			+ "<xs:element name='RDVersorgung' type='xs:int'/></xs:sequence></xs:complexType></xs:element>\n"
			+ "<xs:element name='ZeitenEinsatzablauf'><xs:complexType><xs:sequence>\n"
			+ "<xs:element name='Einsatzdatum' type='xs:date'/></xs:sequence></xs:complexType></xs:element>\n"
			+ "<xs:element name='Erkrankungen'><xs:complexType><xs:sequence>\n"
			+ "<xs:element name='Diagnose1' type='xs:string' minOccurs='0'/>\n"
			+ "<xs:element name='Diagnose2' type='xs:string' minOccurs='0'/>\n"
			+ "</xs:sequence></xs:complexType></xs:element>\n"
			+ "</xs:sequence></xs:complexType></xs:element>\n"
			+ "</xs:sequence></xs:complexType></xs:element></xs:schema>\n";

	/**
	 * Builds one Einsatz with the fixed control centre LS1, a fixed date and two diagnoses. The
	 * key becomes the Primaerschluessel, and rdVersorgung is inserted as given so that a test can
	 * break the schema.
	 */
	static String einsatz(String key, String rdVersorgung) {
		return "  <Einsatz>\n    <Strukturdaten>\n      <Leitstelle>LS1</Leitstelle>\n    </Strukturdaten>\n"
				+ "    <RettungstechnischeDaten>\n      <Primaerschluessel>" + key + "</Primaerschluessel>\n"
				+ "      <Einsatzort>Ulm</Einsatzort>\n      <RDVersorgung>" + rdVersorgung + "</RDVersorgung>\n"
				+ "    </RettungstechnischeDaten>\n    <ZeitenEinsatzablauf>\n"
				+ "      <Einsatzdatum>2024-01-15</Einsatzdatum>\n    </ZeitenEinsatzablauf>\n"
				+ "    <Erkrankungen>\n      <Diagnose1>101</Diagnose1>\n      <Diagnose2>102</Diagnose2>\n"
				+ "    </Erkrankungen>\n  </Einsatz>\n";
	}

	/**
	 * Joins the Einsatz fragments in order under a single MIND3BW root with a UTF-8 declaration;
	 * with no arguments the root is empty.
	 */
	static String mind(String... einsaetze) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MIND3BW>\n" + String.join("", einsaetze) + "</MIND3BW>\n";
	}

	@TempDir
	Path dir;
	ExchangeTestSupport support;

	@BeforeEach
	void setUp() {
		support = new ExchangeTestSupport(dir);
	}

	@AfterEach
	void tearDown() {
		support.close();
	}

	/**
	 * Every call overwrites content.xml in the temp directory and returns the main FileWatcher
	 * configuration, whose data source 1 points at that directory and file.
	 */
	private Properties config(String contents) throws Exception {
		support.write(dir.resolve("content.xml"), "<mdkexchangecontent>\n" + contents + "</mdkexchangecontent>\n");
		return support.config(ApplicationType.FileWatcher,
				"<filewatcher>\n" + fwProperties("") + datasource(1, dir.toString(), "content.xml") + "</filewatcher>\n");
	}

	/** A SQR_MIND content with the test schema and the given validator. */
	private Properties mindConfig(String validator) throws Exception {
		// The schema goes under mind/xsd and the content names that directory and that file. The
		// validator string becomes the xsdvalidation value, which the tests set to SAX or JAVAX.
		support.write(dir.resolve("mind/xsd/mind3bw.xsd"), MIND_XSD);
		return config(support.fwContent(12, "mind", "SQR_MIND", "XML", "<xmlschemadir>" + dir.resolve("mind/xsd")
				+ "</xmlschemadir>\n<xmlschema>mind3bw.xsd</xmlschema>\n<xsdvalidation>" + validator
				+ "</xsdvalidation>\n"));
	}

	/**
	 * Lists the files in the content's history directory whose names end with the suffix, so .hist
	 * and .ERR files can be counted separately.
	 */
	private File[] history(String name, String suffix) {
		return dir.resolve(name).resolve("history").toFile().listFiles((d, n) -> n.endsWith(suffix));
	}

	@Test
	void sqrLeitImportsRowsAndRejectsWrongFirstColumn() throws Exception {
		Properties p = config(support.fwContent(11, "leit", "SQR_LEIT", "CSV", ""));
		Path in = dir.resolve("leit/in");
		// good.csv has SQRBWLEITSTELLE as its first header and two rows, the second with an empty
		// AUFTRAGNR. bad.csv puts EINSATZNR first, and the import rejects it.
		support.write(in.resolve("good.csv"), "SQRBWLEITSTELLE;EINSATZNR;AUFTRAGNR\nLS1;E1;A1\nLS1;E2;\n");
		support.write(in.resolve("bad.csv"), "EINSATZNR;SQRBWLEITSTELLE\nE1;LS1\n");

		support.runFileWatcher(p);

		assertEquals(2, support.count("IMP_SQR_LEITSTELLEN_TB", "DATASOURCEFILENAME = 'good.csv' AND DATASOURCEID = 1"));
		// The empty AUFTRAGNR is expected to be stored as '0', so exactly one of the two rows
		// matches.
		assertEquals(1, support.count("IMP_SQR_LEITSTELLEN_TB", "AUFTRAGNR = '0'"));
		assertEquals(1, history("leit", ".hist").length);
		// The history name is expected to be the original file name followed by fourteen digits
		// and .hist.
		assertTrue(history("leit", ".hist")[0].getName().matches("good\\.csv\\.\\d{14}\\.hist"));
		assertTrue(support.read(dir.resolve("leit/result/good.csv.result.xml")).contains("<value>DONE</value>"));
		assertTrue(Files.exists(dir.resolve("leit/history/bad.csv.ERR")));
		String badResult = support.read(dir.resolve("leit/result/bad.csv.result.xml"));
		assertTrue(badResult.contains("<value>ERROR</value>"));
		// The error text in the result must name the column that is expected first.
		assertTrue(badResult.contains("Erwartet wird 'SQRBWLEITSTELLE'"));
		assertTrue(support.read(dir.resolve("process.log")).contains("bad.csv"));
		assertFalse(Files.exists(in.resolve("good.csv")));

		// A second file named good.csv, written after the first has moved to history, is imported
		// again and raises the count from 2 to 3. A repeated file name is therefore not treated as
		// a duplicate.
		support.write(in.resolve("good.csv"), "SQRBWLEITSTELLE;EINSATZNR;AUFTRAGNR\nLS1;E3;A3\n");
		support.runFileWatcher(p);
		assertEquals(3, support.count("IMP_SQR_LEITSTELLEN_TB", "DATASOURCEFILENAME = 'good.csv'"), "same name again");
	}

	@Test
	void sqrMindImportsOrdersWithDetailRows() throws Exception {
		Properties p = mindConfig("SAX");
		support.write(dir.resolve("mind/in/m1.xml"), mind(einsatz("A-1", "1"), einsatz("A-2", "2")));

		support.runFileWatcher(p);

		// Each Einsatz yields one NA_AUFTRAG row, so two orders give 2. Each order's two diagnoses
		// give two NA_DIAGNOSE rows for its key, hence 2 for A-2.
		assertEquals(2, support.count("IMP_SQR_MIND3_TB", "MINDDATENART = 'NA_AUFTRAG' AND LEITSTELLE = 'LS1'"));
		assertEquals(2, support.count("IMP_SQR_MIND3_TB", "MINDDATENART = 'NA_DIAGNOSE' AND PRIMAERSCHLUESSEL = 'A-2'"));
		assertTrue(support.read(dir.resolve("mind/result/m1.xml.result.xml")).contains("<value>DONE</value>"));
		assertEquals(1, history("mind", ".hist").length);
	}

	@Test
	void sqrMindWithoutSchemaIsParsedUnvalidated() throws Exception {
		// No xmlschemadir or xmlschema is configured, so the file is expected to be imported
		// without validation.
		Properties p = config(support.fwContent(12, "mind", "SQR_MIND", "XML", ""));
		support.write(dir.resolve("mind/in/m3.xml"), mind(einsatz("A-1", "1")));

		support.runFileWatcher(p);

		assertEquals(1, support.count("IMP_SQR_MIND3_TB", "MINDDATENART = 'NA_AUFTRAG'"));
	}

	@Test
	void sqrMindSchemaErrorNamesTheOrder() throws Exception {
		Properties p = mindConfig("JAVAX");
		// The second order has RDVersorgung 'zwei', which is not an int. The whole file is
		// rejected, so not even the valid A-1 is imported, and the error names order A-2.
		support.write(dir.resolve("mind/in/m2.xml"), mind(einsatz("A-1", "1"), einsatz("A-2", "zwei")));

		support.runFileWatcher(p);

		// The condition '1 = 1' counts every row of the table.
		assertEquals(0, support.count("IMP_SQR_MIND3_TB", "1 = 1"));
		assertTrue(Files.exists(dir.resolve("mind/history/m2.xml.ERR")));
		String result = support.read(dir.resolve("mind/result/m2.xml.result.xml"));
		assertTrue(result.contains("<value>ERROR</value>"));
		assertTrue(result.contains("Auftrag: A-2"), result);
	}

	@Test
	void auftragTrackingTypesFillTheirTables() throws Exception {
		Properties p = config(support.fwContent(21, "auf", "MDK_ATRACK_AUF", "CSV", "")
				+ support.fwContent(22, "key", "MDK_ATRACK_KEY", "CSV", "")
				+ support.fwContent(23, "ik", "MDK_ATRACK_IK", "CSV", ""));
		support.write(dir.resolve("auf/in/auf.csv"), "Mandant;Auftragsnr;Nachname\n1;100;Meier\n1;101;Kunz\n");
		support.write(dir.resolve("key/in/key.csv"), "Mandant;Feldbezeichnung;ID;Wert\n1;Status;S1;offen\n");
		support.write(dir.resolve("ik/in/ik.csv"), "IK_Nr;Name;Ort;Telefon1\n123456789;Klinik;Ulm;0731 1\n");

		support.runFileWatcher(p);

		assertEquals(2, support.count("IMP_AT_AUFTRAG_TB", "MANDANT = '1' AND NAME1 IN ('Meier', 'Kunz')"));
		assertEquals(1, support.count("IMP_CODE_TB", "CODETAB = 'Status' AND CODE = 'S1' AND LBEZ = 'offen'"));
		assertEquals(1, support.count("IMP_MDK_IK_REFERENZ_TB", "IKNUMMER = '123456789' AND ORT = 'Ulm' AND TELEFON = '0731 1'"));
		for (String name : new String[] { "auf", "key", "ik" }) {
			assertEquals(1, history(name, ".hist").length, name);
		}
	}

	@Test
	void contentWhoseCronDoesNotMatchNowQueuesNothing() throws Exception {
		// Setting the content's cron year to next year makes the schedule not match now. The file
		// must therefore stay in its in directory with nothing imported.
		Properties p = config(support.fwContent(11, "leit", "SQR_LEIT", "CSV", "")
				.replace("<year>*</year>", "<year>" + java.time.Year.now().plusYears(1) + "</year>"));
		support.write(dir.resolve("leit/in/good.csv"), "SQRBWLEITSTELLE;EINSATZNR\nLS1;E1\n");

		support.runFileWatcher(p);

		assertTrue(Files.exists(dir.resolve("leit/in/good.csv")));
		assertEquals(0, support.count("IMP_SQR_LEITSTELLEN_TB", "1 = 1"));
	}

	@Test
	void contentWithInvalidCronLeavesTheOthersRunning() throws Exception {
		// The value 'x' in the second field makes content 10's cron invalid. Content 11 must still
		// run and import its one row.
		Properties p = config(support.fwContent(10, "broken", "SQR_LEIT", "CSV", "").replace("<second>*</second>", "<second>x</second>")
				+ support.fwContent(11, "leit", "SQR_LEIT", "CSV", ""));
		support.write(dir.resolve("leit/in/good.csv"), "SQRBWLEITSTELLE;EINSATZNR\nLS1;E1\n");

		support.runFileWatcher(p);

		assertEquals(1, support.count("IMP_SQR_LEITSTELLEN_TB", "1 = 1"));
	}

	@Test
	void unreadableMainConfigurationIsAnError() {
		// A main configuration that is not well-formed XML makes config throw
		// IllegalStateException.
		assertThrows(IllegalStateException.class, () -> support.config(ApplicationType.FileWatcher, "<filewatcher>"));
	}
}
