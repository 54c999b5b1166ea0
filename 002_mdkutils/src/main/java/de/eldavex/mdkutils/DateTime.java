/*
 * Formats and parses dates using SimpleDateFormat patterns kept as constants. Each call builds a
 * fresh formatter. The current-time methods format new Date() through getStringFromDate.
 */
package de.eldavex.mdkutils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
	public final static String DATE_FORMAT_NOW = "dd-MM-yyyy HH:mm:ss";
	public final static String DATE_FORMAT_FILENAME = "yyyyMMddHHmmss";
	public final static String DATE_FORMAT_XSD_DATETIME = "yyyy-MM-dd'T'HH:mm:ss";
	public final static String DATE_FORMAT_XSD_DATE = "yyyy-MM-dd";
	public final static String DATE_FORMAT_GER = "dd.MM.yyyy";
	public final static String DATE_FORMAT_GER_DATETIME = "dd.MM.yyyy HH:mm:ss";

	public static String getCurrentDateTime() {
		return DateTime.getCurrentDateTime(DATE_FORMAT_NOW);
	}

	public static String getCurrentDateTime(String dateTimeFormat) {
		Date dateTime = new Date();
		return getStringFromDate(dateTime, dateTimeFormat);
	}

	/**
	 * Returns null for a null or empty string, and also when parsing fails (after printing the
	 * stack trace), so callers must handle null.
	 */
	public static Date getDateTimeFromString(String stringDateTime, String dateTimeFormat) {
		Date dateTime = null;
		if (stringDateTime != null && !stringDateTime.isEmpty()) {
			SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
			try {
				dateTime = sdf.parse(stringDateTime);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return dateTime;
	}

	public static String getStringFromDate(Date dateTime, String dateTimeFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
		return sdf.format(dateTime);
	}

	/**
	 * The long is read as milliseconds since the epoch, which SimpleDateFormat formats the same
	 * way as a Date.
	 */
	public static String getStringFromDate(long dateTime, String dateTimeFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
		return sdf.format(dateTime);
	}
}
