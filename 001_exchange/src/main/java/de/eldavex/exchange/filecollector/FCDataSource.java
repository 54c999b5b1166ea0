package de.eldavex.exchange.filecollector;

import de.eldavex.exchange.filewatcher.FWDataSource;

/**
 * One data source of the FileCollector: where its content configuration lies. It has the members
 * of the FileWatcher's data source.
 */
public class FCDataSource extends FWDataSource {
}
