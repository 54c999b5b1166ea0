/*
 * Holds one row of IMP_SQR_MIND3_TB as a long list of private text fields. Callers fill them one
 * setter at a time and write the row with ImpSqrMind3TbDao.persist inside their own transaction.
 * The usual flow is to create an instance, call the setters for the values at hand, and persist;
 * fields never set stay null. Since @Entity carries no name, the JPQL entity name is
 * ImpSqrMind3Tb. That is the same string BaseDao.nextId takes from getSimpleName for "SELECT
 * MAX(e.id) FROM ImpSqrMind3Tb e", so renaming the entity alone would break that query.
 */
package de.eldavex.database.domain;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Import table row written by the FileWatcher handlers; one field per value they set.
 */
@Entity
@Table(name = "IMP_SQR_MIND3_TB")
public class ImpSqrMind3Tb extends ImportRow {
	/**
	 * Fixed at 1L, so serialized instances keep one version across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String airwayarzt;
	private String airwayrd;
	private String alterPatient;
	private String anmeldungPatient;
	private String anzdefi;
	/**
	 * Fields ending in 1 and 2 form pairs of separate columns. Besides atemfrequenz, this covers
	 * ekgbefund, glasgowcomascale, herzfrequenz, sauerstoffsaettigung, schmerzempfinden,
	 * systolischerblutdruck, and mees1Summe with mees2Summe. Each number has its own setter, so
	 * one column of a pair can be filled while the other stays null, and no value is copied
	 * across.
	 */
	private String atemfrequenz1;
	private String atemfrequenz2;
	private String atemunterstuetzungbeatmung;
	private String autocpr;
	private String bewusstseinuebergabe;
	private String blutzuckerwert;
	private String circulationzugang;
	private String deltamees;
	/**
	 * Three diagnose slots. As with infusion, medikament and verletzung further down, the number
	 * of slots is fixed by the fields, and filling slot 3 does not require slots 1 and 2.
	 */
	private String diagnose1;
	private String diagnose2;
	private String diagnose3;
	private String einsatzart;
	private String einsatzbesonderheiten;
	/**
	 * einsatzdatum and geburtsdatum are String like the rest, so any text, including an empty
	 * string, is stored unchanged; no format is enforced.
	 */
	private String einsatzdatum;
	private String einsatzindikation;
	private String einsatzort;
	private String eintreffenRd;
	private String ekgbefund1;
	private String ekgbefund2;
	private String energiescho;
	private String erstbefundatmung;
	private String etco2wert;
	private String extremeadipositas;
	private String fehleinsatz;
	private String folgeeinsatz;
	private String geburtsdatum;
	private String gemeindekennzahl;
	private String geschlecht;
	private String glasgowcomascale1;
	private String glasgowcomascale2;
	private String hautbefunde;
	private String herzfrequenz1;
	private String herzfrequenz2;
	private String iknummerzk;
	/**
	 * Three infusion slots, each independent; a fourth value has no field and would not be stored.
	 */
	private String infusion1;
	private String infusion2;
	private String infusion3;
	private String khauf;
	private String klinikranking;
	private String lagerungtransportimmobil;
	private String leitstelle;
	/**
	 * Six numbered medikament slots. medikamentera is a separate field outside that numbering, not
	 * a seventh slot, and setMedikamentera writes only it.
	 */
	private String medikament1;
	private String medikament2;
	private String medikament3;
	private String medikament4;
	private String medikament5;
	private String medikament6;
	private String medikamentera;
	private String medizintechnik;
	private String mees1Summe;
	private String mees2Summe;
	private String mengekolloide;
	private String mengekristalloide;
	/**
	 * mindDatenart, mindTyp and protokollTyp are plain text like the others. No field here decides
	 * which other fields must be filled, so any combination of set and null fields is accepted and
	 * persisted.
	 */
	private String mindDatenart;
	private String mindTyp;
	private String mnacascore;
	private String monitoring;
	private String mtak;
	private String neurologischeauffaelligkeiten;
	private String notarzt;
	private String notarzteinsatz;
	private String notarztherkunft;
	private String notarztnachgefordert;
	private String personPatientenuebergabe;
	private String postleitzahl;
	private String preemergencystatus;
	/**
	 * primaerschluessel is an ordinary text column set by the caller. It is not the id that
	 * BaseDao.nextId reads with MAX(e.id), and nothing here keeps it unique.
	 */
	private String primaerschluessel;
	private String projektid;
	private String protokollTyp;
	private String psycheerstbefund;
	private String psycheuebergabebefund;
	private String pupillenstatuserstbefund;
	private String pupillenstatusuebergabebefund;
	private String qmtel;
	private String rdversorgung;
	private String reanimationssituation;
	private String rettungsmittel;
	private String rosc;
	private String rueckmeldeindikationrmi;
	private String rueckmeldezahlrmz;
	private String sauerstoffsaettigung1;
	private String sauerstoffsaettigung2;
	private String schmerzempfinden1;
	private String schmerzempfinden2;
	private String spezialeinrichtunginzielklinik;
	private String sport;
	private String standortkennung;
	private String statusarztrd;
	private String symptombeginnVor24h;
	private String symptombeginnunfallzeitpunkt;
	private String systolischerblutdruck1;
	private String systolischerblutdruck2;
	private String techscho;
	private String temperatur;
	private String tracerdiagnose;
	private String tubus;
	private String typak;
	private String uebergabebefundatmung;
	private String umgebungspeznotfallmedimassn;
	private String unfallhergang;
	private String unfallmechanismus;
	private String urkrstst;
	private String verletzung1;
	private String verletzung2;
	private String verletzung3;
	private String verletzungsmuster;
	private String vigilanz;
	private String vorerk;
	/**
	 * Several z names reappear with a zc prefix: zatm and zcatm, zhdm and zchdm, ziv and zciv,
	 * zsga and zcsga, zdefian and zcdefian, zrosc1 and zcrosc1. Each is its own column, and
	 * setting one leaves its counterpart unchanged. zdefi1 has a 1 in its name but no numbered
	 * sibling here.
	 */
	private String zatm;
	private String zcatm;
	private String zcdefi;
	private String zcdefian;
	private String zchdm;
	private String zcitn;
	private String zciv;
	private String zckb;
	private String zcrosc1;
	private String zcsga;
	private String zcvp;
	private String zdefi1;
	private String zdefian;
	/**
	 * No check relates any zeit field to another; each is set and stored on its own, in any order
	 * of calls.
	 */
	private String zeitalarmrd;
	private String zeitankunfteinsatzortrettungsm;
	private String zeitankunftpatient;
	private String zeitausruecken;
	private String zeiteinsatzende;
	private String zeiteintreffenzielklinik;
	private String zeitnotfallmeldung;
	private String zeitpunktlyse;
	private String zeittransportbeginn;
	private String zeituebergabezielklinik;
	private String zeofr;
	private String zepr;
	private String zevp;
	private String zhdm;
	private String zielklinikpatientenuebergabe;
	private String zintub;
	private String ziv;
	private String zkollaps;
	private String zmmlyse;
	private String zrosc1;
	private String zsga;
	private String ztod;

	/**
	 * Each setter is one assignment without checks: null is stored as null, and a repeated call
	 * keeps only the last value. After ImpSqrMind3TbDao.persist the entity is managed. Setters
	 * called later in the same transaction therefore still change the inserted row, which is
	 * written when BaseDao.sync flushes or the transaction commits.
	 */
	public void setAirwayarzt(String airwayarzt) {
		this.airwayarzt = airwayarzt;
	}

	public void setAirwayrd(String airwayrd) {
		this.airwayrd = airwayrd;
	}

	public void setAlterPatient(String alterPatient) {
		this.alterPatient = alterPatient;
	}

	public void setAnmeldungPatient(String anmeldungPatient) {
		this.anmeldungPatient = anmeldungPatient;
	}

	public void setAnzdefi(String anzdefi) {
		this.anzdefi = anzdefi;
	}

	/**
	 * Writes slot 1 only; setAtemfrequenz2 must be called separately for the second column, and
	 * the same holds for every 1/2 setter pair below.
	 */
	public void setAtemfrequenz1(String atemfrequenz1) {
		this.atemfrequenz1 = atemfrequenz1;
	}

	public void setAtemfrequenz2(String atemfrequenz2) {
		this.atemfrequenz2 = atemfrequenz2;
	}

	public void setAtemunterstuetzungbeatmung(String atemunterstuetzungbeatmung) {
		this.atemunterstuetzungbeatmung = atemunterstuetzungbeatmung;
	}

	public void setAutocpr(String autocpr) {
		this.autocpr = autocpr;
	}

	public void setBewusstseinuebergabe(String bewusstseinuebergabe) {
		this.bewusstseinuebergabe = bewusstseinuebergabe;
	}

	public void setBlutzuckerwert(String blutzuckerwert) {
		this.blutzuckerwert = blutzuckerwert;
	}

	public void setCirculationzugang(String circulationzugang) {
		this.circulationzugang = circulationzugang;
	}

	public void setDeltamees(String deltamees) {
		this.deltamees = deltamees;
	}

	/**
	 * Slot setters never shift values: passing null to setDiagnose1 leaves diagnose2 and diagnose3
	 * as they were.
	 */
	public void setDiagnose1(String diagnose1) {
		this.diagnose1 = diagnose1;
	}

	public void setDiagnose2(String diagnose2) {
		this.diagnose2 = diagnose2;
	}

	public void setDiagnose3(String diagnose3) {
		this.diagnose3 = diagnose3;
	}

	public void setEinsatzart(String einsatzart) {
		this.einsatzart = einsatzart;
	}

	public void setEinsatzbesonderheiten(String einsatzbesonderheiten) {
		this.einsatzbesonderheiten = einsatzbesonderheiten;
	}

	public void setEinsatzdatum(String einsatzdatum) {
		this.einsatzdatum = einsatzdatum;
	}

	public void setEinsatzindikation(String einsatzindikation) {
		this.einsatzindikation = einsatzindikation;
	}

	public void setEinsatzort(String einsatzort) {
		this.einsatzort = einsatzort;
	}

	public void setEintreffenRd(String eintreffenRd) {
		this.eintreffenRd = eintreffenRd;
	}

	public void setEkgbefund1(String ekgbefund1) {
		this.ekgbefund1 = ekgbefund1;
	}

	public void setEkgbefund2(String ekgbefund2) {
		this.ekgbefund2 = ekgbefund2;
	}

	public void setEnergiescho(String energiescho) {
		this.energiescho = energiescho;
	}

	public void setErstbefundatmung(String erstbefundatmung) {
		this.erstbefundatmung = erstbefundatmung;
	}

	public void setEtco2wert(String etco2wert) {
		this.etco2wert = etco2wert;
	}

	public void setExtremeadipositas(String extremeadipositas) {
		this.extremeadipositas = extremeadipositas;
	}

	public void setFehleinsatz(String fehleinsatz) {
		this.fehleinsatz = fehleinsatz;
	}

	public void setFolgeeinsatz(String folgeeinsatz) {
		this.folgeeinsatz = folgeeinsatz;
	}

	public void setGeburtsdatum(String geburtsdatum) {
		this.geburtsdatum = geburtsdatum;
	}

	public void setGemeindekennzahl(String gemeindekennzahl) {
		this.gemeindekennzahl = gemeindekennzahl;
	}

	public void setGeschlecht(String geschlecht) {
		this.geschlecht = geschlecht;
	}

	public void setGlasgowcomascale1(String glasgowcomascale1) {
		this.glasgowcomascale1 = glasgowcomascale1;
	}

	public void setGlasgowcomascale2(String glasgowcomascale2) {
		this.glasgowcomascale2 = glasgowcomascale2;
	}

	public void setHautbefunde(String hautbefunde) {
		this.hautbefunde = hautbefunde;
	}

	public void setHerzfrequenz1(String herzfrequenz1) {
		this.herzfrequenz1 = herzfrequenz1;
	}

	public void setHerzfrequenz2(String herzfrequenz2) {
		this.herzfrequenz2 = herzfrequenz2;
	}

	public void setIknummerzk(String iknummerzk) {
		this.iknummerzk = iknummerzk;
	}

	public void setInfusion1(String infusion1) {
		this.infusion1 = infusion1;
	}

	public void setInfusion2(String infusion2) {
		this.infusion2 = infusion2;
	}

	public void setInfusion3(String infusion3) {
		this.infusion3 = infusion3;
	}

	public void setKhauf(String khauf) {
		this.khauf = khauf;
	}

	public void setKlinikranking(String klinikranking) {
		this.klinikranking = klinikranking;
	}

	public void setLagerungtransportimmobil(String lagerungtransportimmobil) {
		this.lagerungtransportimmobil = lagerungtransportimmobil;
	}

	public void setLeitstelle(String leitstelle) {
		this.leitstelle = leitstelle;
	}

	/**
	 * Each medikament setter targets one fixed slot. A caller holding a list must map index i to
	 * setMedikament(i+1) itself: index 0 goes to setMedikament1 and index 5 to setMedikament6. A
	 * seventh entry, at index 6, has no setter and stays unstored.
	 */
	public void setMedikament1(String medikament1) {
		this.medikament1 = medikament1;
	}

	public void setMedikament2(String medikament2) {
		this.medikament2 = medikament2;
	}

	public void setMedikament3(String medikament3) {
		this.medikament3 = medikament3;
	}

	public void setMedikament4(String medikament4) {
		this.medikament4 = medikament4;
	}

	public void setMedikament5(String medikament5) {
		this.medikament5 = medikament5;
	}

	public void setMedikament6(String medikament6) {
		this.medikament6 = medikament6;
	}

	/**
	 * Writes only medikamentera; the six numbered slots are untouched.
	 */
	public void setMedikamentera(String medikamentera) {
		this.medikamentera = medikamentera;
	}

	public void setMedizintechnik(String medizintechnik) {
		this.medizintechnik = medizintechnik;
	}

	public void setMees1Summe(String mees1Summe) {
		this.mees1Summe = mees1Summe;
	}

	public void setMees2Summe(String mees2Summe) {
		this.mees2Summe = mees2Summe;
	}

	public void setMengekolloide(String mengekolloide) {
		this.mengekolloide = mengekolloide;
	}

	public void setMengekristalloide(String mengekristalloide) {
		this.mengekristalloide = mengekristalloide;
	}

	public void setMindDatenart(String mindDatenart) {
		this.mindDatenart = mindDatenart;
	}

	public void setMindTyp(String mindTyp) {
		this.mindTyp = mindTyp;
	}

	public void setMnacascore(String mnacascore) {
		this.mnacascore = mnacascore;
	}

	public void setMonitoring(String monitoring) {
		this.monitoring = monitoring;
	}

	public void setMtak(String mtak) {
		this.mtak = mtak;
	}

	public void setNeurologischeauffaelligkeiten(String neurologischeauffaelligkeiten) {
		this.neurologischeauffaelligkeiten = neurologischeauffaelligkeiten;
	}

	public void setNotarzt(String notarzt) {
		this.notarzt = notarzt;
	}

	public void setNotarzteinsatz(String notarzteinsatz) {
		this.notarzteinsatz = notarzteinsatz;
	}

	public void setNotarztherkunft(String notarztherkunft) {
		this.notarztherkunft = notarztherkunft;
	}

	public void setNotarztnachgefordert(String notarztnachgefordert) {
		this.notarztnachgefordert = notarztnachgefordert;
	}

	public void setPersonPatientenuebergabe(String personPatientenuebergabe) {
		this.personPatientenuebergabe = personPatientenuebergabe;
	}

	public void setPostleitzahl(String postleitzahl) {
		this.postleitzahl = postleitzahl;
	}

	public void setPreemergencystatus(String preemergencystatus) {
		this.preemergencystatus = preemergencystatus;
	}

	/**
	 * Stores the given text as is; two rows may receive the same value, since no uniqueness is
	 * checked here.
	 */
	public void setPrimaerschluessel(String primaerschluessel) {
		this.primaerschluessel = primaerschluessel;
	}

	public void setProjektid(String projektid) {
		this.projektid = projektid;
	}

	public void setProtokollTyp(String protokollTyp) {
		this.protokollTyp = protokollTyp;
	}

	public void setPsycheerstbefund(String psycheerstbefund) {
		this.psycheerstbefund = psycheerstbefund;
	}

	public void setPsycheuebergabebefund(String psycheuebergabebefund) {
		this.psycheuebergabebefund = psycheuebergabebefund;
	}

	public void setPupillenstatuserstbefund(String pupillenstatuserstbefund) {
		this.pupillenstatuserstbefund = pupillenstatuserstbefund;
	}

	public void setPupillenstatusuebergabebefund(String pupillenstatusuebergabebefund) {
		this.pupillenstatusuebergabebefund = pupillenstatusuebergabebefund;
	}

	public void setQmtel(String qmtel) {
		this.qmtel = qmtel;
	}

	public void setRdversorgung(String rdversorgung) {
		this.rdversorgung = rdversorgung;
	}

	public void setReanimationssituation(String reanimationssituation) {
		this.reanimationssituation = reanimationssituation;
	}

	public void setRettungsmittel(String rettungsmittel) {
		this.rettungsmittel = rettungsmittel;
	}

	public void setRosc(String rosc) {
		this.rosc = rosc;
	}

	public void setRueckmeldeindikationrmi(String rueckmeldeindikationrmi) {
		this.rueckmeldeindikationrmi = rueckmeldeindikationrmi;
	}

	public void setRueckmeldezahlrmz(String rueckmeldezahlrmz) {
		this.rueckmeldezahlrmz = rueckmeldezahlrmz;
	}

	public void setSauerstoffsaettigung1(String sauerstoffsaettigung1) {
		this.sauerstoffsaettigung1 = sauerstoffsaettigung1;
	}

	public void setSauerstoffsaettigung2(String sauerstoffsaettigung2) {
		this.sauerstoffsaettigung2 = sauerstoffsaettigung2;
	}

	public void setSchmerzempfinden1(String schmerzempfinden1) {
		this.schmerzempfinden1 = schmerzempfinden1;
	}

	public void setSchmerzempfinden2(String schmerzempfinden2) {
		this.schmerzempfinden2 = schmerzempfinden2;
	}

	public void setSpezialeinrichtunginzielklinik(String spezialeinrichtunginzielklinik) {
		this.spezialeinrichtunginzielklinik = spezialeinrichtunginzielklinik;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	public void setStandortkennung(String standortkennung) {
		this.standortkennung = standortkennung;
	}

	public void setStatusarztrd(String statusarztrd) {
		this.statusarztrd = statusarztrd;
	}

	public void setSymptombeginnVor24h(String symptombeginnVor24h) {
		this.symptombeginnVor24h = symptombeginnVor24h;
	}

	public void setSymptombeginnunfallzeitpunkt(String symptombeginnunfallzeitpunkt) {
		this.symptombeginnunfallzeitpunkt = symptombeginnunfallzeitpunkt;
	}

	public void setSystolischerblutdruck1(String systolischerblutdruck1) {
		this.systolischerblutdruck1 = systolischerblutdruck1;
	}

	public void setSystolischerblutdruck2(String systolischerblutdruck2) {
		this.systolischerblutdruck2 = systolischerblutdruck2;
	}

	public void setTechscho(String techscho) {
		this.techscho = techscho;
	}

	public void setTemperatur(String temperatur) {
		this.temperatur = temperatur;
	}

	public void setTracerdiagnose(String tracerdiagnose) {
		this.tracerdiagnose = tracerdiagnose;
	}

	public void setTubus(String tubus) {
		this.tubus = tubus;
	}

	public void setTypak(String typak) {
		this.typak = typak;
	}

	public void setUebergabebefundatmung(String uebergabebefundatmung) {
		this.uebergabebefundatmung = uebergabebefundatmung;
	}

	public void setUmgebungspeznotfallmedimassn(String umgebungspeznotfallmedimassn) {
		this.umgebungspeznotfallmedimassn = umgebungspeznotfallmedimassn;
	}

	public void setUnfallhergang(String unfallhergang) {
		this.unfallhergang = unfallhergang;
	}

	public void setUnfallmechanismus(String unfallmechanismus) {
		this.unfallmechanismus = unfallmechanismus;
	}

	public void setUrkrstst(String urkrstst) {
		this.urkrstst = urkrstst;
	}

	public void setVerletzung1(String verletzung1) {
		this.verletzung1 = verletzung1;
	}

	public void setVerletzung2(String verletzung2) {
		this.verletzung2 = verletzung2;
	}

	public void setVerletzung3(String verletzung3) {
		this.verletzung3 = verletzung3;
	}

	public void setVerletzungsmuster(String verletzungsmuster) {
		this.verletzungsmuster = verletzungsmuster;
	}

	public void setVigilanz(String vigilanz) {
		this.vigilanz = vigilanz;
	}

	public void setVorerk(String vorerk) {
		this.vorerk = vorerk;
	}

	/**
	 * Sets zatm alone; setZcatm must be called for zcatm, as for each z and zc pair below.
	 */
	public void setZatm(String zatm) {
		this.zatm = zatm;
	}

	public void setZcatm(String zcatm) {
		this.zcatm = zcatm;
	}

	public void setZcdefi(String zcdefi) {
		this.zcdefi = zcdefi;
	}

	public void setZcdefian(String zcdefian) {
		this.zcdefian = zcdefian;
	}

	public void setZchdm(String zchdm) {
		this.zchdm = zchdm;
	}

	public void setZcitn(String zcitn) {
		this.zcitn = zcitn;
	}

	public void setZciv(String zciv) {
		this.zciv = zciv;
	}

	public void setZckb(String zckb) {
		this.zckb = zckb;
	}

	public void setZcrosc1(String zcrosc1) {
		this.zcrosc1 = zcrosc1;
	}

	public void setZcsga(String zcsga) {
		this.zcsga = zcsga;
	}

	public void setZcvp(String zcvp) {
		this.zcvp = zcvp;
	}

	/**
	 * Despite the 1 in its name, this is the only zdefi-numbered setter; it writes zdefi1 and
	 * nothing else.
	 */
	public void setZdefi1(String zdefi1) {
		this.zdefi1 = zdefi1;
	}

	public void setZdefian(String zdefian) {
		this.zdefian = zdefian;
	}

	public void setZeitalarmrd(String zeitalarmrd) {
		this.zeitalarmrd = zeitalarmrd;
	}

	public void setZeitankunfteinsatzortrettungsm(String zeitankunfteinsatzortrettungsm) {
		this.zeitankunfteinsatzortrettungsm = zeitankunfteinsatzortrettungsm;
	}

	public void setZeitankunftpatient(String zeitankunftpatient) {
		this.zeitankunftpatient = zeitankunftpatient;
	}

	public void setZeitausruecken(String zeitausruecken) {
		this.zeitausruecken = zeitausruecken;
	}

	public void setZeiteinsatzende(String zeiteinsatzende) {
		this.zeiteinsatzende = zeiteinsatzende;
	}

	public void setZeiteintreffenzielklinik(String zeiteintreffenzielklinik) {
		this.zeiteintreffenzielklinik = zeiteintreffenzielklinik;
	}

	public void setZeitnotfallmeldung(String zeitnotfallmeldung) {
		this.zeitnotfallmeldung = zeitnotfallmeldung;
	}

	public void setZeitpunktlyse(String zeitpunktlyse) {
		this.zeitpunktlyse = zeitpunktlyse;
	}

	public void setZeittransportbeginn(String zeittransportbeginn) {
		this.zeittransportbeginn = zeittransportbeginn;
	}

	public void setZeituebergabezielklinik(String zeituebergabezielklinik) {
		this.zeituebergabezielklinik = zeituebergabezielklinik;
	}

	public void setZeofr(String zeofr) {
		this.zeofr = zeofr;
	}

	public void setZepr(String zepr) {
		this.zepr = zepr;
	}

	public void setZevp(String zevp) {
		this.zevp = zevp;
	}

	public void setZhdm(String zhdm) {
		this.zhdm = zhdm;
	}

	public void setZielklinikpatientenuebergabe(String zielklinikpatientenuebergabe) {
		this.zielklinikpatientenuebergabe = zielklinikpatientenuebergabe;
	}

	public void setZintub(String zintub) {
		this.zintub = zintub;
	}

	public void setZiv(String ziv) {
		this.ziv = ziv;
	}

	public void setZkollaps(String zkollaps) {
		this.zkollaps = zkollaps;
	}

	public void setZmmlyse(String zmmlyse) {
		this.zmmlyse = zmmlyse;
	}

	public void setZrosc1(String zrosc1) {
		this.zrosc1 = zrosc1;
	}

	public void setZsga(String zsga) {
		this.zsga = zsga;
	}

	/**
	 * Last of the setters. With no getters declared, the values leave the object only when the
	 * persistence provider writes the row after ImpSqrMind3TbDao.persist, at a flush or at commit.
	 */
	public void setZtod(String ztod) {
		this.ztod = ztod;
	}
}
