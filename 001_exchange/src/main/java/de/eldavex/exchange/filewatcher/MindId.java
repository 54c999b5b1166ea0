/*
 * Holds identifiers and attributes for one record, together with a validity status and a counter
 * that counts down. The constructor seeds the counter and marks the object VALID. getNextId hands
 * out the current counter value and then decrements it, and setError or setValid switch the status
 * that isValid reports.
 */
package de.eldavex.exchange.filewatcher;

public class MindId {
	private String einsatzId; 
	private String einsatzLeitAuftragId;
	private String einsatzLeitstelle;
	private String einsatzDatum;

	/**
	 * Default-Wert des internen Hashs - hat keine weitere Bedeutung
	 */
	private Integer idHash = 654437;

	private Integer dataSourceId;
	private String dataSourceFileId;

	private MindIdStatusType status;

	private String projektId;

	private String extRequestId;
	private String extPackageId;
	
	/**
	 * The argument replaces the field's initial value. It must not be null, because getNextId
	 * decrements it.
	 */
	public MindId(Integer idHash) {
		this.idHash = idHash;
		setValid();
	}
	
	public String getEinsatzId() {
		return einsatzId;
	}
	
	public void setEinsatzId(String einsatzId) {
		this.einsatzId = einsatzId;
	}
	
	public String getEinsatzLeitAuftragId() {
		return einsatzLeitAuftragId;
	}
	
	public void setEinsatzLeitAuftragId(String einsatzLeitAuftragId) {
		this.einsatzLeitAuftragId = einsatzLeitAuftragId;
	}

	public String getEinsatzLeitstelle() {
		return einsatzLeitstelle;
	}
	
	public void setEinsatzLeitstelle(String einsatzLeitstelle) {
		this.einsatzLeitstelle = einsatzLeitstelle;
	}

	public String getEinsatzDatum() {
		return einsatzDatum;
	}

	public void setEinsatzDatum(String einsatzDatum) {
		this.einsatzDatum = einsatzDatum;
	}
	
	/**
	 * Returns the value before decrementing: after new MindId(100), successive calls yield 100,
	 * 99, 98.
	 */
	public Integer getNextId(){
		Integer idHash = this.idHash;
		
		this.idHash--;
		
		return idHash;
	}

	public Integer getIdHash() {
		return idHash;
	}

	/**
	 * Resets the counter, so the next getNextId returns exactly this value.
	 */
	public void setIdHash(Integer idHash) {
		this.idHash = idHash;
	}

	public String getDataSourceFileId() {
		return dataSourceFileId;
	}

	public void setDataSourceFileId(String dataSourceFileId) {
		this.dataSourceFileId = dataSourceFileId;
	}

	public void setError() {
		status = MindIdStatusType.ERROR;
	}
	
	public void setValid() {
		status = MindIdStatusType.VALID;
	}
	
	public boolean isValid() {
		return status == MindIdStatusType.VALID;
	}

	public Integer getDataSourceId() {
		return dataSourceId;
	}

	public void setDataSourceId(Integer dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	public String getProjektId() {
		return projektId;
	}

	public void setProjektId(String projektId) {
		this.projektId = projektId;
	}

	public String getExtRequestId() {
		return extRequestId;
	}

	public void setExtRequestId(String extRequestId) {
		this.extRequestId = extRequestId;
	}

	public String getExtPackageId() {
		return extPackageId;
	}

	public void setExtPackageId(String extPackageId) {
		this.extPackageId = extPackageId;
	}
}
