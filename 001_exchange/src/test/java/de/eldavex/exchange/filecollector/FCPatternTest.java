/*
 * Checks that changeTargetPath puts the year and quarter read from the file name into a JJJJ-Q or
 * JJJJQ placeholder, and that a path with only JJJJ yields Fehler.
 */
package de.eldavex.exchange.filecollector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FCPatternTest {

	@Test
	void targetPathPlaceholderForms() {
		FCPattern pattern = new FCPattern();

		assertEquals("/daten/2023-4/in", pattern.changeTargetPath("/daten/JJJJ-Q/in", "Arznei_2023-4.csv"));
		assertEquals("/daten/20241", pattern.changeTargetPath("/daten/JJJJQ", "Daten_S24_2024-1.csv"));
		assertEquals("/daten/20231", pattern.changeTargetPath("/daten/JJJJQ", "Liste_P23.txt"));
		assertEquals("Fehler", pattern.changeTargetPath("/daten/JJJJ", "Arznei_2023-4.csv"));
	}
}
