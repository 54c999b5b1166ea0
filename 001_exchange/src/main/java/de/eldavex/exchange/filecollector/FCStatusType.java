package de.eldavex.exchange.filecollector;

/*
 * Status eines Requests im Verarbeitungsprozess
 * 
 */

public enum FCStatusType {
	/**
	 * ordinal() follows this declaration order, so reordering the constants changes any stored
	 * ordinals.
	 */
	NEW,
	WORK,
	WARNING,
	ERROR,
	DONE

}
