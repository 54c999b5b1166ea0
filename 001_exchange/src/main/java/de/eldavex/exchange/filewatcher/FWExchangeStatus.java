/*
 * Holds where a status file goes (path and file name) and the data source entries it reports, kept
 * in the order add appends them; isEmpty tells whether any entry was added at all.
 */
package de.eldavex.exchange.filewatcher;

import java.util.ArrayList;

/**
 * The status file to write (path and file name) and the data sources it reports.
 */
public class FWExchangeStatus {
    private String path;
    private String fileName;
    /**
     * Starts as an empty list rather than null, so add and isEmpty work without any setup call.
     */
    private ArrayList<FWExchangeStatusDSource> dataSourceList = new ArrayList<>();

    public void add(FWExchangeStatusDSource dataSource) {
        dataSourceList.add(dataSource);
    }

    public boolean isEmpty() {
        return dataSourceList.isEmpty();
    }

    public ArrayList<FWExchangeStatusDSource> getDataSourceList() {
        return dataSourceList;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
