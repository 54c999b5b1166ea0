/*
 * Severity stored on each FWMessage that FWResult.addMessage creates.
 */
package de.eldavex.exchange.filewatcher;

public enum LogOutputType {
	Error,
	Warning,
	Info
}
