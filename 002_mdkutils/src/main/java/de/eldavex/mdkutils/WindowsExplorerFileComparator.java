package de.eldavex.mdkutils;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name as the Windows Explorer does: letters without regard to case, and runs of
 * digits by their numeric value, so "a2" comes before "a10".
 */
public class WindowsExplorerFileComparator implements Comparator<File> {

	@Override
	public int compare(File f1, File f2) {
		String s1 = f1.getName();
		String s2 = f2.getName();
		int i = 0;
		int j = 0;
		while (i < s1.length() && j < s2.length()) {
			char c1 = s1.charAt(i);
			char c2 = s2.charAt(j);
			if (Character.isDigit(c1) && Character.isDigit(c2)) {
				int end1 = digitRunEnd(s1, i);
				int end2 = digitRunEnd(s2, j);
				String n1 = stripLeadingZeros(s1.substring(i, end1));
				String n2 = stripLeadingZeros(s2.substring(j, end2));
				// the longer number (without leading zeros) is the bigger one
				int cmp = n1.length() != n2.length() ? n1.length() - n2.length() : n1.compareTo(n2);
				if (cmp != 0) {
					return cmp;
				}
				i = end1;
				j = end2;
			} else {
				int cmp = Character.compare(Character.toLowerCase(c1), Character.toLowerCase(c2));
				if (cmp != 0) {
					return cmp;
				}
				i++;
				j++;
			}
		}
		int cmp = (s1.length() - i) - (s2.length() - j);
		return cmp != 0 ? cmp : s1.compareToIgnoreCase(s2);
	}

	private static int digitRunEnd(String s, int start) {
		int end = start;
		while (end < s.length() && Character.isDigit(s.charAt(end))) {
			end++;
		}
		return end;
	}

	private static String stripLeadingZeros(String digits) {
		int k = 0;
		while (k < digits.length() - 1 && digits.charAt(k) == '0') {
			k++;
		}
		return digits.substring(k);
	}
}
