/*
 * Checks that Csv2Table reads a CSV file into a CsvTable of rows of named cells. It covers both
 * the constructor-then-get form and the get-with-arguments form, with separator, charset and
 * whitespace flag taken from the arguments.
 */
package de.eldavex.mdkutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.eldavex.mdkutils.csvparse.Csv2Table;
import de.eldavex.mdkutils.csvparse.CsvTable;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Csv2TableTest {

	@TempDir
	Path dir;

	@Test
	void headerGivesColumnNamesAndRowsKeepFileOrder() throws Exception {
		Path csv = dir.resolve("a.csv");
		Files.write(csv, "NAME;ORT\nMüller;Köln\nSchmidt;Bonn\n".getBytes(StandardCharsets.UTF_8));

		CsvTable table = new Csv2Table(csv.toString(), "UTF-8", ';', false).get();

		// Three lines are written but only two rows are expected, because the header line gives
		// the column names and is not a row itself.
		assertEquals(2, table.size());
		assertEquals("NAME", table.get(0).get(0).getElementName());
		assertEquals("ORT", table.get(0).get(1).getElementName());
		assertEquals("Müller", table.get(0).get(0).getElementValue());
		assertEquals("Bonn", table.get(1).get(1).getElementValue());
	}

	@Test
	void separatorAndWhitespaceSettingsApply() throws Exception {
		Path csv = dir.resolve("b.csv");
		Files.write(csv, "A,B\n x , y\n".getBytes(StandardCharsets.ISO_8859_1));

		CsvTable trimmed = new Csv2Table().get(csv.toString(), "ISO-8859-1", ',', false);
		CsvTable kept = new Csv2Table().get(csv.toString(), "ISO-8859-1", ',', true);

		// With the last argument false the blanks around " x " are trimmed; with true they are
		// kept.
		assertEquals("x", trimmed.get(0).get(0).getElementValue());
		assertEquals(" x ", kept.get(0).get(0).getElementValue());
	}
}
