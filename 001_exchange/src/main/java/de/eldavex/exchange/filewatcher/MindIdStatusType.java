/*
 * The two states a MindId can hold; isValid is true only for VALID.
 */
package de.eldavex.exchange.filewatcher;

public enum MindIdStatusType {
	VALID,
	ERROR
}
