/*
 * Closed set of five type constants, compared by identity wherever one is used.
 */
package de.eldavex.exchange.filewatcher;

public enum MindType {
	MIND3,
	MIND31,
	MIND3BW,
	MIND3BW2,
	MIKD
}
