package de.eldavex.database.domain;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * The columns every import table has: the row id, its status and where the row came from (data
 * source, file and the external request and package ids).
 */
@MappedSuperclass
public abstract class ImportRow implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private Integer id;
	private String status;
	private Integer datasourceId;
	private String datasourcefileid;
	private String datasourcefilename;
	private String datasourcefilepath;
	private String requestIdExt;
	private String packageIdExt;

	public void setId(Integer id) {
		this.id = id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDatasourceId(Integer datasourceId) {
		this.datasourceId = datasourceId;
	}

	public void setDatasourcefileid(String datasourcefileid) {
		this.datasourcefileid = datasourcefileid;
	}

	public void setDatasourcefilename(String datasourcefilename) {
		this.datasourcefilename = datasourcefilename;
	}

	public void setDatasourcefilepath(String datasourcefilepath) {
		this.datasourcefilepath = datasourcefilepath;
	}

	public void setRequestIdExt(String requestIdExt) {
		this.requestIdExt = requestIdExt;
	}

	public void setPackageIdExt(String packageIdExt) {
		this.packageIdExt = packageIdExt;
	}
}
