package de.eldavex.exchange.filewatcher;

/**
 * One data source of the FileWatcher: where its content configuration lies and how its files are
 * processed. The String setters take the XML text of the main configuration.
 */
public class FWDataSource {
    private Integer id;
    private String description;
    private boolean enabled;
    private String path; // folder of the content configuration
    private String configxml; // file name of the content configuration
    private boolean moveToTemp; // process a copy in the temp path
    private boolean archiveEnabled;
    private String tempPath;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Same parsing as FWDataSourceContent.setEnabled(String): case-insensitive "true".
     */
    public void setEnabled(String enabled) {
        this.enabled = enabled.toLowerCase().equals("true");
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getConfigxml() {
        return configxml;
    }

    public void setConfigxml(String configxml) {
        this.configxml = configxml;
    }

    public boolean isMoveToTemp() {
        return moveToTemp;
    }

    public void setMoveToTemp(boolean moveToTemp) {
        this.moveToTemp = moveToTemp;
    }

    public void setMoveToTemp(String moveToTemp) {
        this.moveToTemp = moveToTemp.toLowerCase().equals("true");
    }

    public void setArchiveEnabled(boolean archiveEnabled) {
        this.archiveEnabled = archiveEnabled;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }
}
