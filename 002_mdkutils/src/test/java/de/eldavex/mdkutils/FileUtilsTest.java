/*
 * Checks that FileUtils.zipFiles accepts a zip name with no directory part and writes that archive
 * relative to the working directory, with the given file as its only entry.
 */
package de.eldavex.mdkutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

	@TempDir
	Path dir;

	@Test
	void zipFilesTakesABareZipNameInTheWorkingDirectory() throws Exception {
		Path file = dir.resolve("a.txt");
		Files.write(file, "a".getBytes(StandardCharsets.UTF_8));
		// The archive lands outside the temporary directory, so the finally block deletes it. Only
		// the end of the entry name is checked, so a directory prefix on the entry still passes.
		File zip = new File("FileUtilsTest.zip");
		try {
			FileUtils.zipFiles(new File[] { file.toFile() }, zip.getName());

			try (ZipFile zipFile = new ZipFile(zip)) {
				List<String> names = Collections.list(zipFile.entries()).stream().map(e -> e.getName())
						.collect(Collectors.toList());
				assertEquals(1, names.size());
				assertTrue(names.get(0).endsWith("a.txt"), names.toString());
			}
		} finally {
			zip.delete();
		}
	}
}
