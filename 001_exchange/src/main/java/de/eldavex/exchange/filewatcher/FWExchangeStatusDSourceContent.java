/*
 * Holds the status of one watched location: counts of pending, history and error files, a name, a
 * path and the error files themselves. Both constructors start all three counts at 0, while the
 * error file array stays null until it is set.
 */
package de.eldavex.exchange.filewatcher;

import java.io.File;

public class FWExchangeStatusDSourceContent {
    Integer pendingFiles;
    Integer historyFiles;
    Integer errorFiles;
    String name;
    String path;
    File[] errorFileList;

    public FWExchangeStatusDSourceContent() {
        init();
    }

    public FWExchangeStatusDSourceContent(String name,String path) {
        init();
        setName(name);
        setPath(path);
    }

    private void init() {
        setHistoryFiles(0);
        setErrorFiles(0);
        setPendingFiles(0);
    }

    public Integer getHistoryFiles() {
        return historyFiles;
    }

    public void setHistoryFiles(Integer historyFiles) {
        this.historyFiles = historyFiles;
    }

    public Integer getErrorFiles() {
        return errorFiles;
    }

    public void setErrorFiles(Integer errorFiles) {
        this.errorFiles = errorFiles;
    }

    public Integer getPendingFiles() {
        return pendingFiles;
    }

    public void setPendingFiles(Integer pendingFiles) {
        this.pendingFiles = pendingFiles;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public File[] getErrorFileList() {
        return errorFileList;
    }

    public void setErrorFileList(File[] errorFileList) {
        this.errorFileList = errorFileList;
    }

    /**
     * Returns false both when no array has been set and when it is empty: null or a zero-length
     * array give false, and one file gives true. It reads the array, not the errorFiles count, so
     * the two can disagree.
     */
    public boolean errorFilesExists() {
        if (errorFileList==null) {
            return false;
        } else {
            return errorFileList.length>0;
        }
    }
}
