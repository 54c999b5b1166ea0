/*
 * Holds one row of IMP_SQR_LEITSTELLEN_TB as private text fields that callers fill through setters
 * and write with ImpSqrLeitstellenTbDao.persist. The default entity name equals the simple class
 * name. BaseDao.nextId uses that name to build "SELECT MAX(e.id) FROM ImpSqrLeitstellenTb e", so a
 * name added to @Entity would break that query. Unlike ImpAtAuftragTb and ImpCodeTb, this class
 * declares no location or mandant field.
 */
package de.eldavex.database.domain;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Import table row written by the FileWatcher handlers; one field per value they set.
 */
@Entity
@Table(name = "IMP_SQR_LEITSTELLEN_TB")
public class ImpSqrLeitstellenTb extends ImportRow {
	/**
	 * Kept at 1L, so serialized instances stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All fields are private Strings with setters only, so each column gets exactly the text
	 * passed in. No value is parsed, trimmed or bounded here, and an unset field stays null.
	 */
	private String aufnrFremd;
	private String auftragnr;
	private String eigenerrdb;
	private String einsatznr;
	private String esOtrans;
	private String esStichw;
	private String esoGeo;
	/**
	 * The eso fields and the tpz fields further down are two parallel sets with the same suffixes:
	 * Geo, Hnr, Objekt, Ort, Plz, Str and Typ. They are separate columns, and a setter for one set
	 * never touches the other.
	 */
	private String esoHnr;
	private String esoObjekt;
	private String esoOrt;
	private String esoPlz;
	private String esoStr;
	private String esoTyp;
	private String esstwAlt;
	private String frn;
	private String leitstFremd;
	private String leitungTyp;
	private String opta;
	private String rdb;
	private String rmt;
	private String sosiAnf;
	private String sosiNach;
	private String sosiTrans;
	private String sqrbwleitstelle;
	/**
	 * Nine status slots, each with a Geopos and a Manuell field that are set independently; a
	 * value for a tenth status has no field.
	 */
	private String status1Geopos;
	private String status1Manuell;
	private String status2Geopos;
	private String status2Manuell;
	private String status3Geopos;
	private String status3Manuell;
	private String status4Geopos;
	private String status4Manuell;
	private String status5Geopos;
	private String status5Manuell;
	private String status6Geopos;
	private String status6Manuell;
	private String status7Geopos;
	private String status7Manuell;
	private String status8Geopos;
	private String status8Manuell;
	private String status9Geopos;
	private String status9Manuell;
	private String statusAlarm;
	private String tpzGeo;
	private String tpzHnr;
	private String tpzObjekt;
	private String tpzOrt;
	private String tpzPlz;
	private String tpzStr;
	private String tpzTyp;
	/**
	 * Nine independent universal slots, universal01 to universal09, mirroring those in
	 * ImpAtAuftragTb but stored in this table's own columns.
	 */
	private String universal01;
	private String universal02;
	private String universal03;
	private String universal04;
	private String universal05;
	private String universal06;
	private String universal07;
	private String universal08;
	private String universal09;
	private String zeitAlarm;
	private String zeitAuf;
	private String zeitEsanende;
	private String zeitEsbeg;
	private String zeitEser;
	private String zeitEsst;
	private String zeitGsbeg;
	private String zeitGsend;
	private String zeitSosi;
	/**
	 * zeitStatus1 to zeitStatus9 line up by number with the status slots above, but nothing links
	 * them: setting zeitStatus4 sets neither status4Geopos nor status4Manuell.
	 */
	private String zeitStatus1;
	private String zeitStatus2;
	private String zeitStatus3;
	private String zeitStatus4;
	private String zeitStatus5;
	private String zeitStatus6;
	private String zeitStatus7;
	private String zeitStatus8;
	private String zeitStatus9;

	/**
	 * Each setter is a single assignment without checks, and a later call overwrites the earlier
	 * value. After ImpSqrLeitstellenTbDao.persist the entity is managed. Setters called later in
	 * the same transaction therefore still change the inserted row once BaseDao.sync flushes or
	 * the transaction commits.
	 */
	public void setAufnrFremd(String aufnrFremd) {
		this.aufnrFremd = aufnrFremd;
	}

	public void setAuftragnr(String auftragnr) {
		this.auftragnr = auftragnr;
	}

	public void setEigenerrdb(String eigenerrdb) {
		this.eigenerrdb = eigenerrdb;
	}

	public void setEinsatznr(String einsatznr) {
		this.einsatznr = einsatznr;
	}

	public void setEsOtrans(String esOtrans) {
		this.esOtrans = esOtrans;
	}

	public void setEsStichw(String esStichw) {
		this.esStichw = esStichw;
	}

	public void setEsoGeo(String esoGeo) {
		this.esoGeo = esoGeo;
	}

	public void setEsoHnr(String esoHnr) {
		this.esoHnr = esoHnr;
	}

	public void setEsoObjekt(String esoObjekt) {
		this.esoObjekt = esoObjekt;
	}

	public void setEsoOrt(String esoOrt) {
		this.esoOrt = esoOrt;
	}

	public void setEsoPlz(String esoPlz) {
		this.esoPlz = esoPlz;
	}

	public void setEsoStr(String esoStr) {
		this.esoStr = esoStr;
	}

	public void setEsoTyp(String esoTyp) {
		this.esoTyp = esoTyp;
	}

	public void setEsstwAlt(String esstwAlt) {
		this.esstwAlt = esstwAlt;
	}

	public void setFrn(String frn) {
		this.frn = frn;
	}

	public void setLeitstFremd(String leitstFremd) {
		this.leitstFremd = leitstFremd;
	}

	public void setLeitungTyp(String leitungTyp) {
		this.leitungTyp = leitungTyp;
	}

	public void setOpta(String opta) {
		this.opta = opta;
	}

	public void setRdb(String rdb) {
		this.rdb = rdb;
	}

	public void setRmt(String rmt) {
		this.rmt = rmt;
	}

	public void setSosiAnf(String sosiAnf) {
		this.sosiAnf = sosiAnf;
	}

	public void setSosiNach(String sosiNach) {
		this.sosiNach = sosiNach;
	}

	public void setSosiTrans(String sosiTrans) {
		this.sosiTrans = sosiTrans;
	}

	public void setSqrbwleitstelle(String sqrbwleitstelle) {
		this.sqrbwleitstelle = sqrbwleitstelle;
	}

	/**
	 * The Geopos and Manuell setters of one status number are separate calls; a caller that fills
	 * only one leaves the other null.
	 */
	public void setStatus1Geopos(String status1Geopos) {
		this.status1Geopos = status1Geopos;
	}

	public void setStatus1Manuell(String status1Manuell) {
		this.status1Manuell = status1Manuell;
	}

	public void setStatus2Geopos(String status2Geopos) {
		this.status2Geopos = status2Geopos;
	}

	public void setStatus2Manuell(String status2Manuell) {
		this.status2Manuell = status2Manuell;
	}

	public void setStatus3Geopos(String status3Geopos) {
		this.status3Geopos = status3Geopos;
	}

	public void setStatus3Manuell(String status3Manuell) {
		this.status3Manuell = status3Manuell;
	}

	public void setStatus4Geopos(String status4Geopos) {
		this.status4Geopos = status4Geopos;
	}

	public void setStatus4Manuell(String status4Manuell) {
		this.status4Manuell = status4Manuell;
	}

	public void setStatus5Geopos(String status5Geopos) {
		this.status5Geopos = status5Geopos;
	}

	public void setStatus5Manuell(String status5Manuell) {
		this.status5Manuell = status5Manuell;
	}

	public void setStatus6Geopos(String status6Geopos) {
		this.status6Geopos = status6Geopos;
	}

	public void setStatus6Manuell(String status6Manuell) {
		this.status6Manuell = status6Manuell;
	}

	public void setStatus7Geopos(String status7Geopos) {
		this.status7Geopos = status7Geopos;
	}

	public void setStatus7Manuell(String status7Manuell) {
		this.status7Manuell = status7Manuell;
	}

	public void setStatus8Geopos(String status8Geopos) {
		this.status8Geopos = status8Geopos;
	}

	public void setStatus8Manuell(String status8Manuell) {
		this.status8Manuell = status8Manuell;
	}

	public void setStatus9Geopos(String status9Geopos) {
		this.status9Geopos = status9Geopos;
	}

	public void setStatus9Manuell(String status9Manuell) {
		this.status9Manuell = status9Manuell;
	}

	public void setStatusAlarm(String statusAlarm) {
		this.statusAlarm = statusAlarm;
	}

	public void setTpzGeo(String tpzGeo) {
		this.tpzGeo = tpzGeo;
	}

	public void setTpzHnr(String tpzHnr) {
		this.tpzHnr = tpzHnr;
	}

	public void setTpzObjekt(String tpzObjekt) {
		this.tpzObjekt = tpzObjekt;
	}

	public void setTpzOrt(String tpzOrt) {
		this.tpzOrt = tpzOrt;
	}

	public void setTpzPlz(String tpzPlz) {
		this.tpzPlz = tpzPlz;
	}

	public void setTpzStr(String tpzStr) {
		this.tpzStr = tpzStr;
	}

	public void setTpzTyp(String tpzTyp) {
		this.tpzTyp = tpzTyp;
	}

	/**
	 * The fields are private and there are no getters, so these setters are the only shown way to
	 * fill the universal slots. The values leave the object only through the persistence provider.
	 */
	public void setUniversal01(String universal01) {
		this.universal01 = universal01;
	}

	public void setUniversal02(String universal02) {
		this.universal02 = universal02;
	}

	public void setUniversal03(String universal03) {
		this.universal03 = universal03;
	}

	public void setUniversal04(String universal04) {
		this.universal04 = universal04;
	}

	public void setUniversal05(String universal05) {
		this.universal05 = universal05;
	}

	public void setUniversal06(String universal06) {
		this.universal06 = universal06;
	}

	public void setUniversal07(String universal07) {
		this.universal07 = universal07;
	}

	public void setUniversal08(String universal08) {
		this.universal08 = universal08;
	}

	public void setUniversal09(String universal09) {
		this.universal09 = universal09;
	}

	public void setZeitAlarm(String zeitAlarm) {
		this.zeitAlarm = zeitAlarm;
	}

	public void setZeitAuf(String zeitAuf) {
		this.zeitAuf = zeitAuf;
	}

	public void setZeitEsanende(String zeitEsanende) {
		this.zeitEsanende = zeitEsanende;
	}

	public void setZeitEsbeg(String zeitEsbeg) {
		this.zeitEsbeg = zeitEsbeg;
	}

	public void setZeitEser(String zeitEser) {
		this.zeitEser = zeitEser;
	}

	public void setZeitEsst(String zeitEsst) {
		this.zeitEsst = zeitEsst;
	}

	public void setZeitGsbeg(String zeitGsbeg) {
		this.zeitGsbeg = zeitGsbeg;
	}

	public void setZeitGsend(String zeitGsend) {
		this.zeitGsend = zeitGsend;
	}

	public void setZeitSosi(String zeitSosi) {
		this.zeitSosi = zeitSosi;
	}

	/**
	 * Setting zeitStatusN never touches statusNGeopos or statusNManuell; keeping the numbers
	 * consistent is up to the caller.
	 */
	public void setZeitStatus1(String zeitStatus1) {
		this.zeitStatus1 = zeitStatus1;
	}

	public void setZeitStatus2(String zeitStatus2) {
		this.zeitStatus2 = zeitStatus2;
	}

	public void setZeitStatus3(String zeitStatus3) {
		this.zeitStatus3 = zeitStatus3;
	}

	public void setZeitStatus4(String zeitStatus4) {
		this.zeitStatus4 = zeitStatus4;
	}

	public void setZeitStatus5(String zeitStatus5) {
		this.zeitStatus5 = zeitStatus5;
	}

	public void setZeitStatus6(String zeitStatus6) {
		this.zeitStatus6 = zeitStatus6;
	}

	public void setZeitStatus7(String zeitStatus7) {
		this.zeitStatus7 = zeitStatus7;
	}

	public void setZeitStatus8(String zeitStatus8) {
		this.zeitStatus8 = zeitStatus8;
	}

	public void setZeitStatus9(String zeitStatus9) {
		this.zeitStatus9 = zeitStatus9;
	}
}
