/*
 * Small helpers: random UUID strings, random ints scaled from Math.random, and a plain property
 * lookup that returns null for a missing key.
 */
package de.eldavex.mdkutils;

import java.util.Properties;
import java.util.UUID;

public class MiscUtils {
	public static String getUniqueID() {
		return UUID.randomUUID().toString();
	}

	// return number from 0 (inclusive) to maxValue (exclusive)
	public static int getRandom(int maxValue) {
		return (int) (Math.random() * maxValue);
	}

	public static String getProperty(Properties properties, String propertyName) {
		return properties.getProperty(propertyName);
	}

}
