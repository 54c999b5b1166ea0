package de.eldavex.exchange.filecollector;

import de.eldavex.exchange.filewatcher.FWMessage;

/**
 * One message of a FCResult; it has the members of the FileWatcher's message.
 */
public class FCMessage extends FWMessage {
}
