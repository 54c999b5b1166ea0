/*
 * Holds one row of IMP_CODE_TB as six text fields, which callers fill by setters and persist
 * through ImpCodeTbDao. The default entity name, ImpCodeTb, is the name BaseDao.nextId puts into
 * its MAX(e.id) query. Fields never set stay null.
 */
package de.eldavex.database.domain;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Import table row written by the FileWatcher handlers; one field per value they set.
 */
@Entity
@Table(name = "IMP_CODE_TB")
public class ImpCodeTb extends ImportRow {
	private static final long serialVersionUID = 1L;

	private String code;
	private String codetab;
	private String kbez;
	private String lbez;
	private String location;
	private String mandant;

	public void setCode(String code) {
		this.code = code;
	}

	public void setCodetab(String codetab) {
		this.codetab = codetab;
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
}
