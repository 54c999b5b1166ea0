package de.eldavex.exchange.filewatcher;

/**
 * Status of a variable check
 * @param OK variable content ok
 * @param ERROR variable content is erroneous
 * @param WARNING variable content is erroneous but writing is possible
 * @param WARNING_REJECT variable content is accepted when warning
 */


public enum CheckType {
    /**
     * Declaration order fixes ordinal() and compareTo, so reordering changes both.
     */
    OK,ERROR,WARNING,WARNING_REJECT
}
