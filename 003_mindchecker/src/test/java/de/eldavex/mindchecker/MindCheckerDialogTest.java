/*
 * Builds a MindCheckerDialog on a MindCheckerPara whose XML and XSD paths both point at the
 * temporary directory, with mind3bw.xsd as default schema and the JAVAX validator. Each check puts
 * a file name into the private field tfXmlFile, calls checkClicked and reads the text of
 * tfCheckResult.
 */
package de.eldavex.mindchecker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;
import java.nio.file.Path;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The window's check (checkClicked) with its fields filled. Needs a display, e.g. xvfb-run.
 */
class MindCheckerDialogTest {

	@TempDir
	Path dir;
	MindCheckerDialog dialog;

	@BeforeEach
	void setUp() throws Exception {
		// Without a display the assumption aborts setUp, so the tests are skipped rather than
		// failing.
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		MindFiles.write(dir);
		MindCheckerPara para = new MindCheckerPara();
		para.setXmlPath(dir.toString());
		para.setXsdPath(dir.toString());
		para.setDefaultXsdFile("mind3bw.xsd");
		para.setValidator("JAVAX");
		dialog = new MindCheckerDialog(para);
	}

	@AfterEach
	void tearDown() {
		// dialog is still null when setUp was aborted, and JUnit runs this method in that case
		// too.
		if (dialog != null) {
			dialog.dispose();
		}
	}

	private Object field(String name) throws Exception {
		// The text components are private, so getDeclaredField with setAccessible is needed to
		// reach them.
		Field f = MindCheckerDialog.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(dialog);
	}

	private String check(String xmlFile) throws Exception {
		((JTextField) field("tfXmlFile")).setText(xmlFile);
		dialog.checkClicked();
		return ((JTextArea) field("tfCheckResult")).getText();
	}

	@Test
	void validFileShowsOk() throws Exception {
		assertEquals("ok - Keine Fehler/Warnungen", check("ok.xml"));
		assertTrue(dir.resolve("ergebnis.xml").toFile().exists());
	}

	@Test
	void invalidFileShowsTheErrors() throws Exception {
		String shown = check("bad.xml");

		assertTrue(shown.startsWith("Fehler!"), shown);
		assertTrue(shown.contains("'zwei' is not a valid value"), shown);
	}
}
