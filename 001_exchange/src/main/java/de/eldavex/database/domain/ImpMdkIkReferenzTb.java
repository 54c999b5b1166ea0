/*
 * Holds one row of IMP_MDK_IK_REFERENZ_TB as text fields that callers fill by setters and write
 * through ImpMdkIkReferenzTbDao.persist. Because @Entity has no name, BaseDao.nextId queries it as
 * ImpMdkIkReferenzTb, which ties the class name to that query.
 */
package de.eldavex.database.domain;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Import table row written by the FileWatcher handlers; one field per value they set.
 */
@Entity
@Table(name = "IMP_MDK_IK_REFERENZ_TB")
public class ImpMdkIkReferenzTb extends ImportRow {
	private static final long serialVersionUID = 1L;

	/**
	 * anschrift1 to anschrift3, like telefon and telefon2 further down, are independent fields
	 * stored exactly as given; nothing moves a value into an empty lower slot.
	 */
	private String anschrift1;
	private String anschrift2;
	private String anschrift3;
	private String email;
	private String fax;
	private String ikNummer;
	private String name1;
	private String ort;
	private String pflegetyp;
	private String plz;
	private String plzPf;
	private String postfach;
	private String strasse;
	private String telefon;
	private String telefon2;

	/**
	 * Plain assignments: null stays null, and a repeated call keeps only the last value.
	 */
	public void setAnschrift1(String anschrift1) {
		this.anschrift1 = anschrift1;
	}

	public void setAnschrift2(String anschrift2) {
		this.anschrift2 = anschrift2;
	}

	public void setAnschrift3(String anschrift3) {
		this.anschrift3 = anschrift3;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setIkNummer(String ikNummer) {
		this.ikNummer = ikNummer;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public void setOrt(String ort) {
		this.ort = ort;
	}

	public void setPflegetyp(String pflegetyp) {
		this.pflegetyp = pflegetyp;
	}

	public void setPlz(String plz) {
		this.plz = plz;
	}

	public void setPlzPf(String plzPf) {
		this.plzPf = plzPf;
	}

	public void setPostfach(String postfach) {
		this.postfach = postfach;
	}

	public void setStrasse(String strasse) {
		this.strasse = strasse;
	}

	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}

	public void setTelefon2(String telefon2) {
		this.telefon2 = telefon2;
	}
}
