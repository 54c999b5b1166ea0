package de.eldavex.exchange.filecollector;

import java.io.File;

/*
 * Request ist der Container für eine Verarbeitung in der Queue
 * enthält die Datenquelle, den Datenquellen-Inhalt und ggf. die zu verarbeitende Datei
 * 
 * 
 */

public class FCRequest {
	
	private FCDataSource dataSource;
	/**
	 * In the requests built here, only the webservice variant sets the file. Requests from the
	 * config file leave it null.
	 */
	private File dispatchFile;
	private FCDataSourceContent dataSourceContent;

	
	public FCDataSource getDataSource() {
		return dataSource;
	}
	public void setDataSource(FCDataSource dataSource) {
		this.dataSource = dataSource;
	}
	public File getDispatchFile() {
		return dispatchFile;
	}
	public void setDispatchFile(File file) {
		this.dispatchFile = file;
	
	}
	public FCDataSourceContent getDataSourceContent() {
		return dataSourceContent;
	}
	public void setDataSourceContent(FCDataSourceContent dataSourceContent) {
		this.dataSourceContent = dataSourceContent;
	}
	
}
