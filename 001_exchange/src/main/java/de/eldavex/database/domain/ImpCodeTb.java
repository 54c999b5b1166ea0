package de.eldavex.database.domain;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Import table row written by the FileWatcher handlers; one field per value they set.
 */
@Entity
@Table(name = "IMP_CODE_TB")
public class ImpCodeTb implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private Integer id;
	private String code;
	private String codetab;
	private Integer datasourceId;
	private String datasourcefileid;
	private String datasourcefilename;
	private String datasourcefilepath;
	private String kbez;
	private String lbez;
	private String location;
	private String mandant;
	private String packageIdExt;
	private String requestIdExt;
	private String status;

	public void setId(Integer id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCodetab(String codetab) {
		this.codetab = codetab;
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

	public void setKbez(String kbez) {
		this.kbez = kbez;
	}

	public void setLbez(String lbez) {
		this.lbez = lbez;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMandant(String mandant) {
		this.mandant = mandant;
	}

	public void setPackageIdExt(String packageIdExt) {
		this.packageIdExt = packageIdExt;
	}

	public void setRequestIdExt(String requestIdExt) {
		this.requestIdExt = requestIdExt;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
