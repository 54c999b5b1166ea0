/*
 * Runs MindCheckerCommandLine.main on the MindFiles files and checks what it prints and the result
 * XML it writes. The arguments are XML path, XML file, XSD path, XSD file and result name.
 * Standard output is swapped for a buffer before each test and restored after, so printed text can
 * be asserted.
 */
package de.eldavex.mindchecker;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MindCheckerCommandLineTest {

	@TempDir
	Path dir;
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@BeforeEach
	void setUp() throws Exception {
		MindFiles.write(dir);
		// The stream uses UTF-8 with autoflush, so reading the buffer as UTF-8 below returns
		// everything printed so far.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@AfterEach
	void tearDown() {
		System.setOut(out);
	}

	@Test
	void validFilePrintsOkAndWritesDoneResult() throws Exception {
		// The result name "ergebnis" has no extension, yet the test expects ergebnis.xml in the
		// same directory.
		MindCheckerCommandLine.main(new String[] { dir.toString(), "ok.xml", dir.toString(), "mind3bw.xsd", "ergebnis" });

		assertTrue(printed.toString("UTF-8").contains("ok"));
		assertTrue(Files.readString(dir.resolve("ergebnis.xml")).contains("<value>DONE</value>"));
	}

	@Test
	void invalidFileWritesTheErrors() throws Exception {
		MindCheckerCommandLine.main(new String[] { dir.toString(), "bad.xml", dir.toString(), "mind3bw.xsd", "ergebnis" });

		String result = Files.readString(dir.resolve("ergebnis.xml"));
		// Any "ok" anywhere in the output fails this check, not only a line that reads ok.
		assertFalse(printed.toString("UTF-8").contains("ok"));
		assertTrue(result.contains("<value>ERROR</value>"));
		assertTrue(result.contains("'zwei' is not a valid value"), result);
	}

	@Test
	void fileOfAnUnknownMindTypeEndsWithThatError() throws Exception {
		Files.writeString(dir.resolve("fremd.xsd"), "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
				+ "<xs:element name='Fremd' type='xs:string'/></xs:schema>");
		Files.writeString(dir.resolve("fremd.xml"), "<Fremd>x</Fremd>");

		// A schema-valid file whose root element is not a known mind type must stop main with an
		// IllegalStateException naming that element.
		Exception e = assertThrows(IllegalStateException.class, () -> MindCheckerCommandLine
				.main(new String[] { dir.toString(), "fremd.xml", dir.toString(), "fremd.xsd", "ergebnis" }));
		assertTrue(e.getMessage().contains("ungültiger Mind Typ: Fremd"), e.getMessage());
	}

	@Test
	void fewerThanFiveArgumentsPrintTheSyntax() {
		assertThrows(Exception.class, () -> MindCheckerCommandLine.main(new String[] { dir.toString(), "ok.xml" }));

		assertTrue(printed.toString().contains("<xmlPath> <xmlFile> <xsdPath> <xsdFile> <resultFile>"));
	}
}
