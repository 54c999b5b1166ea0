/*
 * Sorts five names and expects case to be ignored and digit runs to be compared by value. "a2.csv"
 * comes before "a02b.csv" because 2 equals 02, and then '.' sorts below 'b'.
 */
package de.eldavex.mdkutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class WindowsExplorerFileComparatorTest {

	@Test
	void sortsCaseInsensitiveWithNumbersByValue() {
		File[] files = { new File("a10.csv"), new File("B1.csv"), new File("a2.csv"), new File("a02b.csv"),
				new File("A1.csv") };

		Arrays.sort(files, new WindowsExplorerFileComparator());

		List<String> names = Arrays.stream(files).map(File::getName).collect(Collectors.toList());
		assertEquals(List.of("A1.csv", "a2.csv", "a02b.csv", "a10.csv", "B1.csv"), names);
	}
}
