/*
 * Imports a delimited text file into the import table, one entity per row, through the injected
 * DAO. Control runs process, then processSqrLeitstelle, then dispatchSqrLeitstelleCSV, then
 * sqrLeitstelleCsv2Database. dispatchSqrLeitstelleCSV can copy the file to a temp directory,
 * parses it and picks the first id. sqrLeitstelleCsv2Database maps named columns onto entity
 * fields, persists each row and syncs at intervals. The inserted row count, or -1, travels back up
 * and decides between DONE and ERROR on the caller's FWResult. That same FWResult also collects
 * error messages and stack traces along the way.
 */
package de.eldavex.exchange.filewatcher;

import de.eldavex.database.dao.ImpSqrLeitstellenTbDao;
import de.eldavex.database.domain.ImpSqrLeitstellenTb;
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
 * As a stateless bean the container may route any call to any pooled instance, so the only
 * instance state is the injected DAO and the inherited log file name.
 */
@Stateless
public class FWHandlerSqrLeit extends FWHandlerDefault
{
	/**
	 * Filled by container injection or by setImpSqrLeitstellenTbDao; used for the id lookup, every
	 * persist and every sync.
	 */
	@Inject
	private ImpSqrLeitstellenTbDao impLsDao;
	
	private final static Logger LOGGER = Logger.getLogger(FWHandlerSqrLeit.class);
	
	/**
	 * Replaces the DAO, so a caller can run the import with a DAO of its own when no container
	 * injection takes place.
	 */
	public void setImpSqrLeitstellenTbDao(ImpSqrLeitstellenTbDao impLsDao){
		this.impLsDao = impLsDao;
	}
	
	/**
	 * Delegates straight to processSqrLeitstelle and hands back the same FWResult instance it
	 * received, now carrying status and element count.
	 */
	@Override
	public FWResult process(FWRequest fwRequest, FWResult fwResult, Integer commitRows) throws Exception
	{
		return processSqrLeitstelle(fwRequest, fwResult, commitRows);
	}

	
	/**
	 * Turns the counter from the import into a status: any value of 0 or more means DONE, and -1,
	 * the only negative value the import returns, means ERROR. The counter is stored either way,
	 * so a failed file reports an element count of -1. An exception from the import, such as a
	 * failed temp copy, leaves before any status is set.
	 */
	private FWResult processSqrLeitstelle(FWRequest fwRequest, FWResult fwResult, Integer commitRows) throws Exception
	{
		File currentFile = fwRequest.getDispatchFile();
		String currentFileName = currentFile.getName();
		Integer elementCounter = dispatchSqrLeitstelleCSV(fwRequest, fwResult, currentFileName, commitRows);

		if (elementCounter >= 0)
		{
			fwResult.changeStatus(FWStatusType.DONE);
		}
		else
		{
			fwResult.changeStatus(FWStatusType.ERROR);
		}

		fwResult.setElementCount(elementCounter);
		
		return fwResult;
	}

	/**
	 * Parses the file into a CsvTable and passes it to sqrLeitstelleCsv2Database, returning the
	 * inserted row count or -1 when the insert threw. A -1 returned by the insert itself, from the
	 * first-column check, passes through unchanged because result stays true in that case.
	 * Example: a bad first column in row 3 gives rowsInserted -1, a mismatch log line and a return
	 * of -1.
	 */
	public Integer dispatchSqrLeitstelleCSV(FWRequest fwRequest, FWResult fwResult, String originalFileName, Integer commitRows) throws Exception
	{
		FWDataSourceContent dataSourceContent = fwRequest.getDataSourceContent();
		boolean result = true;

		File csvFile = fwRequest.getDispatchFile();
		String csvFileName = csvFile.getName();
		String csvFileNamePath = csvFile.toString();
		CsvTable csvTable = new CsvTable();

		String sourceDirectory = dataSourceContent.getSourcePath();
		// Default for the no-copy case; the temp path replaces it when the file is copied first,
		// and only the delete step below reads it.
		String processingDirectory = sourceDirectory;
		Integer elementCount = 0;
		Integer rowsInserted = 0;

		// The rows take the ids after the highest one in the table, so a file imported again under
		// the same path gets ids of its own.
		Integer firstId = impLsDao.nextId();
		String charSet = dataSourceContent.getCharSet();
		// Only the first character of the configured separator is used, so the setting must be
		// non-empty or charAt throws, and ";;" acts as ";".
		char fieldSeperator = dataSourceContent.getFieldSeperator().charAt(0);
		
		boolean preserveWhitespaces = dataSourceContent.isPreserveWhitespaces();
		
		boolean move2temp = fwRequest.getDataSource().isMoveToTemp();

		// With move-to-temp set, the file is parsed from a copy in the temp directory rather than
		// from the original, and that copy is deleted after the insert.
		if (move2temp)
		{
			processingDirectory = fwRequest.getDataSource().getTempPath();

			LOGGER.info("Create temporary file: " + csvFileName);

			try
			{
				// The path is joined with a backslash, so the temp path is expected without a
				// trailing separator: temp path tmp and file a.csv give tmp\a.csv.
				File tempFile = new File(processingDirectory + "\\" + csvFileName);
				de.eldavex.mdkutils.FileUtils.fileCopy(csvFile, tempFile);
				csvFileNamePath = tempFile.toString();
			}
			catch (Exception ex)
			{
				result = false;
				LOGGER.error("FileCopy Exception: " + ex.getLocalizedMessage());
				// A failed copy is rethrown wrapped, so the method ends here before any parsing.
				throw new Exception(ex);
			}
		}
		else
		{
			csvFileNamePath = csvFile.toString();
			processingDirectory = sourceDirectory;
		}

		// Reads from the temp copy or the original, depending on the branch above; exceptions from
		// parsing are not caught in this method.
		csvTable = (new Csv2Table(csvFileNamePath, charSet, fieldSeperator, preserveWhitespaces)).get();
		// The table size is the expected row count, compared with the inserted rows further down.
		elementCount = csvTable.size();

		// One request id and one package id per file, shared by every row of this file.
		UUID extRequestID = UUID.randomUUID();
		UUID extPackageID = UUID.randomUUID();

		try
		{
			// sourceDirectory, not the temp directory, is passed on, so the rows record where the
			// file was picked up even when it was read from a copy.
			rowsInserted = sqrLeitstelleCsv2Database(csvTable, firstId, fwResult, sourceDirectory, originalFileName, commitRows, extRequestID.toString(), extPackageID.toString());
		}
		catch (Exception ex)
		{
			LOGGER.error("Exception at Csv2Database");
			rowsInserted = 0;

			// An exception rethrown by the insert is a wrapper whose message is its cause's text,
			// so it lands as a message; only exceptions without any message fall back to the stack
			// trace.
			if (ex.getMessage() == null)
			{
				ex.printStackTrace();
				fwResult.addStackTrace(ex.getStackTrace());
			}
			else
			{
				LOGGER.error(ex.getMessage());
				fwResult.addMessage(LogOutputType.Error, ex.getMessage());
			}

			result = false;
		}

		// The temp copy is deleted whether the insert succeeded or not, since insert errors are
		// caught above.
		if (move2temp)
		{
			LOGGER.info("Delete temporary file: " + processingDirectory + "\\" + csvFileName);
			String tempFilePath = processingDirectory + "\\" + csvFileName;
			if (de.eldavex.mdkutils.FileUtils.fileExists(tempFilePath))
			{
				de.eldavex.mdkutils.FileUtils.fileDelete(tempFilePath);
			}
		}

		// A mismatch is only logged and does not change the return value: 10 CSV rows and a failed
		// insert log 10 against 0, or against -1 after a failed column check.
		if (!elementCount.equals(rowsInserted))
		{
			LOGGER.error("Anzahl Rows in CSV: " + elementCount.toString() + " Rows inserted: " + rowsInserted.toString());
		}

		if (result)
		{
			return rowsInserted;
		}
		else
		{
			return -1;
		}
	}

	/**
	 * Builds one entity per table row, tags it with data source details and persists it through
	 * the DAO, syncing every commitRows rows and once more at the end. Returns the persisted
	 * count, or -1 as soon as a row fails the first-column check. Rows persisted before that point
	 * are not undone here, and the final sync is skipped. An empty table persists nothing, syncs
	 * once and returns 0.
	 */
	public Integer sqrLeitstelleCsv2Database(CsvTable csvTable, Integer firstId, FWResult fwResult, String sourceDirectory, String originalFileName, Integer commitRows, String extRequestId, String extPackageId) throws Exception
	{
		ImpSqrLeitstellenTb impSqrLeitstellenTb;
		Integer rowsInserted = 0;
		
		for (int row = 0; row < csvTable.size(); row++)
		{
			impSqrLeitstellenTb = new ImpSqrLeitstellenTb();
			// ID is the row index offset by the first free id of the table
			impSqrLeitstellenTb.setId(row + firstId);
			impSqrLeitstellenTb.setStatus("NEW");

			CsvRow csvRow = csvTable.get(row);

			// Every row's first column name must be SQRBWLEITSTELLE, ignoring case; the check runs
			// before any value is copied, so a failing row is never persisted.
			if (!csvRow.get(0).getElementName().equalsIgnoreCase("SQRBWLEITSTELLE"))
			{
				String message = "Col1 enthaelt falscher Wert. Erwartet wird 'SQRBWLEITSTELLE'! Tatsächlich geliefert: " + csvRow.get(0).getElementName();
				LOGGER.error(message);
				fwResult.addMessage(LogOutputType.Error, message);
				return -1;
			}

			// Columns map to entity fields by name, ignoring case, not by position. Unknown names
			// are ignored, and when a name repeats in a row the later column wins because its
			// setter runs last.
			for (int col = 0; col < csvRow.size(); col++)
			{

				CsvColumn csvCol = csvRow.get(col);

				if (csvCol.getElementName().equalsIgnoreCase("sqrbwleitstelle"))
				{
					impSqrLeitstellenTb.setSqrbwleitstelle(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("EINSATZNR"))
				{
					impSqrLeitstellenTb.setEinsatznr(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("AUFTRAGNR"))
				{
					// A missing or empty AUFTRAGNR is stored as "0" instead of null or ""; any
					// other value is copied as is.
					if (csvCol.getElementValue() == null)
					{
						impSqrLeitstellenTb.setAuftragnr("0");
					}
					else
					{
						if (csvCol.getElementValue().isEmpty())
						{
							impSqrLeitstellenTb.setAuftragnr("0");
						}
						else
						{
							impSqrLeitstellenTb.setAuftragnr(csvCol.getElementValue());
						}
					}
				}
				else if (csvCol.getElementName().equalsIgnoreCase("EIGENERRDB"))
				{
					impSqrLeitstellenTb.setEigenerrdb(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("RDB"))
				{
					impSqrLeitstellenTb.setRdb(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_AUF"))
				{
					impSqrLeitstellenTb.setZeitAuf(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_GSBEG"))
				{
					impSqrLeitstellenTb.setZeitGsbeg(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_GSEND"))
				{
					impSqrLeitstellenTb.setZeitGsend(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_ESER"))
				{
					impSqrLeitstellenTb.setZeitEser(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_ESANENDE"))
				{
					impSqrLeitstellenTb.setZeitEsanende(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_ALARM"))
				{
					impSqrLeitstellenTb.setZeitAlarm(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_STATUS1"))
				{
					impSqrLeitstellenTb.setZeitStatus1(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS1_MAN"))
				{
					impSqrLeitstellenTb.setStatus1Manuell(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS1_GEO"))
				{
					impSqrLeitstellenTb.setStatus1Geopos(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_STATUS2"))
				{
					impSqrLeitstellenTb.setZeitStatus2(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS2_MAN"))
				{
					impSqrLeitstellenTb.setStatus2Manuell(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS2_GEO"))
				{
					impSqrLeitstellenTb.setStatus2Geopos(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_STATUS3"))
				{
					impSqrLeitstellenTb.setZeitStatus3(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS3_MAN"))
				{
					impSqrLeitstellenTb.setStatus3Manuell(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS3_GEO"))
				{
					impSqrLeitstellenTb.setStatus3Geopos(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_STATUS4"))
				{
					impSqrLeitstellenTb.setZeitStatus4(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS4_MAN"))
				{
					impSqrLeitstellenTb.setStatus4Manuell(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS4_GEO"))
				{
					impSqrLeitstellenTb.setStatus4Geopos(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_STATUS5"))
				{
					impSqrLeitstellenTb.setZeitStatus5(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS5_MAN"))
				{
					impSqrLeitstellenTb.setStatus5Manuell(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS5_GEO"))
				{
					impSqrLeitstellenTb.setStatus5Geopos(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_STATUS6"))
				{
					impSqrLeitstellenTb.setZeitStatus6(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS6_MAN"))
				{
					impSqrLeitstellenTb.setStatus6Manuell(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS6_GEO"))
				{
					impSqrLeitstellenTb.setStatus6Geopos(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_STATUS7"))
				{
					impSqrLeitstellenTb.setZeitStatus7(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS7_MAN"))
				{
					impSqrLeitstellenTb.setStatus7Manuell(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS7_GEO"))
				{
					impSqrLeitstellenTb.setStatus7Geopos(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_STATUS8"))
				{
					impSqrLeitstellenTb.setZeitStatus8(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS8_MAN"))
				{
					impSqrLeitstellenTb.setStatus8Manuell(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS8_GEO"))
				{
					impSqrLeitstellenTb.setStatus8Geopos(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_STATUS9"))
				{
					impSqrLeitstellenTb.setZeitStatus9(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS9_MAN"))
				{
					impSqrLeitstellenTb.setStatus9Manuell(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS9_GEO"))
				{
					impSqrLeitstellenTb.setStatus9Geopos(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("SOSI_ANF"))
				{
					impSqrLeitstellenTb.setSosiAnf(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("SOSI_TRANS"))
				{
					impSqrLeitstellenTb.setSosiTrans(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ES_STICHW"))
				{
					impSqrLeitstellenTb.setEsStichw(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("RMT"))
				{
					impSqrLeitstellenTb.setRmt(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("FRN"))
				{
					impSqrLeitstellenTb.setFrn(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("OPTA"))
				{
					impSqrLeitstellenTb.setOpta(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ESO_OBJEKT"))
				{
					impSqrLeitstellenTb.setEsoObjekt(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ESO_TYP"))
				{
					impSqrLeitstellenTb.setEsoTyp(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ESO_PLZ"))
				{
					impSqrLeitstellenTb.setEsoPlz(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ESO_ORT"))
				{
					impSqrLeitstellenTb.setEsoOrt(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ESO_STR"))
				{
					impSqrLeitstellenTb.setEsoStr(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ESO_HNR"))
				{
					impSqrLeitstellenTb.setEsoHnr(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ESO_GEO"))
				{
					impSqrLeitstellenTb.setEsoGeo(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("TPZ_OBJEKT"))
				{
					impSqrLeitstellenTb.setTpzObjekt(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("TPZ_TYP"))
				{
					impSqrLeitstellenTb.setTpzTyp(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("TPZ_PLZ"))
				{
					impSqrLeitstellenTb.setTpzPlz(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("TPZ_ORT"))
				{
					impSqrLeitstellenTb.setTpzOrt(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("TPZ_STR"))
				{
					impSqrLeitstellenTb.setTpzStr(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("TPZ_HNR"))
				{
					impSqrLeitstellenTb.setTpzHnr(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().trim().equalsIgnoreCase("TPZ_GEO"))
				{
					impSqrLeitstellenTb.setTpzGeo(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("SOSI_NACH"))
				{
					impSqrLeitstellenTb.setSosiNach(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_SOSI"))
				{
					impSqrLeitstellenTb.setZeitSosi(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("LEITUNG_TYP"))
				{
					impSqrLeitstellenTb.setLeitungTyp(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("STATUS_ALARM"))
				{
					impSqrLeitstellenTb.setStatusAlarm(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ESSTW_ALT"))
				{
					impSqrLeitstellenTb.setEsstwAlt(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_ESST"))
				{
					impSqrLeitstellenTb.setZeitEsst(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ZEIT_ESBEG"))
				{
					impSqrLeitstellenTb.setZeitEsbeg(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("ES_OTRANS"))
				{
					impSqrLeitstellenTb.setEsOtrans(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("LEITST_FREMD"))
				{
					impSqrLeitstellenTb.setLeitstFremd(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("AUFNR_FREMD"))
				{
					impSqrLeitstellenTb.setAufnrFremd(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("UNIVERSAL01"))
				{
					impSqrLeitstellenTb.setUniversal01(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("UNIVERSAL02"))
				{
					impSqrLeitstellenTb.setUniversal02(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("UNIVERSAL03"))
				{
					impSqrLeitstellenTb.setUniversal03(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("UNIVERSAL04"))
				{
					impSqrLeitstellenTb.setUniversal04(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("UNIVERSAL05"))
				{
					impSqrLeitstellenTb.setUniversal05(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("UNIVERSAL06"))
				{
					impSqrLeitstellenTb.setUniversal06(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("UNIVERSAL07"))
				{
					impSqrLeitstellenTb.setUniversal07(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("UNIVERSAL08"))
				{
					impSqrLeitstellenTb.setUniversal08(csvCol.getElementValue());
				}
				else if (csvCol.getElementName().equalsIgnoreCase("UNIVERSAL09"))
				{
					impSqrLeitstellenTb.setUniversal09(csvCol.getElementValue());
				}
				
			}

			// All rows of one file get the same data source id, file name, path, file id and
			// external ids, taken from fwResult and the arguments.
			impSqrLeitstellenTb.setDatasourceId(fwResult.getDataSourceId());
			impSqrLeitstellenTb.setDatasourcefilename(originalFileName);
			impSqrLeitstellenTb.setDatasourcefilepath(sourceDirectory);
			impSqrLeitstellenTb.setDatasourcefileid(fwResult.getDataSourceFileId());
			impSqrLeitstellenTb.setRequestIdExt(extRequestId);
			impSqrLeitstellenTb.setPackageIdExt(extPackageId);

			try
			{

				impLsDao.persist(impSqrLeitstellenTb);
				rowsInserted++;
				
				// Syncs after every commitRows persisted rows: with commitRows 100 and 250 rows,
				// syncs follow rows 100 and 200, and the last 50 wait for the final sync. A
				// commitRows of 0 makes the modulo throw ArithmeticException inside this try, and
				// a null one throws NullPointerException here too; either is reported as an error
				// at row 1.
				if ((row + 1) % commitRows == 0)
				{
					
					LOGGER.info("Sync " + (row + 1));
					impLsDao.sync();
				}

			}
			catch (Exception ex)
			{
				// Row numbers in messages are 1-based, matching the sync log above.
				String message = "Error at row: " + (row + 1) + " - " + ex.getLocalizedMessage();
				LOGGER.error(message);
				fwResult.addMessage(LogOutputType.Error, message);
				fwResult.addStackTrace(ex.getStackTrace());

				fwResult.changeStatus(FWStatusType.ERROR);
				// The error is recorded and the status set to ERROR here, then rethrown wrapped;
				// dispatchSqrLeitstelleCSV catches it, adds the wrapper's message and returns -1.
				throw new Exception(ex);
			}
		}
		
		LOGGER.info("Sync " + (csvTable.size()+1));
		// Pushes the rows persisted since the last multiple of commitRows; this sync also runs for
		// an empty table.
		impLsDao.sync();
		
		return rowsInserted;
	}
}
