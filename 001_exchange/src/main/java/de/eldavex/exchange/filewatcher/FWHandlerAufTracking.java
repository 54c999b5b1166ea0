/*
 * Imports tracking CSV files of three kinds into staging tables: code lists, an IK reference
 * directory and order tracking records. process strips ".WORK" from the file name, then the
 * dispatch step optionally copies the file into the data source's temp directory, parses it with
 * Csv2Table and picks one of three row mappers by the exchange type of the data source content.
 * Each mapper builds one entity per CSV row, numbers it from its DAO's next free id, tags it with
 * the file's origin and two UUIDs shared by the whole file, persists it and syncs after every
 * commitRows rows. The dispatch returns the row count or -1, which process turns into a DONE or
 * ERROR status.
 */
package de.eldavex.exchange.filewatcher;

import de.eldavex.database.dao.ImpAtAuftragTbDao;
import de.eldavex.database.dao.ImpCodeTbDao;
import de.eldavex.database.dao.ImpMdkIkReferenzTbDao;
import de.eldavex.database.domain.ImpAtAuftragTb;
import de.eldavex.database.domain.ImpCodeTb;
import de.eldavex.database.domain.ImpMdkIkReferenzTb;
import de.eldavex.mdkutils.FileUtils;
import de.eldavex.mdkutils.csvparse.Csv2Table;
import de.eldavex.mdkutils.csvparse.CsvColumn;
import de.eldavex.mdkutils.csvparse.CsvRow;
import de.eldavex.mdkutils.csvparse.CsvTable;

import java.io.File;
import java.util.UUID;

import javax.ejb.Stateless;
import javax.inject.Inject;

import org.jboss.logging.Logger;

/**
 * Stateless EJB handler whose only fields are the three injected DAOs and the logger; everything
 * about one file travels through method parameters, and the setters below replace the injected
 * DAOs.
 */
@Stateless
public class FWHandlerAufTracking extends FWHandlerDefault {

	@Inject
	private ImpCodeTbDao impCodeDao;

	@Inject
	private ImpMdkIkReferenzTbDao impMdkIkReferenzTbDao;

	@Inject
	private ImpAtAuftragTbDao impAtAuftragTbDao;
	
	private final static Logger LOGGER = Logger.getLogger(FWHandlerAufTracking.class);

	/**
	 * Setter fuer das Code-DAO
	 * 
	 * @param impCodeDao
	 */
	public void setImpCodeTbDao(ImpCodeTbDao impCodeDao) {
		this.impCodeDao = impCodeDao;
	}
	
	/**
	 * Setter fuer das IK-Referenz-DAO
	 * @param impMdkIkReferenzTbDao
	 */
	public void setImpMdkIkReferenzTbDao(ImpMdkIkReferenzTbDao impMdkIkReferenzTbDao) {
		this.impMdkIkReferenzTbDao = impMdkIkReferenzTbDao;
	}

	/**
	 * Setter fuer das Auftrags-DAO
	 * @param impAtAuftragTbDao
	 */
	public void setImpAtAuftragTbDao(ImpAtAuftragTbDao impAtAuftragTbDao) {
		this.impAtAuftragTbDao = impAtAuftragTbDao;
	}
	
	@Override
	public FWResult process(FWRequest fwRequest, FWResult fwResult, Integer commitRows) throws Exception {
		// Entry point for one file request; commitRows is handed unchanged to the chosen mapper
		// and sets how many persisted rows lie between DAO syncs.
		return processAufTrackingCSV(fwRequest, fwResult, commitRows);
	}
	
	/*
	 * CSV Files im Auftrags-Tracking Verfahren
	 */
	private FWResult processAufTrackingCSV(FWRequest fwRequest, FWResult fwResult, Integer commitRows) throws Exception {
		File currentFile = fwRequest.getDispatchFile();
		String currentFileName = currentFile.getName();
		// replace removes every ".WORK" occurrence, not only a trailing one: "orders.csv.WORK"
		// becomes "orders.csv". This stripped name, not the on-disk name, is stored in
		// datasourcefilename.
		String originalFileName = currentFileName.replace(".WORK", ""); // ".WORK" hinter Dateiname entfernen
		Integer elementCounter = dispatchAufTrackingCSV(fwRequest, fwResult, originalFileName, commitRows);

		// A count of 0, from an empty file or an exchange type none of the mappers handles, still
		// yields DONE; only the -1 failure marker gives ERROR, and that -1 is also stored as the
		// element count.
		if (elementCounter>=0) fwResult.changeStatus(FWStatusType.DONE); else fwResult.changeStatus(FWStatusType.ERROR);
		fwResult.setElementCount(elementCounter);
		
		return fwResult;
	}
	
	/**
	 * Returns the number of parsed CSV rows on success and -1 if mapping or persisting failed.
	 * Exceptions from the temp copy, the CSV parse or the separator lookup are not caught here and
	 * propagate out of process.
	 */
	private Integer dispatchAufTrackingCSV(FWRequest fwRequest, FWResult fwResult, String originalFileName, Integer commitRows) throws Exception {
		
		FWDataSourceContent dataSourceContent = fwRequest.getDataSourceContent();
		// result only turns false inside the two catch blocks; the copy catch rethrows right away,
		// so in practice a returned -1 comes from the mapping step.
		boolean result = true;      		// false, wenn im weiteren Verlauf die CSV Datei nicht verarbeitet werden konnte
		File csvFile = fwRequest.getDispatchFile();
		String csvFileName = csvFile.getName();
		String csvFileNamePath = csvFile.toString(); 
		CsvTable csvTable = new CsvTable();

		String fileType = dataSourceContent.getExchangetype();
		// sourceDirectory is what every mapper records as datasourcefilepath, even when the rows
		// were read from the temp copy.
		String sourceDirectory = dataSourceContent.getSourcePath();
		String processingDirectory = sourceDirectory;
		Integer elementCount = 0;
		Integer rowsInserted = 0;
		String charSet       = dataSourceContent.getCharSet();
		// Only the first character of the configured separator is used; an empty separator string
		// makes charAt throw before any file is touched.
		char   fieldSeperator   = dataSourceContent.getFieldSeperator().charAt(0); // String zu Char konvertieren
		boolean preserveWhitespaces = dataSourceContent.isPreserveWhitespaces();
		
		boolean move2temp = fwRequest.getDataSource().isMoveToTemp();
		
		// With move2temp the original is copied into the temp path and only the copy is parsed;
		// the copy is deleted again after the import. The path is joined with a backslash, so temp
		// path "D:\tmp" and file "a.csv.WORK" give "D:\tmp\a.csv.WORK".
		if (move2temp) {
			processingDirectory = fwRequest.getDataSource().getTempPath();  // unter /temp verarbeiten
			
			// Create temporary file in target directory
			LOGGER.info("Create temporary file: " + csvFileName);
			try {
				File tempFile = new File(processingDirectory + "\\" + csvFileName);
				FileUtils.fileCopy(csvFile, tempFile);
				// nun auf der temporaeren Datei arbeiten, nicht auf Original.
				csvFileNamePath = tempFile.toString();
		    }
		    catch (Exception ex) {
            	result = false;
	            LOGGER.error("FileCopy Exception: " + ex.getLocalizedMessage());
	            // The copy failure is wrapped and rethrown, so no parsing or import happens and
	            // process itself throws instead of returning a result.
	            throw new Exception(ex);
		    }
		}
		else {
			csvFileNamePath	 = csvFile.toString();
			processingDirectory = sourceDirectory;
		}

		// CSV Datei lesen
		Csv2Table csvParse = new Csv2Table(csvFileNamePath, charSet, fieldSeperator, preserveWhitespaces);
		csvTable = csvParse.get();
		
		// elementCount is the number of rows CsvTable reports and is what a successful call
		// returns, independent of how many rows were inserted.
		elementCount = csvTable.size();

		// Two fresh UUIDs per file: every record imported from this file gets the same request id
		// and the same package id, so together they group the rows of one import run.
		UUID extRequestID = UUID.randomUUID();
		UUID extPackageID = UUID.randomUUID();
		
		// The exchange type selects the mapper, and each mapper starts numbering at its own DAO's
		// nextId. If the type matches none of the three, nothing is persisted, rowsInserted stays
		// 0 and the call still returns elementCount. A null exchange type makes equals throw
		// inside this try, which leads to -1.
		try {
			// verschiedene Meldungsinhalte
			if (fileType.equals(ExchangeType.MDK_ATRACK_KEY.toString())) {
				// Code-Listen 
				rowsInserted =  auftragKeysCsv2Database     (csvTable, impCodeDao.nextId(), fwResult, sourceDirectory, originalFileName, commitRows, extRequestID.toString(), extPackageID.toString());
			}
			else {
				if (fileType.equals(ExchangeType.MDK_ATRACK_IK.toString())) {
					// Geberverzeichnis
					rowsInserted =  auftragGeberCsv2Database    (csvTable, impMdkIkReferenzTbDao.nextId(), fwResult, sourceDirectory, originalFileName, commitRows, extRequestID.toString(), extPackageID.toString());
				}
				else if (fileType.equals(ExchangeType.MDK_ATRACK_AUF.toString())) {
					// Tracking Daten
					rowsInserted = auftragCsv2Database          (csvTable, impAtAuftragTbDao.nextId(), fwResult, sourceDirectory, originalFileName, commitRows, extRequestID.toString(), extPackageID.toString());
				}
			}
		} 		
		catch (Exception ex) {
    		// The inserted count is reset to 0 on failure; this block does not touch rows the
    		// mapper already synced before the failing row.
    		rowsInserted = 0;
			String errorMessage; 
			// Falls back to toString when the exception carries no message, so the logged and
			// recorded text names at least the exception class instead of being null.
			if (ex.getMessage()==null) errorMessage = ex.toString();
			                           else errorMessage = ex.getLocalizedMessage();
			
			LOGGER.error(errorMessage);
    		fwResult.addMessage(LogOutputType.Error, errorMessage);
            result = false;
        }

		// Deletion runs after success and after the caught failure alike, because the catch above
		// does not rethrow; the existence check skips the delete when the copy is not there.
		if (move2temp) {
			// Delete the temporary file.
			LOGGER.info("Delete temporary file: " + processingDirectory+"\\"+csvFileName);
			// check for existance in TEMP directory
			String tempFilePath = processingDirectory+"\\"+csvFileName;
			if (FileUtils.fileExists( tempFilePath ))
				FileUtils.fileDelete( tempFilePath );
		}
		
		// After a failure rowsInserted is 0, so any non-empty file logs this warning, as does an
		// unhandled exchange type; on success each mapper persists one record per CSV row and the
		// counts match.
		if (!elementCount.equals(rowsInserted)) {
			LOGGER.warn("Anzahl Rows in CSV: " + elementCount.toString() + " Rows inserted: " + rowsInserted.toString());
		}
		
		
		if (result)
			return elementCount;
		else return -1;
	}
	
	/**
	 * Maps each CSV row to an ImpAtAuftragTb by header name and persists it. Ids are firstId plus
	 * the row index: with nextId 500, rows 0, 1 and 2 get 500, 501 and 502. Returns the number
	 * persisted; on the first failing row it records the error in fwResult, sets ERROR status and
	 * throws, so later rows are never reached.
	 */
	private Integer auftragCsv2Database(CsvTable csvTable, Integer firstId, FWResult fwResult, String sourceDirectory, String originalFileName, Integer commitRows, String extRequestId, String extPackageId) throws Exception {
	    Integer rowsInserted = 0;
	    
		// die einzelnen Rows der CSV Datei durchlaufen
		for (int row = 0; row < csvTable.size(); row++) {
			ImpAtAuftragTb impAtAuftragTb = new ImpAtAuftragTb();
			
			// Setzen Record-ID des Feldes id - erste freie ID der Tabelle + Zeilennummer
			impAtAuftragTb.setId(row+firstId);
			// Every imported record starts with status "NEW"; the CSV column "Status" goes into
			// aufStatus, not into this field.
			impAtAuftragTb.setStatus("NEW");
			
			CsvRow csvRow = csvTable.get(row);

			for (int col = 0; col < csvRow.size(); col++) {
				CsvColumn csvCol = csvRow.get(col);
				
				// Column names are matched case-insensitively against fixed header names; unknown
				// columns are ignored, missing ones leave the field unset, and if a name occurs
				// twice in a row the later column's value wins.
				if      (csvCol.getElementName().equalsIgnoreCase("Mandant"))
					impAtAuftragTb.setMandant		          (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("BST"))
					impAtAuftragTb.setLocation		          (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Auftragsnr"))
					impAtAuftragTb.setAuftragNr		          (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Nachname"))
					impAtAuftragTb.setName1			          (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Vorname"))
					impAtAuftragTb.setVorname                 (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Geburtsdatum"))
					impAtAuftragTb.setGeburtstagDt            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("AufgeberIK"))
					impAtAuftragTb.setIkNr                    (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Antragsdatum"))
					impAtAuftragTb.setAntragTs                (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("EingangKK"))
					impAtAuftragTb.setEingangKasseTs          (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Eingangsdatum"))
					impAtAuftragTb.setEingangTs               (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("FrageAG"))
					impAtAuftragTb.setFrageAgCd               (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Produkt"))
					impAtAuftragTb.setProduktCd		          (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Gutachtenart"))
					impAtAuftragTb.setGutachtenArtCd          (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Status"))
					impAtAuftragTb.setAufStatus               (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Begutachtungsdatum"))
					impAtAuftragTb.setBegutachtungTs          (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Freigabedatum"))
					impAtAuftragTb.setFreigabeTs              (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzGrund1"))
					impAtAuftragTb.setVerzGrund1Cd            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzGrund2"))
					impAtAuftragTb.setVerzGrund2Cd            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzGrund3"))
					impAtAuftragTb.setVerzGrund3Cd            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzGrund4"))
					impAtAuftragTb.setVerzGrund4Cd            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzGrund5"))
					impAtAuftragTb.setVerzGrund5Cd            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzGrund6"))
					impAtAuftragTb.setVerzGrund6Cd            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzGrund7"))
					impAtAuftragTb.setVerzGrund7Cd            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzGrund8"))
					impAtAuftragTb.setVerzGrund8Cd            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzGrund9"))
					impAtAuftragTb.setVerzGrund9Cd            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzDatum1"))
					impAtAuftragTb.setVerzGrund1Ts            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzDatum2"))
					impAtAuftragTb.setVerzGrund2Ts            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzDatum3"))
					impAtAuftragTb.setVerzGrund3Ts            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzDatum4"))
					impAtAuftragTb.setVerzGrund4Ts            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzDatum5"))
					impAtAuftragTb.setVerzGrund5Ts            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzDatum6"))
					impAtAuftragTb.setVerzGrund6Ts            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzDatum7"))
					impAtAuftragTb.setVerzGrund7Ts            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzDatum8"))
					impAtAuftragTb.setVerzGrund8Ts            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("VerzDatum9"))
					impAtAuftragTb.setVerzGrund9Ts            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("UAnfDatum"))
					impAtAuftragTb.setUnterlAnforderungTs     (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("UEingDatum"))
					impAtAuftragTb.setUnterlEingangTs         (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("KHName"))
					impAtAuftragTb.setKhName                  (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("AufenthaltVon"))
					impAtAuftragTb.setAufenthaltVonTs         (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("AufenthaltBis"))
					impAtAuftragTb.setAufenthaltBisTs         (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Leistungserbringer"))
					impAtAuftragTb.setLeistungserbringer      (csvCol.getElementValue());
				else if (csvCol.getElementName().equalsIgnoreCase("Erw01"))
					impAtAuftragTb.setUniversal01             (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Erw02"))
					impAtAuftragTb.setUniversal02             (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Erw03"))
					impAtAuftragTb.setUniversal03             (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Erw04"))
					impAtAuftragTb.setUniversal04             (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Erw05"))
					impAtAuftragTb.setUniversal05             (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Erw06"))
					impAtAuftragTb.setUniversal06             (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Erw07"))
					impAtAuftragTb.setUniversal07             (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Erw08"))
					impAtAuftragTb.setUniversal08             (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Erw09"))
					impAtAuftragTb.setUniversal09             (csvCol.getElementValue()); 
			}
			
			// Metadaten zur Herkunft der CSV Datei setzen
			impAtAuftragTb.setDatasourceId      (fwResult.getDataSourceId());
			// Origin data: the name with ".WORK" removed, the configured source directory even if
			// the temp copy was read, and the data source ids held by fwResult.
			impAtAuftragTb.setDatasourcefilename(originalFileName); 
			impAtAuftragTb.setDatasourcefilepath(sourceDirectory); 
			impAtAuftragTb.setDatasourcefileid  (fwResult.getDataSourceFileId()); 
			impAtAuftragTb.setRequestIdExt(extRequestId);
			impAtAuftragTb.setPackageIdExt(extPackageId);
			
			try {
				impAtAuftragTbDao.persist(impAtAuftragTb);
				rowsInserted++;
				// Syncs after every commitRows-th row, counting from 1: with commitRows 100, rows
				// 100, 200 and 300 trigger a sync and the remainder is flushed after the loop. A
				// commitRows of 0 makes the modulo throw ArithmeticException right after the first
				// persist, and a null one fails on unboxing; both are caught below like a persist
				// failure.
				if ((row+1) % commitRows==0) {
					LOGGER.info("Sync " + (row+1));
					impAtAuftragTbDao.sync();
				}
			} catch (Exception ex) {
				// Row numbers in messages are 1-based, the same numbering the sync log uses.
				String message = "Error at row: " + (row+1) + " - " + ex.getLocalizedMessage();
	            LOGGER.error(message);
		        fwResult.addMessage(LogOutputType.Error, message);
		        fwResult.addStackTrace(ex.getStackTrace());
		        fwResult.changeStatus(FWStatusType.ERROR);
			    // Rethrowing stops the loop; dispatchAufTrackingCSV catches the wrapped exception,
			    // adds its own message and returns -1.
			    throw new Exception(ex);
			}
		}
		
		// Commit the remaining data from persistence context
		LOGGER.info("Sync " + (csvTable.size()+1));
		// The final sync flushes the rows after the last multiple of commitRows and also runs for
		// an empty table; the logged number is size plus one, not the count of persisted rows.
		impAtAuftragTbDao.sync();
		
		// On a normal return this equals csvTable.size(), since any failing row throws instead of
		// being skipped.
		return rowsInserted;
	}

	/**
	 * Same flow as auftragCsv2Database for the IK reference directory, writing ImpMdkIkReferenzTb
	 * records through their own DAO with ids starting at that DAO's nextId; it is public, so it
	 * can also be called directly with an already parsed CsvTable.
	 */
	public Integer auftragGeberCsv2Database(CsvTable csvTable, Integer firstId, FWResult fwResult, String sourceDirectory, String originalFileName, Integer commitRows, String extRequestId, String extPackageId) throws Exception {
	    Integer rowsInserted = 0;
	    
		// die einzelnen Rows der CSV Datei durchlaufen
		for (int row = 0; row < csvTable.size(); row++) {
			ImpMdkIkReferenzTb impMdkIkReferenzTb = new ImpMdkIkReferenzTb();
			
			// Setzen Record-ID des Feldes id - erste freie ID der Tabelle + Zeilennummer
			impMdkIkReferenzTb.setId(row+firstId);
			// As in the order mapper, each record starts as "NEW" and its id is firstId plus the
			// zero-based row index.
			impMdkIkReferenzTb.setStatus("NEW");
			
			CsvRow csvRow = csvTable.get(row);

			for (int col = 0; col < csvRow.size(); col++) {
				CsvColumn csvCol = csvRow.get(col);
				
				// The first phone column is matched as "Telefon1" and as "Telelfon1".
				if      (csvCol.getElementName().equalsIgnoreCase("IK_Nr"))
					impMdkIkReferenzTb.setIkNummer         (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Pflegetyp"))
					impMdkIkReferenzTb.setPflegetyp        (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Name"))
					impMdkIkReferenzTb.setName1            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Anschr1"))
					impMdkIkReferenzTb.setAnschrift1       (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Anschr2"))
					impMdkIkReferenzTb.setAnschrift2       (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Anschr3"))
					impMdkIkReferenzTb.setAnschrift3       (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Strasse"))
					impMdkIkReferenzTb.setStrasse          (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("PLZ"))
					impMdkIkReferenzTb.setPlz              (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Ort"))
					impMdkIkReferenzTb.setOrt              (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("PFach"))
					impMdkIkReferenzTb.setPostfach         (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("PfachPLZ"))
					impMdkIkReferenzTb.setPlzPf            (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Telefon1") || csvCol.getElementName().equalsIgnoreCase("Telelfon1"))
					impMdkIkReferenzTb.setTelefon          (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Telefon2"))
					impMdkIkReferenzTb.setTelefon2         (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Fax"))
					impMdkIkReferenzTb.setFax              (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("EMail"))
					impMdkIkReferenzTb.setEmail            (csvCol.getElementValue()); 
			}
			
			// Metadaten zur Herkunft der CSV Datei setzen
			impMdkIkReferenzTb.setDatasourceId      (fwResult.getDataSourceId());
			impMdkIkReferenzTb.setDatasourcefilename(originalFileName); 
			impMdkIkReferenzTb.setDatasourcefilepath(sourceDirectory); 
			impMdkIkReferenzTb.setDatasourcefileid  (fwResult.getDataSourceFileId()); 
			impMdkIkReferenzTb.setRequestIdExt(extRequestId);
			impMdkIkReferenzTb.setPackageIdExt(extPackageId);
			
			try {
				impMdkIkReferenzTbDao.persist(impMdkIkReferenzTb);
				rowsInserted++;
				// Same sync rule as the order mapper: every commitRows-th row counted from 1, with
				// zero or null commitRows failing on the first row.
				if ((row+1) % commitRows==0) {
					LOGGER.info("Sync " + (row+1));
					impMdkIkReferenzTbDao.sync();
				}
			} catch (Exception ex) {
				String message = "Error at row: " + (row+1) + " - " + ex.getLocalizedMessage();
	            LOGGER.error(message);
		        fwResult.addMessage(LogOutputType.Error, message);
		        fwResult.addStackTrace(ex.getStackTrace());
		        fwResult.changeStatus(FWStatusType.ERROR);
			    throw new Exception(ex);
			}
		}
		
		// Commit the remaining data from persistence context
		LOGGER.info("Sync " + (csvTable.size()+1));
		// Flushes whatever remains after the last periodic sync, including when the table has no
		// rows.
		impMdkIkReferenzTbDao.sync();
		
		return rowsInserted;
	}
	
	/**
	 * Code list variant: maps the columns Mandant, BST, Feldbezeichnung, ID, KurzWert and Wert
	 * onto mandant, location, codetab, code, kbez and lbez; numbering, origin data, syncing and
	 * error handling match the other two mappers.
	 */
	public Integer auftragKeysCsv2Database(CsvTable csvTable, Integer firstId, FWResult fwResult, String sourceDirectory, String originalFileName, Integer commitRows, String extRequestId, String extPackageId) throws Exception {
	    Integer rowsInserted = 0;
	    
		// die einzelnen Rows der CSV Datei durchlaufen
		for (int row = 0; row < csvTable.size(); row++) {
			ImpCodeTb impCodeTb = new ImpCodeTb();
			
			// Setzen Record-ID des Feldes id - erste freie ID der Tabelle + Zeilennummer
			impCodeTb.setId(row+firstId);
			impCodeTb.setStatus("NEW");
			
			CsvRow csvRow = csvTable.get(row);

			for (int col = 0; col < csvRow.size(); col++) {
				CsvColumn csvCol = csvRow.get(col);
				
				// The CSV column "ID" only feeds code; the record's own id is still firstId plus
				// the row index, so duplicate codes in the file still get distinct ids.
				if      (csvCol.getElementName().equalsIgnoreCase("Mandant"))
					impCodeTb.setMandant      (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("BST"))
					impCodeTb.setLocation     (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Feldbezeichnung"))
					impCodeTb.setCodetab      (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("ID"))
					impCodeTb.setCode         (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("KurzWert"))
					impCodeTb.setKbez         (csvCol.getElementValue()); 
				else if (csvCol.getElementName().equalsIgnoreCase("Wert"))
					impCodeTb.setLbez         (csvCol.getElementValue());
			}
			
			// Metadaten zur Herkunft der CSV Datei setzen
			impCodeTb.setDatasourceId      (fwResult.getDataSourceId());
			impCodeTb.setDatasourcefilename(originalFileName); 
			impCodeTb.setDatasourcefilepath(sourceDirectory); 
			impCodeTb.setDatasourcefileid  (fwResult.getDataSourceFileId()); 
			impCodeTb.setRequestIdExt      (extRequestId);
			impCodeTb.setPackageIdExt      (extPackageId);
			
			try {
				impCodeDao.persist(impCodeTb);
				rowsInserted++;
				if ((row+1) % commitRows==0) {
					LOGGER.info("Sync " + (row+1));
					impCodeDao.sync();
				}
			} catch (Exception ex) {
				// The message names the failing row 1-based; rows before it have already been
				// persisted and possibly synced when the exception leaves this method.
				String message = "Error at row: " + (row+1) + " - " + ex.getLocalizedMessage();
	            LOGGER.error(message);
		        fwResult.addMessage(LogOutputType.Error, message);
		        fwResult.addStackTrace(ex.getStackTrace());
		        fwResult.changeStatus(FWStatusType.ERROR);
			    throw new Exception(ex);
			}
		}
		
		// Commit the remaining data from persistence context
		LOGGER.info("Sync " + (csvTable.size()+1));
		impCodeDao.sync();
		
		// Equals the number of CSV rows whenever the method returns normally, because a failing
		// row ends it with an exception.
		return rowsInserted;
	}	
}
