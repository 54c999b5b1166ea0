/*
 * Carries one dispatch file, together with its data source and content configuration, through the
 * queue to a processor.
 */
package de.eldavex.exchange.filewatcher;

import de.eldavex.mdkutils.FileUtils;

import java.io.File;
import java.io.IOException;

public class FWRequest {

	private FWDataSource dataSource;
	private FWDataSourceContent dataSourceContent;
	private File dispatchFile;
	private float fileSize;

	public FWDataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(FWDataSource dataSource) {
		this.dataSource = dataSource;
	}

	public FWDataSourceContent getDataSourceContent() {
		return dataSourceContent;
	}

	public void setDataSourceContent(FWDataSourceContent dataSourceContent) {
		this.dataSourceContent = dataSourceContent;
	}

	public File getDispatchFile() {
		return dispatchFile;
	}

	/**
	 * Setting the file also caches its size in MB for FWQueue's limits. If the canonical path
	 * cannot be resolved, the size becomes 0 and the file counts as using no queue space.
	 */
	public void setDispatchFile(File file) {
		this.dispatchFile = file;
		try {
			this.fileSize = FileUtils.getFileSizeInMB(file.getCanonicalPath());
		} catch (IOException e) {
			this.fileSize = 0;
		}
	}

	public float getFileSize() {
		return fileSize;
	}
	
}
