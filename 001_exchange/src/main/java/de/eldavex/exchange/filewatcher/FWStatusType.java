/*
 * States an FWResult can carry; the private setStatus treats only ERROR as a failed result.
 */
package de.eldavex.exchange.filewatcher;

public enum FWStatusType {
	NEW,
	WORK,
	WARNING,
	ERROR,
	DONE	
}
