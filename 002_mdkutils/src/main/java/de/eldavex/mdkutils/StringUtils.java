package de.eldavex.mdkutils;

public class StringUtils {

	/**
	 * Prepends pad until value is at least length characters long; a longer value is returned
	 * unchanged. lpad("7", 5, " ") gives "    7".
	 */
	public static String lpad(String value, int length, String pad) {
		StringBuilder sb = new StringBuilder(value);
		while (sb.length() < length) {
			sb.insert(0, pad);
		}
		return sb.toString();
	}

	/**
	 * Appends pad until value is at least length characters long; a longer value is returned
	 * unchanged. rpad("ab", 5, " ") gives "ab   ".
	 */
	public static String rpad(String value, int length, String pad) {
		StringBuilder sb = new StringBuilder(value);
		while (sb.length() < length) {
			sb.append(pad);
		}
		return sb.toString();
	}
}
