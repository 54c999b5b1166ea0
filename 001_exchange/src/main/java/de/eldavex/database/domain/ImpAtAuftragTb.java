/*
 * Holds one row of IMP_AT_AUFTRAG_TB as private text fields that callers fill through setters and
 * write with ImpAtAuftragTbDao.persist. The @Entity annotation carries no name, so the JPQL entity
 * name is the simple class name. That is the same string BaseDao.nextId takes from getSimpleName
 * to build "SELECT MAX(e.id) FROM ImpAtAuftragTb e". Renaming the class keeps the two in step, but
 * giving @Entity a different name would make that query fail.
 */
package de.eldavex.database.domain;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Import table row written by the FileWatcher handlers; one field per value they set.
 */
@Entity
@Table(name = "IMP_AT_AUFTRAG_TB")
public class ImpAtAuftragTb extends ImportRow {
	/**
	 * Fixed at 1L, so Java serialization treats every later shape of this class as the same
	 * version and applies its compatible-change rules instead of rejecting old data.
	 */
	private static final long serialVersionUID = 1L;

	private String antragTs;
	private String aufStatus;
	private String aufenthaltBisTs;
	private String aufenthaltVonTs;
	private String auftragNr;
	private String begutachtungTs;
	private String eingangKasseTs;
	private String eingangTs;
	private String frageAgCd;
	private String freigabeTs;
	private String geburtstagDt;
	private String gutachtenArtCd;
	private String ikNr;
	private String khName;
	private String leistungserbringer;
	/**
	 * location and mandant also appear, with the same names and type, in ImpCodeTb; nothing here
	 * checks that rows of the two tables get matching values.
	 */
	private String location;
	private String mandant;
	private String name1;
	private String produktCd;
	/**
	 * Nine independent slots, universal01 to universal09; a caller with a tenth value has no field
	 * for it, and filling a higher slot does not require the lower ones.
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
	private String unterlAnforderungTs;
	private String unterlEingangTs;
	/**
	 * Nine verzGrund slots, each a Cd field and a Ts field with separate setters. Nothing pairs
	 * them, so setting verzGrund3Cd leaves verzGrund3Ts null unless its own setter is also called.
	 * Slots also need not be filled in order.
	 */
	private String verzGrund1Cd;
	private String verzGrund1Ts;
	private String verzGrund2Cd;
	private String verzGrund2Ts;
	private String verzGrund3Cd;
	private String verzGrund3Ts;
	private String verzGrund4Cd;
	private String verzGrund4Ts;
	private String verzGrund5Cd;
	private String verzGrund5Ts;
	private String verzGrund6Cd;
	private String verzGrund6Ts;
	private String verzGrund7Cd;
	private String verzGrund7Ts;
	private String verzGrund8Cd;
	private String verzGrund8Ts;
	private String verzGrund9Cd;
	private String verzGrund9Ts;
	private String vorname;

	/**
	 * Each setter is one assignment without checks: null is stored as null, and a second call
	 * replaces the first value. Once ImpAtAuftragTbDao.persist has run, the entity is managed. A
	 * setter called later in the same transaction therefore still changes the row, which is
	 * written when BaseDao.sync flushes or the transaction commits.
	 */
	public void setAntragTs(String antragTs) {
		this.antragTs = antragTs;
	}

	public void setAufStatus(String aufStatus) {
		this.aufStatus = aufStatus;
	}

	public void setAufenthaltBisTs(String aufenthaltBisTs) {
		this.aufenthaltBisTs = aufenthaltBisTs;
	}

	public void setAufenthaltVonTs(String aufenthaltVonTs) {
		this.aufenthaltVonTs = aufenthaltVonTs;
	}

	public void setAuftragNr(String auftragNr) {
		this.auftragNr = auftragNr;
	}

	public void setBegutachtungTs(String begutachtungTs) {
		this.begutachtungTs = begutachtungTs;
	}

	public void setEingangKasseTs(String eingangKasseTs) {
		this.eingangKasseTs = eingangKasseTs;
	}

	public void setEingangTs(String eingangTs) {
		this.eingangTs = eingangTs;
	}

	public void setFrageAgCd(String frageAgCd) {
		this.frageAgCd = frageAgCd;
	}

	public void setFreigabeTs(String freigabeTs) {
		this.freigabeTs = freigabeTs;
	}

	public void setGeburtstagDt(String geburtstagDt) {
		this.geburtstagDt = geburtstagDt;
	}

	public void setGutachtenArtCd(String gutachtenArtCd) {
		this.gutachtenArtCd = gutachtenArtCd;
	}

	public void setIkNr(String ikNr) {
		this.ikNr = ikNr;
	}

	public void setKhName(String khName) {
		this.khName = khName;
	}

	public void setLeistungserbringer(String leistungserbringer) {
		this.leistungserbringer = leistungserbringer;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMandant(String mandant) {
		this.mandant = mandant;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public void setProduktCd(String produktCd) {
		this.produktCd = produktCd;
	}

	/**
	 * The fields are private and the class declares no getters, so these setters are the only
	 * shown way to fill the universal slots; the values leave the object only through the
	 * persistence provider.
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

	public void setUnterlAnforderungTs(String unterlAnforderungTs) {
		this.unterlAnforderungTs = unterlAnforderungTs;
	}

	public void setUnterlEingangTs(String unterlEingangTs) {
		this.unterlEingangTs = unterlEingangTs;
	}

	/**
	 * The Cd and Ts setters of a slot are separate calls; a row that needs both columns of slot 1
	 * needs both setVerzGrund1Cd and setVerzGrund1Ts.
	 */
	public void setVerzGrund1Cd(String verzGrund1Cd) {
		this.verzGrund1Cd = verzGrund1Cd;
	}

	public void setVerzGrund1Ts(String verzGrund1Ts) {
		this.verzGrund1Ts = verzGrund1Ts;
	}

	public void setVerzGrund2Cd(String verzGrund2Cd) {
		this.verzGrund2Cd = verzGrund2Cd;
	}

	public void setVerzGrund2Ts(String verzGrund2Ts) {
		this.verzGrund2Ts = verzGrund2Ts;
	}

	public void setVerzGrund3Cd(String verzGrund3Cd) {
		this.verzGrund3Cd = verzGrund3Cd;
	}

	public void setVerzGrund3Ts(String verzGrund3Ts) {
		this.verzGrund3Ts = verzGrund3Ts;
	}

	public void setVerzGrund4Cd(String verzGrund4Cd) {
		this.verzGrund4Cd = verzGrund4Cd;
	}

	public void setVerzGrund4Ts(String verzGrund4Ts) {
		this.verzGrund4Ts = verzGrund4Ts;
	}

	public void setVerzGrund5Cd(String verzGrund5Cd) {
		this.verzGrund5Cd = verzGrund5Cd;
	}

	public void setVerzGrund5Ts(String verzGrund5Ts) {
		this.verzGrund5Ts = verzGrund5Ts;
	}

	public void setVerzGrund6Cd(String verzGrund6Cd) {
		this.verzGrund6Cd = verzGrund6Cd;
	}

	public void setVerzGrund6Ts(String verzGrund6Ts) {
		this.verzGrund6Ts = verzGrund6Ts;
	}

	public void setVerzGrund7Cd(String verzGrund7Cd) {
		this.verzGrund7Cd = verzGrund7Cd;
	}

	public void setVerzGrund7Ts(String verzGrund7Ts) {
		this.verzGrund7Ts = verzGrund7Ts;
	}

	public void setVerzGrund8Cd(String verzGrund8Cd) {
		this.verzGrund8Cd = verzGrund8Cd;
	}

	public void setVerzGrund8Ts(String verzGrund8Ts) {
		this.verzGrund8Ts = verzGrund8Ts;
	}

	public void setVerzGrund9Cd(String verzGrund9Cd) {
		this.verzGrund9Cd = verzGrund9Cd;
	}

	public void setVerzGrund9Ts(String verzGrund9Ts) {
		this.verzGrund9Ts = verzGrund9Ts;
	}

	public void setVorname(String vorname) {
		this.vorname = vorname;
	}
}
