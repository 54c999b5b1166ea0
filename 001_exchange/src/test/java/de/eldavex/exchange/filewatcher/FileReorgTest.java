package de.eldavex.exchange.filewatcher;

import static de.eldavex.exchange.ExchangeTestSupport.datasource;
import static de.eldavex.exchange.ExchangeTestSupport.fwProperties;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.eldavex.exchange.ExchangeTestSupport;
import de.eldavex.exchange.application.ApplicationType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Year;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FileReorg (FWProcessReorg.run) on an XML configuration. Files are aged by their creation time,
 * which the file system here keeps as the real birth time and does not let a test set back. So
 * "older than the retention" is reached with a retention of -1 day (the cutoff is tomorrow), and
 * a retention of 0 days keeps today's files.
 */
class FileReorgTest {

	@TempDir
	Path dir;

	@Test
	void filesPastRetentionMoveIntoYearZipOnlyWhereArchivingIsEnabled() throws Exception {
		try (ExchangeTestSupport support = new ExchangeTestSupport(dir)) {
			String retention = "<retention_history>-1</retention_history>\n<retention_result>0</retention_result>\n";
			support.write(dir.resolve("content.xml"), "<mdkexchangecontent>\n"
					+ support.fwContent(11, "leit", "SQR_LEIT", "CSV", retention + "<archiveenabled>true</archiveenabled>\n")
					+ support.fwContent(12, "keep", "SQR_LEIT", "CSV", retention) + "</mdkexchangecontent>\n");
			Path history = file(support, "leit/history/a.csv.hist");
			Path result = file(support, "leit/result/a.csv.result.xml");
			Path notArchived = file(support, "keep/history/c.csv.hist");

			new FWProcessReorg().run(support.config(ApplicationType.FileWatcher,
					"<filewatcher>\n" + fwProperties("") + datasource(1, dir.toString(), "content.xml") + "</filewatcher>\n"));

			assertEquals(List.of("a.csv.hist"), entries(dir.resolve("leit/history/HistoryArchiv/" + Year.now() + ".zip")));
			assertFalse(Files.exists(history));
			assertTrue(Files.exists(result), "younger than its retention");
			assertFalse(Files.exists(dir.resolve("leit/result/HistoryArchiv")));
			assertTrue(Files.exists(notArchived), "archiving not enabled");
		}
	}

	private Path file(ExchangeTestSupport support, String name) throws Exception {
		Path file = dir.resolve(name);
		support.write(file, name);
		return file;
	}

	private List<String> entries(Path zip) throws Exception {
		try (ZipFile zipFile = new ZipFile(zip.toFile())) {
			return Collections.list(zipFile.entries()).stream().map(e -> e.getName()).collect(Collectors.toList());
		}
	}
}
