/*
 * Reads XML files whose root element is MIND3, MIND3BW, MIND3BW2, MIND31 or MIKD and writes their
 * content as ImpSqrMind3Tb rows through ImpSqrMind3TbDao, one row per recorded item. process hands
 * the request through processSqrMind3Xml to dispatchMind3Xml, which can copy the file to a temp
 * path, parses or schema-validates it with the configured validator, and passes the DOM to
 * mind3ToDatabase. That method walks the order elements. For each one, persistAuftrag builds the
 * header row and runs the format's detail check, and only orders that pass get the per-category
 * rows written by the persist helpers, all taking ids from one MindId per order. The DAO is synced
 * every commitRows orders and once at the end, while the static check method runs the same
 * validation and detail checks without writing anything.
 */
package de.eldavex.exchange.filewatcher;

import de.eldavex.database.dao.ImpSqrMind3TbDao;
import de.eldavex.database.domain.ImpSqrMind3Tb;
import de.eldavex.mdkutils.DateTime;
import de.eldavex.mdkutils.FileUtils;
import de.eldavex.mdkutils.MiscUtils;
import de.eldavex.mdkutils.SearchMode;
import de.eldavex.mdkutils.XmlProcessing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jboss.logging.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXParseException;

/**
 * Runs as a stateless session bean, so the container may give any pooled instance to a call. All
 * per-file state lives in local variables, in the FWResult passed in and in the per-order MindId
 * objects. The only instance field is the injected DAO.
 */
@Stateless
public class FWHandlerSqrMind extends FWHandlerDefault
{
  /**
   * Injected DAO for the target table. Every row built by persistAuftrag and by the persist
   * helpers goes through its persist method, and mind3ToDatabase calls its sync at batch
   * boundaries and after the last order. The static check path never touches it, which is why
   * check and the validators can be static.
   */
  @Inject
  private ImpSqrMind3TbDao impSqrMind3TbDao;
  /**
   * Shared class logger. The detail checks log their rejection text at error level even where they
   * record the same text in fwResult only as a Warning, so the log and the result can differ in
   * severity.
   */
  private final static Logger LOGGER =
      Logger.getLogger(FWHandlerSqrMind.class);

  /**
   * Erlaubt Setzen Mock-Objekt
   * 
   * @param impSqrMind3TbDao
   */
  public void setImpSqrMind3TbDao(ImpSqrMind3TbDao impSqrMind3TbDao)
  {
    // Replaces the injected DAO, so a test can drive mind3ToDatabase and the persist helpers
    // against a mock without a container.
    this.impSqrMind3TbDao = impSqrMind3TbDao;
  }

  /**
   * Entry point from the file-watcher framework. The request carries the file and the data-source
   * settings, and commitRows is the number of orders between DAO syncs. On failure the caller gets
   * an exception after fwResult has already been set to ERROR.
   */
  @Override
  public FWResult process(FWRequest fwRequest, FWResult fwResult, Integer commitRows)
      throws Exception
  {
    return processSqrMind3Xml(fwRequest, fwResult, commitRows);
  }

  //
  // Meldungen der Detailprüfung (mind31Check)
  // 1a-1 Bei Diagnosen im Bereich Verletzungen (2xxx) müssen Verletzungs-Details
  // angegeben werden
  // 1b-1 Bei den Diagnosen sind keine Verletzungen angegeben aber Verletzungs-
  // Details sind vorhanden
  // 2-1 Bei Einsätzen mit Patientenkontakt muss mindestens eine
  // Diagnose/Verletzung angegeben sein
  // 3-1 Wenn Reanimation durchgeführt, müssen auch Reanimations-Details
  // angegeben werden
  // 3-2 Reanimationsdaten fehlen
  // 5-1 Bei RD-Einsätzen muss das Eintreffen des RD dokumentiert sein
  // 6-1 Bei NA-Einsätzen muss die Fachrichtung des Notarztes dokumentiert sein
  // 7a-1 Bei RD-Aufträgen bei denen ein Transport stattgefunden hat, muss eine
  // Patientenanmeldung dokumentiert sein
  // 7b-1 Bei NA-Aufträgen, bei denen ein Transport stattgefunden hat, müssen
  // die Felder Patientenanmeldung sowie Ort, Person und Zeitpunkt der
  // Übergabe dokumentiert sein
  // 7c-1 Bei RD-Aufträgen mit Transporten ohne Notarzt oder bei Übergaben an
  // anderes RM, muss Ort, Person und Zeit der Übergabe dokumentiert sein
  // 8a-1 Bei Patientenkontakt muss die Zeit des Eintreffens beim Patienten
  // angegeben werden
  // 8a-2 Bei Patientenkontakt muss das Feld SymptombeginnVor24h angegeben
  // werden
  // 8a-3 Bei Patientenkontakt bei dem der Symptombeginn innerhalb der letzten
  // 24h liegt, muss der Symptombeginn angegeben werden
  // 9-1 Bei dokumentierter Lyse (Medikament 26xx) muss auch ein Zeitpunkt
  // angegeben werden
  // 10-1 Bei dokumentiertem ROSC muss auch ein Zeitpunkt angegeben werden
  // 11a-1 Es ist eine Person für die Durchführung der Defi dokumentiert, aber
  // der Zeitpunkt fehlt
  // 11b-1 Zeitpunkt für Defi angegeben, aber keine Person für die Durchführung
  // der Defi dokumentiert
  // 12-1 Bei RD-Transporten ohne Notarzt (RDVersorgung=02) oder bei NA-
  // Einsätzen mit Transport in Klinik muss eine Zielklinik mit einer
  // spezifikationskonformen Nummer angegeben werden
  // 13b-1 Wenn ein Patientenkontakt stattgefunden hat, muss eine
  // medikamentöse Therapie angegeben werden (NA/RD)
  // 13c-1 Wenn ein Patientenkontakt stattgefunden hat, müssen RD-Maßnahmen
  // angegeben werden (NA/RD)
  // 14a-1 Bei NA-Einsätzen mit Patientenkontakt, müssen Erstbefunde angegeben
  // werden
  // 14a-2 Bei NA-Aufträgen bei denen ein Transport stattgefunden hat, müssen
  // Übergabebefunde vorhanden sein
  // 14b-1 Bei RD-Einsätzen mit Dokumentationspflicht (RD kommt vor NA),
  // müssen Erstbefunde angegeben werden
  // 14b-2 Bei RD-Aufträgen mit Transporten ohne Notarzt oder bei Übergaben an
  // anderes RM, müssen Übergabebefunde vorhanden sein
  // 15b Ungültige Rea-Situation. Bei Todesfällen sind nur Werte von 02-05
  // gültig
  //

  public static FWResult check(String xmlPath, String xmlFile, String xsdPath, String xsdFile,
      String validator, String resultFileName)
  {

    // Validates a file and runs the per-order detail checks without writing to the database,
    // returning a new FWResult that collects the messages. Results are folded into the status only
    // after all orders: any ERROR wins, otherwise any WARNING or WARNING_REJECT gives WARNING,
    // otherwise DONE. For example, orders returning OK, WARNING_REJECT and ERROR set both flags
    // and end as ERROR. Here WARNING_REJECT only lowers the file to WARNING, whereas
    // mind3ToDatabase leaves out that order's detail rows.
    boolean isError = false;
    boolean isWarning = false;

    // The result starts as NEW and moves straight to DONE, so DONE stays the status whenever no
    // order raises a flag, including a file that holds no orders at all.
    FWResult fwResult = new FWResult(xmlPath, resultFileName, ".xml", xmlFile, FWStatusType.NEW);
    fwResult.changeStatus(FWStatusType.DONE);
    CheckType checkResult = CheckType.OK;

    // The validator name is upper-cased before dispatch, so a configured 'sax' selects the SAX
    // branch here, while dispatchMind3Xml passes its configured value unchanged and needs the
    // exact case. A null validator throws a NullPointerException here before any parsing.
    Document xmlDoc = validateXml(xmlPath, xmlFile, xsdPath, xsdFile, validator.toUpperCase(), fwResult);
    // A null document means parsing or validation failed, and the chosen validator branch has
    // already put the reasons into fwResult. No order is checked in that case.
    if (xmlDoc == null)
    {
      fwResult.changeStatus(FWStatusType.ERROR);
      return fwResult;
    }

    NodeList einsatzListe = null;

    // The name of the document element alone selects the format. The match is exact and
    // case-sensitive, and any other name throws IllegalStateException. check does not catch it, so
    // it reaches the caller instead of becoming an ERROR status.
    Node node = xmlDoc.getDocumentElement();
    String rootElementName = node.getNodeName();
    MindType mindType;
    if (rootElementName.equals("MIND3BW"))
    {
      mindType = MindType.MIND3BW;
    }
    else
    {
      if (rootElementName.equals("MIND31"))
      {
        mindType = MindType.MIND31;
      }
      else
      {
        if (rootElementName.equals("MIND3BW2"))
        {
          mindType = MindType.MIND3BW2;
        }
        else
        {
          if (rootElementName.equals("MIND3"))
          {
            mindType = MindType.MIND3;
          }
          else
          {
            if (rootElementName.equals("MIKD"))
              mindType = MindType.MIKD;
            else
              throw new IllegalStateException("ungültiger Mind Typ: " + rootElementName);
          }
        }
      }
    }

    // Prüfung je Auftrag durchführen
    if (mindType == MindType.MIND3BW || mindType == MindType.MIND3BW2 || mindType == MindType.MIND31 || mindType == MindType.MIKD)
      einsatzListe = xmlDoc.getElementsByTagName("Einsatz");
    else
      einsatzListe = xmlDoc.getElementsByTagName("MIND3");

    // MIND3 files are walked by elements named MIND3, the other formats by Einsatz elements.
    // getElementsByTagName returns all matching descendants in document order, so matches at any
    // depth are included. Each element is passed to the check for its format.
    Integer einsaetze = einsatzListe.getLength();
    for (int i = 0; i < einsaetze; i++)
    {
      Element einsatz = (Element) einsatzListe.item(i);
      // MIND3BW2 and MIND31 share mind31Check. MIKD and MIND3BW each have their own check, and
      // mind3Check is the fallback once those types are ruled out, which leaves only MIND3.
      if (mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
        checkResult = mind31Check(einsatz, fwResult);
      else
      {
        if (mindType == MindType.MIKD)
          checkResult = mikdCheck(einsatz, fwResult);
        else
        {
          if (mindType == MindType.MIND3BW)
            checkResult = mind3BWCheck(einsatz, fwResult);
          else
            checkResult = mind3Check(einsatz, fwResult);
        }
      }
      // The flags only ever go from false to true, so one bad order is enough to mark the whole
      // file, and later OK orders cannot clear it.
      if (checkResult != CheckType.OK)
      {
        if (checkResult == CheckType.ERROR)
          isError = true;
        else
        {
          if (checkResult == CheckType.WARNING || checkResult == CheckType.WARNING_REJECT)
            isWarning = true;
        }
      }
    }

    // ERROR is applied after WARNING, so it replaces WARNING when both flags are set.
    if (isWarning)
      fwResult.changeStatus(FWStatusType.WARNING);
    if (isError)
      fwResult.changeStatus(FWStatusType.ERROR);

    return fwResult;
  }

  /**
   * Turns the boolean outcome of the dispatch into the request status. Success with every order
   * stored gives DONE, success with some orders left out gives WARNING, and failure gives ERROR
   * followed by an exception.
   */
  private FWResult processSqrMind3Xml(FWRequest fwRequest, FWResult fwResult, Integer commitRows) throws Exception
  {
    // dispatchMind3Xml catches validation and import failures and reports them as false. Only a
    // failed temp copy reaches this method as an exception, and then no status is set here.
    boolean result = dispatchMind3Xml(fwRequest, fwResult, commitRows);

    if (result)
    {
      // isPartialProcessed reflects the comparison of stored and total orders made at the end of
      // mind3ToDatabase.
      if (!fwResult.isPartialProcessed())
        fwResult.changeStatus(FWStatusType.DONE);
      else
        fwResult.changeStatus(FWStatusType.WARNING);
    }
    else
      fwResult.changeStatus(FWStatusType.ERROR);

    // The status is set to ERROR before the throw, so the caller sees both the exception and an
    // FWResult already marked as failed.
    if (result == false)
      throw new Exception("Error Dispatch MIND3 XML - see Logfile(s)");

    return fwResult;
  }

  /**
   * Reads the file location, schema and validator from the data-source settings, validates the
   * working copy and imports it. Returns true only when validation produced a document and
   * mind3ToDatabase returned true without throwing. A temp copy made at the start is deleted after
   * the import attempt, whatever its outcome.
   */
  private boolean dispatchMind3Xml(FWRequest fwRequest, FWResult fwResult, Integer commitRows) throws Exception
  {
    FWDataSourceContent dataSourceContent = fwRequest.getDataSourceContent();
    File xmlFile = fwRequest.getDispatchFile();
    Document xmlDoc = null;
    boolean result = true;
    String sourceDirectory = dataSourceContent.getSourcePath();
    String processingDirectory = "";
    String xsdPath = dataSourceContent.getXmlSchemaPath();
    String xsdFileName = dataSourceContent.getXmlSchemaFileName();
    String xmlValidator = dataSourceContent.getXsdValidator();
    String xmlFileName = xmlFile.getName();
    // The working file carries a .WORK marker. Removing it gives the name used in log lines and
    // stored as datasource file name in every row. replace removes each occurrence, so
    // 'a.xml.WORK' becomes 'a.xml'.
    String originalXmlFileName = xmlFileName.replace(".WORK", "");
    boolean move2temp = fwRequest.getDataSource().isMoveToTemp();

    // With move-to-temp set, validation reads a copy in the data source's temp path instead of the
    // watched file. The rows written later still record the source directory, not the temp path.
    if (move2temp)
    {
      processingDirectory = fwRequest.getDataSource().getTempPath();
      LOGGER.info("Create temporary file: " + processingDirectory + "\\" + xmlFileName);

      try
      {
        // The temp path is joined with a backslash, so the configured temp path must work with
        // that separator. The same string is built again for logging and for deletion below.
        File tempFile = new File(processingDirectory + "\\" + xmlFileName);
        FileUtils.fileCopy(xmlFile, tempFile);
      }
      catch (Exception ex)
      {
        LOGGER.error("FileCopy Exception: " + ex.getLocalizedMessage());
        // A failed copy is logged and rethrown wrapped in a new Exception. No validation is
        // attempted, and processSqrMind3Xml sets no status because the exception passes straight
        // through it.
        throw new Exception(ex);
      }

    }
    else
      processingDirectory = sourceDirectory;

    // XML Schema Validation durchführen
    logProcessOutput("Start validating " + originalXmlFileName);
    // The file is read from processingDirectory, which is the temp path or the source path
    // depending on move2temp. xmlValidator is passed as configured, so its case must match the
    // strings tested in validateXml.
    xmlDoc = validateXml(processingDirectory, xmlFileName, xsdPath, xsdFileName, xmlValidator, fwResult);
    logProcessOutput("End validating " + originalXmlFileName);
    if (xmlDoc != null)
    {
      try
      {
        // sourceDirectory and the name without .WORK are what every stored row records. An
        // exception inside the import, including the one mind3ToDatabase throws after an order
        // that fails, lands in the catch below.
        result = mind3ToDatabase(xmlDoc, sourceDirectory, originalXmlFileName, fwResult, commitRows);
      }
      catch (Exception ex)
      {
        // Any exception from the import, such as an unknown root element, a number that does not
        // parse in a check or a failing DAO call, is reduced to a false result and one log line.
        // Its text is not added to fwResult here.
        result = false;
        LOGGER.error("mind3toDatabase Error: " + ex.getLocalizedMessage());
      }
    }
    else
    {
      // The validator branches have already put their error texts into fwResult, so only the log
      // gets a generic line here.
      result = false;
      LOGGER.error("XML not valid");
    }

    // fileExists is tested first, so a copy that is already gone does not make cleanup fail.
    if (move2temp)
    {
      LOGGER.info("Delete temporary file: " + processingDirectory + "\\" + xmlFileName);
      String tempFilePath = processingDirectory + "\\" + xmlFileName;
      if (FileUtils.fileExists(tempFilePath))
        FileUtils.fileDelete(tempFilePath);
    }

    return result;
  }

  private static Document validateXml(String sourceDirectory, String xmlFileName, String xsdPath, String xsdFileName,
      String xmlValidator, FWResult fwResult)
  {
    // Every branch returns null on failure after adding the error text to fwResult, so callers
    // only test for null. The JAVAX branch and the plain parse also store the document in fwResult
    // through setObject. The SAX and DOM branches do not.
    Document xmlDoc = null;

    // Only the exact strings "JAVAX", "SAX" and "DOM" select schema validation; any other value,
    // or none, parses the file without checking it against the XSD.
    if ("JAVAX".equals(xmlValidator))
      xmlDoc = validateXmlJavax(sourceDirectory, xmlFileName, xsdPath, xsdFileName, fwResult);
    else
    {
      if ("SAX".equals(xmlValidator))
        xmlDoc = validateXmlSAX(sourceDirectory, xmlFileName, xsdPath, xsdFileName, fwResult);
      else
      {
        if ("DOM".equals(xmlValidator))
          xmlDoc = validateXmlDOM(sourceDirectory, xmlFileName, xsdPath, xsdFileName, fwResult);
        else
          xmlDoc = getXmlDoc(sourceDirectory, xmlFileName, fwResult);
      }
    }

    return xmlDoc;
  }

  private static Document getXmlDoc(String sourceDirectory, String xmlFileName, FWResult fwResult)
  {
    try
    {
      // Parses without schema validation. Any exception, for example a malformed file or a missing
      // path, becomes one Error message and a null result.
      Document doc = XmlProcessing.getXmlDoc(sourceDirectory, xmlFileName);
      fwResult.setObject(doc);
      return doc;
    }
    catch (Exception ex)
    {
      fwResult.addMessage(LogOutputType.Error, ex.getLocalizedMessage());
      LOGGER.error(ex.getLocalizedMessage());
      return null;
    }
  }

  private static Document validateXmlJavax(String sourceDirectory, String xmlFileName, String xsdPath, String xsdFileName,
      FWResult fwResult)
  {
    // Collects every SAXParseException the validator reports instead of stopping at the first one.
    // Any entry, warning or not, makes the file invalid in this branch. For each entry the order
    // key is searched backwards from the reported line in the file on disk, so messages read like
    // 'Auftrag: <key> - URI=null Line=12 Column=5: <text>'.
    List<SAXParseException> exceptions = new LinkedList<SAXParseException>();
    boolean isMind3bw = xsdFileName.toLowerCase().equals("mind3bw.xsd");

    try
    {
      Document doc =
          XmlProcessing.validateXmlJavax(sourceDirectory, xmlFileName, xsdPath, xsdFileName, exceptions);
      // A non-empty list discards the document even though XmlProcessing returned one.
      if (exceptions.size() > 0)
      {
        for (SAXParseException ex : exceptions)
        {

          String message = "";

          String systemId = ex.getSystemId();
          if (systemId == null)
            systemId = "null";

          // Each exception scans the file on disk again from its line, so the cost grows with the
          // number of reported problems times the size of the file.
          String tempPS = findAuftragNrInXml(sourceDirectory, xmlFileName, isMind3bw, ex.getLineNumber(), SearchMode.Backward);

          if (tempPS != null)
          {
            message = "Auftrag: " + tempPS;
          }
          else
          {
            message = "Auftrag nicht gefunden!";
          }

          // When the parser gave no system id, the text 'null' was put in above, so the URI part
          // of the message is present in every case.
          message += " - URI=" + systemId + " Line=" + ex.getLineNumber() + " Column=" + ex.getColumnNumber() + ": "
              + ex.getMessage();
          fwResult.addMessage(LogOutputType.Error, message);
          LOGGER.error(message);
        }
        // The file is rejected only after all messages are written, so one run reports every
        // schema problem at once.
        return null;
      }
      // Only a document without any reported entries is stored in fwResult and returned.
      fwResult.setObject(doc);
      return doc;
    }
    catch (Exception ex)
    {
      fwResult.addMessage(LogOutputType.Error, ex.getLocalizedMessage());
      LOGGER.error(ex.getLocalizedMessage());
      return null;
    }
  }

  private static Document validateXmlDOM(String sourceDirectory, String xmlFileName, String xsdPath, String xsdFileName,
      FWResult fwResult)
  {
    try
    {
      // Schema problems surface only as a thrown exception, so at most one of them is reported,
      // and the document is not stored in fwResult.
      return XmlProcessing.validateXmlDOM(sourceDirectory, xmlFileName, xsdPath, xsdFileName);
    }
    catch (Exception ex)
    {
      fwResult.addMessage(LogOutputType.Error, ex.getLocalizedMessage());
      LOGGER.error(ex.getLocalizedMessage());
      return null;
    }
  }

  private static Document validateXmlSAX(String sourceDirectory, String xmlFileName, String xsdPath, String xsdFileName,
      FWResult fwResult)
  {
    // Unlike the JAVAX branch, this branch separates warnings from errors. Entries whose public id
    // equals XmlProcessing.SC_WARN are reported as Info and do not block the file. Any other entry
    // counts as an error. For example, two warnings and one error give null, while two warnings
    // alone return the document.
    List<SAXParseException> exceptions = new LinkedList<SAXParseException>();
    boolean isMind3bw = xsdFileName.toLowerCase().equals("mind3bw.xsd");
    Integer errorCounter = 0;
    Integer infoCounter = 0;

    try
    {
      Document doc =
          XmlProcessing.validateXmlSAX(sourceDirectory, xmlFileName, xsdPath, xsdFileName, exceptions);
      if (exceptions.size() > 0)
      {
        for (SAXParseException ex : exceptions)
        {

          String message = "";
          String tempPS = "";

          String systemId = ex.getSystemId();
          if (systemId == null)
            systemId = "null";

          // The key is looked up in a serialised copy of the parsed document rather than in the
          // file. The search goes backwards from the reported line first and forwards only when
          // that found nothing or only blank text.
          tempPS = findAuftragNrInXmlStream(doc, ex.getLineNumber(), SearchMode.Backward);
          if (tempPS != null && !tempPS.trim().isEmpty())
          {
            message = "Auftrag: " + tempPS;
          }
          else
          {
            // The forward search covers a reported line with no key before it, which the backward
            // search cannot resolve. When both searches fail, the message says that the order was
            // not found.
            tempPS = findAuftragNrInXmlStream(doc, ex.getLineNumber(), SearchMode.Forward);
            if (tempPS != null && !tempPS.trim().isEmpty())
            {
              message = "Auftrag: " + tempPS;
            }
            else
            {
              message = "Auftrag nicht gefunden!";
            }
          }

          message += " - URI=" + systemId + " Line=" + ex.getLineNumber() + " Column=" + ex.getColumnNumber() + ": "
              + ex.getMessage();
          // getPublicId is null for ordinary parser entries, so the null test must come first.
          // Only the exact SC_WARN marker turns an entry into Info.
          if (ex.getPublicId() != null && ex.getPublicId().equals(XmlProcessing.SC_WARN))
          {
            fwResult.addMessage(LogOutputType.Info, message);
            LOGGER.info(message);
            infoCounter++;
          }
          else
          {
            fwResult.addMessage(LogOutputType.Error, message);
            LOGGER.error(message);
            errorCounter++;
          }
        }

        // Info entries are still recorded in fwResult and the log, but only errors decide whether
        // the document is returned.
        if (errorCounter > 0)
          return null;
        else
          return doc;
      }
      // An empty list means a fully valid document, which is returned without touching fwResult.
      return doc;
    }
    catch (Exception ex)
    {
      fwResult.addMessage(LogOutputType.Error, ex.getLocalizedMessage());
      LOGGER.error(ex.getLocalizedMessage());
      return null;
    }
  }

  private static String findAuftragNrInXml(String sourceDirectory, String xmlFileName, boolean isMind3bw, int lineNo,
      SearchMode mode)
  {
    // The path is joined with a forward slash, unlike the backslash used for the temp copy. Only
    // the literal tags <Primaerschluessel> and </Primaerschluessel> are matched, so the spelling
    // with umlauts and tags that carry attributes are not found.
    File xmlFile = new File(sourceDirectory + "/" + xmlFileName);
    String startSearchTag = "<Primaerschluessel>";
    String endSearchTag = "</Primaerschluessel>";
    return FileUtils.findXmlTagInFile(xmlFile, startSearchTag, endSearchTag, lineNo, mode);
  }

  private static String findAuftragNrInXmlStream(Document xmlDoc, int lineNo, SearchMode mode)
  {
    // Serialises the whole DOM into memory and searches that text as if it were the file. It runs
    // once per reported entry, so a large file with many entries is serialised many times.
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    Source xmlSource = new DOMSource(xmlDoc);
    Result outputTarget = new StreamResult(outputStream);
    try
    {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      // The indent-amount key is the Apache XSLT output property for indentation width. Here it
      // sets two spaces per level.
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      transformer.transform(xmlSource, outputTarget);
    }
    catch (TransformerConfigurationException e)
    {
      // Transformer problems are printed to standard error and return null, which the caller
      // treats like a key that was not found.
      e.printStackTrace();
      return null;
    }
    catch (TransformerException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (TransformerFactoryConfigurationError e)
    {
      e.printStackTrace();
      return null;
    }

    // The same tag search that FileUtils offers for files runs over the serialised bytes, with the
    // line number and direction passed on unchanged.
    InputStream is = new ByteArrayInputStream(outputStream.toByteArray());
    String startSearchTag = "<Primaerschluessel>";
    String endSearchTag = "</Primaerschluessel>";
    return FileUtils.findXmlTagInFile(is, startSearchTag, endSearchTag, lineNo, mode);
  }

  private static CheckType mikdCheck(Element einsatz, FWResult fwResult)
  {
    // Builds the message header from the last Primaerschluessel found under the order. Both flags
    // start false and no rule sets them, so the method returns OK for every order and adds nothing
    // to fwResult. The error and warning branches follow the same layout as the other checks.
    boolean warning = false;
    boolean error = false;

    String message = "";
    String auftragId = null;
    NodeList nl = einsatz.getElementsByTagName("Primaerschluessel");
    // getElementsByTagName searches all descendants, so with several Primaerschluessel elements
    // the loop keeps the text of the last one.
    for (int j = 0; j < nl.getLength(); j++)
    {
      Element ne = (Element) nl.item(j);
      auftragId = ne.getTextContent();
    }
    message += "Detailprüfung Auftrag " + auftragId + "\n";

    if (error)
    {
      fwResult.addMessage(LogOutputType.Warning, message);
      LOGGER.error(message);
      return CheckType.WARNING_REJECT;
    }

    if (warning)
    {
      fwResult.addMessage(LogOutputType.Warning, message);
      LOGGER.warn(message);
      return CheckType.WARNING;
    }

    return CheckType.OK;
  }

  private static CheckType mind31Check(Element einsatz, FWResult fwResult)
  {
    // Applies the numbered MIND31 rules listed above to one order and serves both MIND3BW2 and
    // MIND31. It first derives flags from anywhere in the order's subtree, then tests every rule
    // on its own, adding one numbered line per violation. Each violation sets error, so the result
    // is WARNING_REJECT with all texts in one Warning message. No line sets warning, so WARNING is
    // never returned.
    boolean warning = false;
    boolean error = false;

    String message = "";
    String auftragId = null;
    // With several Primaerschluessel elements anywhere under the order, the loop keeps the text of
    // the last one.
    NodeList nl = einsatz.getElementsByTagName("Primaerschluessel");
    for (int j = 0; j < nl.getLength(); j++)
    {
      Element ne = (Element) nl.item(j);
      auftragId = ne.getTextContent();
    }
    // A missing or empty key is replaced by a placeholder so the message header stays readable.
    // The order is already rejected at this point, but the remaining rules still run so every
    // problem is listed in the same message.
    if (auftragId == null || auftragId.isEmpty())
    {
      error = true;
      auftragId = "##FEHLT##";
    }
    message += "Detailprüfung Auftrag " + auftragId + "\n";
    if (auftragId.equals("##FEHLT##"))
      message += "Primärschlüssel ungültig (fehlt oder leer)!\n";

    boolean naEinsatz = false;
    boolean rdEinsatz = false;
    // Both flags can end up true when the order holds Protokolltyp elements with NA and with RD.
    // Any other value sets neither, which switches off every rule that depends on the protocol
    // type.
    nl = einsatz.getElementsByTagName("Protokolltyp");
    for (int j = 0; j < nl.getLength(); j++)
    {
      Element ne = (Element) nl.item(j);
      String elementValue = ne.getTextContent();
      if (elementValue.equals("NA"))
        naEinsatz = true;
      else
      {
        if (elementValue.equals("RD"))
          rdEinsatz = true;
      }
    }

    // RDVersorgung prüfen
    boolean transportOhneNotarzt = false;
    boolean rdSonstiges = false;
    boolean rdTod = false;
    boolean fehlEinsatz = false;
    boolean transportMitNotarzt = false;
    boolean patientenKontakt = false;
    boolean transportDurchgefuehrt = false;
    boolean transportInKlinik = false;

    // Each RDVersorgung value turns on its flags, and flags from several elements add up, but
    // rdVersorgung keeps only the last text, which is what the later string comparisons see. 03
    // and 04 set transportMitNotarzt, 02 sets transportOhneNotarzt, and all three also set
    // transportDurchgefuehrt and transportInKlinik. 05 sets transportDurchgefuehrt only, 06 sets
    // fehlEinsatz, 98 rdSonstiges and 08 rdTod. The empty string remains when no element exists.
    String rdVersorgung = "";
    nl = einsatz.getElementsByTagName("RDVersorgung");
    for (int j = 0; j < nl.getLength(); j++)
    {
      Element ne = (Element) nl.item(j);
      rdVersorgung = ne.getTextContent();
      if (rdVersorgung.equals("06"))
        fehlEinsatz = true;
      if (rdVersorgung.equals("03") || rdVersorgung.equals("04"))
      {
        transportMitNotarzt = true;
        transportDurchgefuehrt = true;
        transportInKlinik = true;
      }
      if (rdVersorgung.equals("02"))
      {
        transportOhneNotarzt = true;
        transportDurchgefuehrt = true;
        transportInKlinik = true;
      }
      if (rdVersorgung.equals("05"))
        transportDurchgefuehrt = true;
      if (rdVersorgung.equals("98"))
        rdSonstiges = true;
      if (rdVersorgung.equals("08"))
        rdTod = true;
    }
    // Patient contact is assumed unless 06 or 98 appeared, so an order without any RDVersorgung
    // counts as having contact and is held to every contact rule.
    if (fehlEinsatz || rdSonstiges)
      patientenKontakt = false;
    else
      patientenKontakt = true;

    boolean verletzungVorhanden = false;
    boolean verletzungDetailsVorhanden = false;
    boolean verletzungDetailsPflicht = false;
    boolean diagnoseVorhanden = false;
    // Any Diagnose whose text starts with 2 or 3 counts as an injury, but only a leading 2 makes
    // VerletzungenDetails required. '2101' sets both flags, '3101' only the first, and '1101'
    // neither. diagnoseVorhanden needs only one Diagnose element, empty or not.
    nl = einsatz.getElementsByTagName("Diagnose");
    for (int j = 0; j < nl.getLength(); j++)
    {
      diagnoseVorhanden = true;
      Element ne = (Element) nl.item(j);
      String elementValue = ne.getTextContent();
      if (elementValue.startsWith("2") || elementValue.startsWith("3"))
        verletzungVorhanden = true;
      if (elementValue.startsWith("2"))
        verletzungDetailsPflicht = true;
    }
    // Only presence counts. An empty VerletzungenDetails element satisfies rule 1a-1 and triggers
    // rule 1b-1 just like a filled one.
    nl = einsatz.getElementsByTagName("VerletzungenDetails");
    if (nl.getLength() > 0)
      verletzungDetailsVorhanden = true;

    boolean eintreffenRdVorNotarzt = false;
    boolean eintreffenRdVorhanden = false;
    // eintreffenRdVorhanden needs only the element. eintreffenRdVorNotarzt needs the value 01 and
    // gates most RD rules below, so an RD order whose EintreffenRD holds another value is exempt
    // from them.
    nl = einsatz.getElementsByTagName("EintreffenRD");
    for (int j = 0; j < nl.getLength(); j++)
    {
      eintreffenRdVorhanden = true;
      Element ne = (Element) nl.item(j);
      String elementValue = ne.getTextContent();
      if (elementValue.equals("01"))
        eintreffenRdVorNotarzt = true;
    }

    boolean reaDurchgefuehrt = false;
    String reaSituation = "";
    boolean reaVorhanden = false;
    // Only direct element children of each Reanimation are read. With several Reanimation elements
    // the last Reanimationssituation decides both flags. Without any, reaSituation stays empty,
    // which rule 15b treats as invalid.
    nl = einsatz.getElementsByTagName("Reanimation");
    for (int j = 0; j < nl.getLength(); j++)
    {
      reaVorhanden = true;
      Element ne = (Element) nl.item(j);
      for (Node childNode = ne.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
      {
        String elementName = childNode.getNodeName();
        String elementWert = childNode.getTextContent();
        if (childNode.getNodeType() == Node.ELEMENT_NODE)
        {
          if (elementName.equals("Reanimationssituation"))
          {
            // Only 01 sets reaDurchgefuehrt, which drives rule 3-1. Every other value clears it
            // again when a later element is read.
            reaDurchgefuehrt = elementWert.equals("01");
            reaSituation = elementWert;
          }
        }
      }
    }
    // The flags from here on test presence only. An element anywhere in the order, even an empty
    // one, satisfies the matching rule.
    nl = einsatz.getElementsByTagName("ZCHDM");
    boolean reaRegHdmFound = (nl.getLength() > 0);
    nl = einsatz.getElementsByTagName("Notarzt");
    boolean notarztVorhanden = (nl.getLength() > 0);
    nl = einsatz.getElementsByTagName("AnmeldungPatient");
    boolean anmeldungPatient = (nl.getLength() > 0);
    nl = einsatz.getElementsByTagName("OrtPatUeberg");
    boolean ortPatientenUebergabe = (nl.getLength() > 0);
    nl = einsatz.getElementsByTagName("PersPatUeberg");
    boolean persPatientenUebergabe = (nl.getLength() > 0);
    nl = einsatz.getElementsByTagName("ZeitUebergabePatient");
    boolean zeitPatientenUebergabe = (nl.getLength() > 0);
    nl = einsatz.getElementsByTagName("Symptombeginn");
    boolean symptombeginVorhanden = (nl.getLength() > 0);
    nl = einsatz.getElementsByTagName("ZeitAnkunftPatientPatientenkontakt");
    boolean zeitAnkunftPatientVorhanden = (nl.getLength() > 0);
    boolean symptombeginVor24hVorhanden = false;
    boolean symptombeginnVor24h = false;
    // The Vor24h flag is true only for 01. If the element is present with another value, rule 8a-3
    // asks for a Symptombeginn element.
    nl = einsatz.getElementsByTagName("SymptombeginnVor24h");
    for (int j = 0; j < nl.getLength(); j++)
    {
      symptombeginVor24hVorhanden = true;
      Element ne = (Element) nl.item(j);
      String elementValue = ne.getTextContent();
      if (elementValue.equals("01"))
        symptombeginnVor24h = true;
    }

    boolean medikamentLyse = false;
    nl = einsatz.getElementsByTagName("ZeitpunktLyse");
    boolean zeitpunktLyseVorhanden = (nl.getLength() > 0);
    nl = einsatz.getElementsByTagName("Medikament");
    for (int j = 0; j < nl.getLength(); j++)
    {
      Element ne = (Element) nl.item(j);
      String elementValue = ne.getTextContent();
      // A Medikament code starting with 26 makes ZeitpunktLyse required under rule 9-1. '2601'
      // triggers it, '2060' does not.
      if (elementValue.startsWith("26"))
        medikamentLyse = true;
    }

    boolean roscDurchgefuehrt = false;
    nl = einsatz.getElementsByTagName("ZROSC1");
    boolean zeitpunktRoscVorhanden = (nl.getLength() > 0);
    nl = einsatz.getElementsByTagName("ROSC");
    for (int j = 0; j < nl.getLength(); j++)
    {
      Element ne = (Element) nl.item(j);
      String elementValue = ne.getTextContent();
      // Only the value 02 makes a ZROSC1 element required under rule 10-1.
      if (elementValue.equals("02"))
        roscDurchgefuehrt = true;
    }

    nl = einsatz.getElementsByTagName("ZCDEFI");
    boolean zcDefiVorhanden = (nl.getLength() > 0);
    nl = einsatz.getElementsByTagName("ZDEFI1");
    boolean zDefi1Vorhanden = (nl.getLength() > 0);

    // A target clinic counts only if some NummerZK parses to a positive integer. '123' qualifies,
    // '0' does not, and one qualifying element among several is enough.
    nl = einsatz.getElementsByTagName("NummerZK");
    boolean zkVorhanden = false;
    for (int j = 0; j < nl.getLength(); j++)
    {
      Element ne = (Element) nl.item(j);
      String elementValue = ne.getTextContent();
      // Integer.valueOf throws NumberFormatException for text that is not a plain decimal integer,
      // such as empty text, surrounding whitespace or a value beyond the int range. The exception
      // leaves mind31Check. In check it reaches the caller; during an import dispatchMind3Xml
      // catches it and returns false.
      Integer zk = Integer.valueOf(elementValue);
      if (zk != null && zk.intValue() > 0)
        zkVorhanden = true;
    }

    nl = einsatz.getElementsByTagName("Geschlecht");
    boolean geschlechtVorhanden = (nl.getLength() > 0);
    // Bewusstsein1 stands for the first findings and Bewusstsein2 for the handover findings. Rules
    // 14a and 14b look only for these two elements.
    nl = einsatz.getElementsByTagName("Bewusstsein1");
    boolean erstbefundeVorhanden = (nl.getLength() > 0);
    nl = einsatz.getElementsByTagName("Bewusstsein2");
    boolean uebergabebefundeVorhanden = (nl.getLength() > 0);
    // Any Airway element counts as documented RD measures and any Medikament as drug therapy for
    // rules 13b and 13c.
    nl = einsatz.getElementsByTagName("Airway");
    boolean rdMassnahmenVorhanden = (nl.getLength() > 0);
    nl = einsatz.getElementsByTagName("Medikament");
    boolean medTherapieVorhanden = (nl.getLength() > 0);

    // Checks
    if (verletzungVorhanden && verletzungDetailsPflicht && !verletzungDetailsVorhanden)
    {
      // Rule 1a-1 is a 2xxx diagnosis without any VerletzungenDetails element. The
      // details-required flag implies the injury flag, so the test comes down to the prefix-2
      // case.
      error = true;
      message += "Warnung (1a-1): Bei Diagnosen im Bereich Verletzungen (2xxx), müssen Verletzungs-Details angegeben werden!\n";
    }
    // Rule 1b-1 is details without any 2xxx or 3xxx diagnosis, and that includes an order with no
    // Diagnose at all.
    if (!verletzungVorhanden && verletzungDetailsVorhanden)
    {
      error = true;
      message += "Warnung (1b-1): Bei den Diagnosen sind keine Verletzungen angegeben aber Verletzungs-Details sind vorhanden!\n";
    }
    // && binds tighter than ||, so the gate means an NA order, or an RD order with EintreffenRD
    // 01. Rule 2-1 also needs patient contact and exempts any 08. An RD order with EintreffenRD 02
    // is never asked for a diagnosis.
    if ((naEinsatz || rdEinsatz && eintreffenRdVorNotarzt) && !diagnoseVorhanden && patientenKontakt && !rdTod)
    {
      error = true;
      message += "Warnung (2-1): Bei Einsätzen mit Patientenkontakt muss mindestens eine Diagnose/Verletzung angegeben sein!\n";
    }
    // 5 Reanimation durchgeführt und KEINE ZCHDM
    if (reaDurchgefuehrt && !reaRegHdmFound)
    {
      // Rule 3-1 accepts a ZCHDM element anywhere in the order as the resuscitation details.
      error = true;
      message += "Warnung (3-1): Wenn Reanimation durchgeführt, müssen auch Reanimations-Details angegeben werden!\n";
    }
    // Rule 3-2 uses the same NA-or-RD-with-01 gate as rule 2-1 but has no contact condition, so
    // even an order with 06 or 98 must carry a Reanimation element.
    if (rdEinsatz && eintreffenRdVorNotarzt && !reaVorhanden || naEinsatz && !reaVorhanden)
    {
      error = true;
      message += "Warnung (3-2): Reanimationsdaten fehlen!\n";
    }
    // 7 RD-Einsatz ohne EintreffenRD
    if (rdEinsatz && !eintreffenRdVorhanden)
    {
      // Rule 5-1 tests only that EintreffenRD exists, whatever its value.
      error = true;
      message += "Warnung (5-1): Bei RD-Einsätzen muss das Eintreffen des RD dokumentiert sein!\n";
    }
    // 8 NA-Auftrag ohne Notarzt
    if (naEinsatz && !notarztVorhanden)
    {
      // Rule 6-1 is satisfied by any Notarzt element in the order.
      error = true;
      message += "Warnung (6-1): Bei NA-Einsätzen muss die Fachrichtung des Notarztes dokumentiert sein!\n";
    }
    // 9 RD-Aufträgen bei denen ein Transport stattgefundenhat (Felder
    // RDVersorgung 02/03/04), muss eineAnmeldungPatient dokumentiert sein
    if (rdEinsatz && (rdVersorgung.equals("02") || rdVersorgung.equals("03") || rdVersorgung.equals("04")) && !anmeldungPatient)
    {
      // Rule 7a-1 compares the last RDVersorgung text, not the accumulated flags, so an 02
      // followed by a 05 in a later element does not trigger it.
      error = true;
      message += "Warnung (7a-1): Bei RD-Aufträgen bei denen ein Transport stattgefunden hat, muss eine Patientenanmeldung dokumentiert sein!\n";
    }
    // 10 NA-Aufträgen bei denen ein Transport mit Notarzt stattgefundenhat
    // (Felder RDVersorgung 03/04), muss eineAnmeldungPatient, OrtPatUeberg,
    // PersPatUeberg und ZeitUebergabePatient dokumentiert sein
    if (naEinsatz && transportMitNotarzt && (!anmeldungPatient || !ortPatientenUebergabe || !persPatientenUebergabe || !zeitPatientenUebergabe))
    {
      // Rule 7b-1 uses the accumulated transportMitNotarzt flag, so any 03 or 04 counts. It fails
      // if any one of the four handover elements is missing.
      error = true;
      message += "Warnung (7b-1): Bei NA-Aufträgen, bei denen ein Transport stattgefunden hat, müssen die Felder Patientenanmeldung sowie Ort, Person und Zeitpunkt der Übergabe dokumentiert sein!\n";
    }
    // 11 RD-Aufträgen bei denen ein Transport (Feld RDVersorgung 02/05)
    // stattgefunden hat, muss OrtPatUeberg, PersPatUeberg undZeitUebergabePatient
    // dokumentiert sein
    if (rdEinsatz && (rdVersorgung.equals("02") || rdVersorgung.equals("05")) && (!ortPatientenUebergabe || !persPatientenUebergabe || !zeitPatientenUebergabe))
    {
      // Like rule 7a-1, rule 7c-1 looks at the last RDVersorgung text. An 02 or 05 there requires
      // all three handover elements.
      error = true;
      message += "Warnung (7c-1): Bei RD-Aufträgen mit Transporten ohne Notarzt oder bei Übergaben an anderes RM, muss Ort, Person und Zeit der Übergabe dokumentiert sein!\n";
    }
    // 12 Wenn ein Patientenkontakt stattgefundenhat, müssen die Felder
    // ZeitAnkunftPatientPatientenkontakt und SymptombeginnVor24h ausgefüllt werden
    if (rdEinsatz && eintreffenRdVorNotarzt && patientenKontakt || naEinsatz && patientenKontakt)
    {
      // The 8a rules apply to NA orders with contact and to RD orders with contact and
      // EintreffenRD 01.
      if (!zeitAnkunftPatientVorhanden)
      {
        error = true;
        message += "Warnung (8a-1): Bei Patientenkontakt muss die Zeit des Eintreffens beim Patienten angegeben werden!\n";
      }
      if (!symptombeginVor24hVorhanden)
      {
        error = true;
        message += "Warnung (8a-2): Bei Patientenkontakt muss das Feld SymptombeginnVor24h angegeben werden!\n";
      }
      else
      {
        // Rule 8a-3 is reached only when SymptombeginnVor24h exists, so a missing field gives 8a-2
        // alone, never both.
        if (!symptombeginnVor24h && !symptombeginVorhanden)
        {
          error = true;
          message += "Warnung (8a-3): Bei Patientenkontakt bei dem der Symptombeginn innerhalb der letzten 24h liegt, muss der Symptombeginn angegeben werden!\n";
        }
      }
    }
    // 13 Bei dokumentierter Lyse (Medikament 26xx) muss auch ein Zeitpunkt
    // angegeben werden (Zeitpunkt Lyse <> null)
    if (medikamentLyse && !zeitpunktLyseVorhanden)
    {
      // Rule 9-1 needs only the presence of ZeitpunktLyse. Its content is not read.
      error = true;
      message += "Warnung (9-1): Bei dokumentierter Lyse (Medikament 26xx) muss auch ein Zeitpunkt angegeben werden!\n";
    }
    // 14 Bei dokumentiertem ROSC muss auch ein Zeitpunkt angegeben werden
    // (ZROSC1 ungleich NULL)
    if (roscDurchgefuehrt && !zeitpunktRoscVorhanden)
    {
      // Rule 10-1 looks for ZROSC1 anywhere in the order.
      error = true;
      message += "Warnung (10-1): Bei dokumentiertem ROSC muss auch ein Zeitpunkt angegeben werden!\n";
    }
    // 15 Wenn eine Defi verwendet wurde(ZCDEFI <> null), muss auch ein
    // Zeitpunkt der Durchführung angegeben werden (ZDEFI1 <> null)
    if (zcDefiVorhanden && !zDefi1Vorhanden)
    {
      // Rules 11a-1 and 11b-1 together require ZCDEFI and ZDEFI1 to appear together or not at all.
      // An order with only one of them triggers exactly one of the two texts.
      error = true;
      message += "Warnung (11a-1): Es ist eine Person für die Durchführung der Defi dokumentiert, aber der Zeitpunkt fehlt!\n";
    }
    // 16 Wenn ein Zeitpunkt für Defi angegeben wurde (ZDEFI1 <> null), muss
    // auch die Person, die die Defi durchgeführt hat, angegeben werden.
    if (zDefi1Vorhanden && !zcDefiVorhanden)
    {
      // The mirror case of 11a-1. An order with neither element passes both rules.
      error = true;
      message += "Warnung (11b-1): Zeitpunkt für Defi angegeben, aber keine Person für die Durchführung der Defi dokumentiert!\n";
    }
    // 17 Bei RD-Aufträgen mit Transport ohne Notarzt (Feld RDVersorgung
    // = 02) und NA-Einsätzen mit Transport in Klinik muss das Feld
    // NummerZK gefüllt sein.
    if ((rdEinsatz && transportOhneNotarzt || naEinsatz) && transportInKlinik && !zkVorhanden)
    {
      // The gate for rule 12-1 is an RD order with an 02, or any NA order. In both cases it also
      // needs transportInKlinik from an 02, 03 or 04, and no positive NummerZK. An NA order with
      // only 05 is exempt because 05 does not set transportInKlinik.
      error = true;
      message += "Warnung (12-1): Bei RD-Transporten ohne Notarzt (RDVersorgung=02) oder bei NA-Einsätzen mit Transport in Klinik muss eine Zielklinik mit einer spezifikationskonformen Nummer angegeben werden!\n";
    }
    // The 13b and 13c rules are split by protocol type: RD orders also need EintreffenRD 01, NA
    // orders do not. Drug therapy is excused for 06, 08 and 98 in the last RDVersorgung text, RD
    // measures only for 06 and 98, so an 08 order still needs an Airway element.
    if (patientenKontakt)
    {
      if (rdEinsatz)
      {
        if (eintreffenRdVorNotarzt && !medTherapieVorhanden && !rdVersorgung.equals("06") && !rdVersorgung.equals("08") && !rdVersorgung.equals("98"))
        {
          error = true;
          message += "Warnung (13b-1): Wenn ein Patientenkontakt stattgefunden hat, muss eine medikamentöse Therapie angegeben werden!\n";
        }
        // 21 Bei RD-Aufträgen, mit Eintreffen des RD, Patientenkontakt und ungleich 06/98, muss die Versorgung durch den RD erfasst werden
        // (Feld Airway)
        if (eintreffenRdVorNotarzt && !rdMassnahmenVorhanden && !rdVersorgung.equals("06") && !rdVersorgung.equals("98"))
        {
          error = true;
          message += "Warnung (13c-1): Wenn ein Patientenkontakt stattgefunden hat, müssen RD-Maßnahmen angegeben werden!\n";
        }
      }
      if (naEinsatz)
      {
        // NA orders report the same two findings under the codes 13b-2 and 13c-2, so an order with
        // both protocol types can collect both pairs of texts.
        if (!medTherapieVorhanden && !rdVersorgung.equals("06") && !rdVersorgung.equals("08") && !rdVersorgung.equals("98"))
        {
          error = true;
          message += "Warnung (13b-2): Wenn ein Patientenkontakt stattgefunden hat, muss eine medikamentöse Therapie angegeben werden!\n";
        }
        if (!rdMassnahmenVorhanden && !rdVersorgung.equals("06") && !rdVersorgung.equals("98"))
        {
          error = true;
          message += "Warnung (13c-2): Wenn ein Patientenkontakt stattgefunden hat, müssen RD-Maßnahmen angegeben werden!\n";
        }
      }
    }
    // 22 Bei NA-Einsätzen mit Patientenkontakt, müssen Erstbefunde angegeben werden (Bewusstsein1)
    if (naEinsatz)
    {
      // Rule 14a-1 uses the derived contact flag. Rule 14a-2 uses transportMitNotarzt, so any 03
      // or 04 requires a Bewusstsein2 element.
      if (patientenKontakt && !erstbefundeVorhanden)
      {
        error = true;
        message += "Warnung (14a-1): Bei NA-Einsätzen mit Patientenkontakt, müssen Erstbefunde angegeben werden!\n";
      }
      if (transportMitNotarzt && !uebergabebefundeVorhanden)
      {
        error = true;
        message += "Warnung (14a-2): Bei NA-Aufträgen bei denen ein Transport stattgefunden hat, müssen Übergabebefunde vorhanden sein!\n";
      }
    }
    // 23 Bei RD-Einsätzen mit Dokumentationspflicht (RD kommt vor NA), müssen Erstbefunde angegeben werden (Bewusstsein1)
    if (rdEinsatz && eintreffenRdVorNotarzt && !rdSonstiges && !erstbefundeVorhanden && !fehlEinsatz)
    {
      // Rule 14b-1 excludes 06 and 98 through their flags rather than through patientenKontakt,
      // which has the same effect.
      error = true;
      message += "Warnung (14b-1): Bei RD-Einsätzen mit Dokumentationspflicht (RD kommt vor NA), müssen Erstbefunde angegeben werden!\n";
    }
    // 24 Bei RD-Aufträgen mit Transporten ohne Notarzt oder bei Übergaben an anderes RM (Feld RDVersorgung 02/05), muss Übergabebefunde vorhanden
    // sein
    if (rdEinsatz && !uebergabebefundeVorhanden && (rdVersorgung.equals("02") || rdVersorgung.equals("05")))
    {
      // Like rule 7c-1, rule 14b-2 uses the last RDVersorgung text, so 02 or 05 there requires a
      // Bewusstsein2 element.
      error = true;
      message += "Warnung (14b-2): Bei RD-Aufträgen mit Transporten ohne Notarzt oder bei Übergaben an anderes RM, müssen Übergabebefunde vorhanden sein!\n";
    }
    // Bei Todesfällen (RDVersorgung 08) sind nur die Rea-Situationen 02-05 gültig
    if (rdTod && (naEinsatz || rdEinsatz && eintreffenRdVorNotarzt) && !reaSituation.equals("02") && !reaSituation.equals("03") && !reaSituation.equals("04")
        && !reaSituation.equals("05"))
    {
      // Rule 15b applies when any RDVersorgung is 08 and the NA-or-RD-with-01 gate holds. The last
      // Reanimationssituation must then be 02, 03, 04 or 05. A missing Reanimation leaves the
      // empty string, which fails the rule as well.
      error = true;
      message += "Warnung (15b): Ungültige Rea-Situation. Bei Todesfällen sind nur Werte von 02-05 gültig!\n";
    }

    // All violations share one message. It goes to fwResult as a Warning but to the log at error
    // level, and the order is rejected with WARNING_REJECT.
    if (error)
    {
      fwResult.addMessage(LogOutputType.Warning, message);
      LOGGER.error(message);
      return CheckType.WARNING_REJECT;
    }

    if (warning)
    {
      fwResult.addMessage(LogOutputType.Warning, message);
      LOGGER.warn(message);
      return CheckType.WARNING;
    }

    return CheckType.OK;
  }

  private static CheckType mind3BWCheck(Element einsatz, FWResult fwResult)
  {
    // Checks a MIND3BW order with two rules. The order must hold a disease, an injury, a
    // Fehleinsatz element or an RDVersorgung of 98, otherwise the result is ERROR. A
    // Reanimationssituation of 01 without any ZCHDM gives only a WARNING. ERROR is tested first,
    // so when both apply the warning text still appears inside the error message.
    boolean warning = false;
    boolean error = false;

    String message;
    String auftragId = null;
    NodeList nl = einsatz.getElementsByTagName("Primaerschluessel");
    for (int j = 0; j < nl.getLength(); j++)
    {
      Element ne = (Element) nl.item(j);
      auftragId = ne.getTextContent();
    }
    // A missing Primaerschluessel returns ERROR at once, before anything reaches fwResult or the
    // log. An element with empty text is not null and passes this test.
    if (auftragId == null)
    {
      error = true;
      message = "Primärschlüssel fehlt";
      return CheckType.ERROR;
    }

    message = "Detailprüfung Auftrag " + auftragId + " ";

    boolean erkrankungVorhanden = false;
    boolean verletzungVorhanden = false;
    boolean fehleinsatz = false;
    boolean rdSonstiges = false;

    // Erkrankungen, Verletzungen and Fehleinsatz count by presence only, whatever their content.
    nl = einsatz.getElementsByTagName("Erkrankungen");
    if (nl.getLength() > 0)
      erkrankungVorhanden = true;

    nl = einsatz.getElementsByTagName("Verletzungen");
    if (nl.getLength() > 0)
      verletzungVorhanden = true;

    nl = einsatz.getElementsByTagName("Fehleinsatz");
    if (nl.getLength() > 0)
      fehleinsatz = true;

    // Any RDVersorgung of 98 exempts the order from needing a disease or an injury.
    nl = einsatz.getElementsByTagName("RDVersorgung");
    for (int j = 0; j < nl.getLength(); j++)
    {
      Element ne = (Element) nl.item(j);
      String elementValue = ne.getTextContent();
      if (elementValue.equals("98"))
        rdSonstiges = true;
    }

    if (!erkrankungVorhanden && !verletzungVorhanden && !fehleinsatz && !rdSonstiges)
    {
      error = true;
      message += "Fehler: Erkrankung oder Verletzung muss vorhanden sein ";
    }

    boolean reaDurchgefuehrt = false;

    // The last Reanimationssituation among the direct children of the Reanimation elements
    // decides. ZCHDM is accepted anywhere in the order.
    nl = einsatz.getElementsByTagName("Reanimation");
    for (int j = 0; j < nl.getLength(); j++)
    {
      Element ne = (Element) nl.item(j);
      for (Node childNode = ne.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
      {
        String elementName = childNode.getNodeName();
        String elementWert = childNode.getTextContent();
        if (childNode.getNodeType() == Node.ELEMENT_NODE)
        {
          if (elementName.equals("Reanimationssituation"))
            reaDurchgefuehrt = elementWert.equals("01");
        }
      }
    }
    nl = einsatz.getElementsByTagName("ZCHDM");
    boolean reaRegHdmFound = (nl.getLength() > 0);

    if (reaDurchgefuehrt && !reaRegHdmFound)
    {
      warning = true;
      message += "Warnung: Wenn Reanimation durchgeführt, sollten die weiteren in der Spezifikation beschriebenen Angaben zur Reanimation angegeben werden ";
    }

    // Messages here are separated by spaces on one line, unlike the newline-separated lines of
    // mind31Check.
    if (error)
    {
      fwResult.addMessage(LogOutputType.Error, message);
      LOGGER.error(message);
      return CheckType.ERROR;
    }

    if (warning)
    {
      fwResult.addMessage(LogOutputType.Warning, message);
      LOGGER.warn(message);
      return CheckType.WARNING;
    }

    return CheckType.OK;

  }

  private static CheckType mind3Check(Element einsatz, FWResult fwResult)
  {
    // Checks a MIND3 order. The key must exist under its umlaut tag name, and the Einsatzdatum
    // must not lie after a fixed cutoff parsed in German date format. A later date returns ERROR
    // with both dates in the message.
    boolean warning = false;
    boolean error = false;
 
    String message;
    String auftragId = null;
    String einsatzDatumString = null;
    // MIND3 spells the key Primärschlüssel, so this lookup differs from the one in the other
    // checks.
    NodeList nl = einsatz.getElementsByTagName("Primärschlüssel");
    for (int j = 0; j < nl.getLength(); j++)
    {
      Element ne = (Element) nl.item(j);
      auftragId = ne.getTextContent();
    }
    if (auftragId == null)
    {
      error = true;
      message = "Primärschlüssel fehlt";
      return CheckType.ERROR;
    }

    message = "Detailprüfung Auftrag " + auftragId + " ";

    // Only direct children of ZeitenEinsatzablauf are read, and the last Einsatzdatum wins.
    nl = einsatz.getElementsByTagName("ZeitenEinsatzablauf");
    for (int j = 0; j < nl.getLength(); j++)
    {
      Element ne = (Element) nl.item(j);
      for (Node childNode = ne.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
      {
        String elementName = childNode.getNodeName();
        String elementWert = childNode.getTextContent();
        if (childNode.getNodeType() == Node.ELEMENT_NODE)
        {
          if (elementName.equals("Einsatzdatum"))
            einsatzDatumString = elementWert;
        }
      }
    }

    // The date text is parsed with the XSD date pattern from DateTime. What a missing or malformed
    // value yields is up to DateTime.
    Date einsatzDatum = DateTime.getDateTimeFromString(einsatzDatumString, DateTime.DATE_FORMAT_XSD_DATE);
    Date abgrenzungsDatum = DateTime.getDateTimeFromString("30.04.2014", DateTime.DATE_FORMAT_GER);
    // after is strict, so an Einsatzdatum equal to the parsed cutoff still passes. Both values are
    // printed with Date.toString in the message.
    if (einsatzDatum.after(abgrenzungsDatum))
    {
      error = true;
      message = message + "MIND3 ist nur bis einschliesslich " + abgrenzungsDatum.toString() + " erlaubt!" + " Einsatz-Datum: "
          + einsatzDatum.toString();
    }

    if (error)
    {
      fwResult.addMessage(LogOutputType.Error, message);
      LOGGER.error(message);
      return CheckType.ERROR;
    }

    if (warning)
    {
      fwResult.addMessage(LogOutputType.Warning, message);
      LOGGER.warn(message);
      return CheckType.WARNING;
    }

    return CheckType.OK;

  }

  private boolean mind3ToDatabase(Document xmlDoc, String sourceDirectory, String xmlFileName, FWResult fwResult, Integer commitRows) throws Exception
  {
    // Imports one validated document. The root name selects the format, and each order gets a
    // header row and, if its detail check accepts it, the category rows. result turns false when
    // an accepted order's persist steps report false or its check returns ERROR, and the method
    // then throws before the next order. Otherwise the DAO is synced every commitRows orders and
    // after the loop, and the stored and total counts decide partial processing.
    NodeList einsatzListe = null;
    Node node = xmlDoc.getDocumentElement();
    String rootElementName = node.getNodeName();
    Integer einsaetzeVerarbeitet = 0;
    // The data-source file id and id are copied into each order's MindId and from there into every
    // row.
    String dataSourceFileId = fwResult.getDataSourceFileId();
    Integer dataSourceId = fwResult.getDataSourceId();
    boolean result = true;
    MindType mindType;
    // The same root-name mapping as in check. An unknown name throws IllegalStateException, which
    // dispatchMind3Xml turns into a false result.
    if (rootElementName.equals("MIND3BW"))
    {
      mindType = MindType.MIND3BW;
    }
    else
    {
      if (rootElementName.equals("MIND3BW2"))
      {
        mindType = MindType.MIND3BW2;
      }
      else
      {
        if (rootElementName.equals("MIND3"))
        {
          mindType = MindType.MIND3;
        }
        else
        {
          if (rootElementName.equals("MIND31"))
          {
            mindType = MindType.MIND31;
          }
          else
          {
            if (rootElementName.equals("MIKD"))
              mindType = MindType.MIKD;
            else
              throw new IllegalStateException("ungültiger Mind Typ: " + rootElementName);
          }
        }
      }
    }

    if (mindType == MindType.MIND3BW || mindType == MindType.MIND3BW2 || mindType == MindType.MIND31 || mindType == MindType.MIKD)
      einsatzListe = xmlDoc.getElementsByTagName("Einsatz");
    else
      einsatzListe = xmlDoc.getElementsByTagName("MIND3");

    Integer einsaetze = einsatzListe.getLength();
    // The total is recorded before any order runs, so it is set even when the loop throws.
    fwResult.setElementCountAll(einsaetze);
    for (int i = 0; i < einsaetze; i++)
    {
      // persistResult is reset for each order, so one incomplete order does not mark the following
      // ones.
      boolean persistResult = true;
      CheckType checkResult = CheckType.OK;
      // The seed for this order's ids is (i + 1) * 10000 minus getRandom(1000), because the factor
      // -1 applies only to the random part. For the first order with a random 250 the seed is
      // 10000 - 250 = 9750, and for the third order with a random 7 it is 30000 - 7 = 29993.
      // persistAuftrag hands the seed to the MindId that supplies the order's row ids.
      Integer idHash = ((i + 1) * 10000) + (MiscUtils.getRandom(1000)) * -1;
      Element einsatz = (Element) einsatzListe.item(i);

      // Auftrag speichern
      MindId mindId = persistAuftrag(rootElementName, idHash, einsatz, sourceDirectory, xmlFileName, dataSourceId, dataSourceFileId, fwResult,
          mindType);
      // Prüfung nur, wenn Datenbankeintrag erzeugt und kein vorher ein schwerwiegender Fehler registriert wurde.
      if (mindId.isValid() && mindId.getEinsatzLeitAuftragId() != null && !mindId.getEinsatzLeitAuftragId().isEmpty())
      {
        // Details are considered only when persistAuftrag left the MindId valid and found a
        // non-empty order key. The detail check runs here a second time, and this result decides
        // whether the category rows are written.
        if (mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
          checkResult = mind31Check(einsatz, fwResult);
        else
        {
          if (mindType == MindType.MIKD)
            checkResult = mikdCheck(einsatz, fwResult);
          else
          {
            if (mindType == MindType.MIND3BW)
              checkResult = mind3BWCheck(einsatz, fwResult);
            else
              checkResult = mind3Check(einsatz, fwResult);
          }
        }
        // ERROR and WARNING_REJECT skip all category rows. In the else branch the expression is
        // false only for ERROR, which makes result false and ends the file below. WARNING_REJECT
        // keeps result true, so that order is only left out of einsaetzeVerarbeitet and later
        // marks the file as partly processed.
        if (checkResult != CheckType.ERROR && checkResult != CheckType.WARNING_REJECT)
        {
          // Verarbeitung, nur wenn Auftrag korrekt
          // Beatmung speichern
          persistResult = persistBeatmung(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Erstbefunde speichern
          persistResult = persistErstbefunde(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Atmung der Erstbefunde speichern
          persistResult = persistErstbefundAtmung(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Neurologische Auffälligkeit speichern
          persistResult = persistNeuroAuff(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Hautbefunde speichern
          persistResult = persistErstbefundHaut(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Each step is written as call && persistResult with the call on the left, so every
          // category is still attempted after an earlier one returned false. EKG and psyche
          // findings become separate rows only for MIND3BW2 and MIND31.
          if (mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
          {
            // EKG Befund speichern
            persistResult = persistErstbefundEKG(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
            // Psyche Erstbefund speichern
            persistResult = persistErstbefundPsyche(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          }

          // Übergabebefunde speichern
          persistResult = persistUebergabebefunde(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Atmung der Übergabebefunde speichern
          persistResult = persistUebergabebefundAtmung(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Handover EKG and psyche rows exist likewise only for MIND3BW2 and MIND31. For MIND3BW
          // those values are stored inside the handover findings row instead.
          if (mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
          {
            // EKG Übergabebefund speichern
            persistResult = persistUebergabebefundEKG(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
            // Psyche Übergabebefund speichern
            persistResult = persistUebergabebefundPsyche(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          }
          // Diagnosen speichern
          persistResult = persistDiagnosen(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Einsatzbesonderheiten speichern
          persistResult = persistEinsatzbesonderheiten(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Infusionen speichern
          persistResult = persistInfusionen(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Lagerung, Transport speichern
          persistResult = persistLagerungTransport(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Medikamente NA speichern
          persistResult = persistMedikamenteNA(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Medikamente RA speichern (MIND3BW2 nicht beinhaltet)
          if (mindType != MindType.MIND3BW2)
            persistResult = persistMedikamenteRA(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Monitoring/Medizintechnik speichern
          persistResult = persistMonitoringMedtech(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Reanimation speichern,
          if (mindType == MindType.MIND3BW || mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
          {
            // Reanimation, TYPAK and VORERK rows are written only for MIND3BW, MIND3BW2 and
            // MIND31. MIND3 and MIKD keep just the Reanimationssituation on the header row.
            persistResult = persistReanimation(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
            // Reanimationstyp/Kühlung speichern
            persistResult = persistReaTypKuehlung(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
            // Rea-Vorerkrankungen speichern
            persistResult = persistReaVorerkrankungen(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          }
          // Airway Arzt speichern
          persistResult = persistAirwayArzt(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Airway RD speichern (MIND3BW2 nicht beinhaltet)
          if (mindType != MindType.MIND3BW2)
            persistResult = persistAirwayRD(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Circulation speichern
          persistResult = persistCirculation(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Umgebungsmassnahmen speichern
          persistResult = persistUmgebungsMassnahmen(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Verletzungen speichern
          persistResult = persistVerletzungen(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;
          // Spezialeinrichtung speichern
          persistResult = persistSpezialeinrichtung(rootElementName, einsatz, mindId, sourceDirectory, xmlFileName, mindType) && persistResult;

          // An order counts as stored only if every step returned true. Each persist helper
          // returns true once its loop ends, so a failing step arrives as an exception rather than
          // as false.
          if (persistResult)
            einsaetzeVerarbeitet++;
          else
          {
            // A false persist result makes result false, so the throw below ends the file right
            // after the warning line is added.
            result = result && persistResult;
            String message = "Einsatz-Auftrag " + mindId.getEinsatzLeitAuftragId() + " nicht vollständig verarbeitet";
            fwResult.addMessage(LogOutputType.Warning, message);
          }
        }
        else
          result = result && ((checkResult == CheckType.OK) || (checkResult == CheckType.WARNING) || (checkResult == CheckType.WARNING_REJECT));
      }
      else
      {
        // mind in Datenbank nicht vorhanden
        String message = "MIND Daten zu Einsatz/Auftrag unvollständig. Datasource/Primaerschluessel/Leitstelle " + mindId.getDataSourceFileId() + "/"
            + mindId.getEinsatzLeitAuftragId() + "/" + mindId.getEinsatzLeitstelle();
        // An order whose MindId is not valid, or whose key is missing or empty, gets an Error
        // message with file id, key and Leitstelle. result is left as it is, and the loop goes on
        // with the next order.
        fwResult.addMessage(LogOutputType.Error, message);
      }

      // The throw comes inside the loop, so the orders after a failing one are not processed.
      // dispatchMind3Xml catches the exception and reports false.
      if (result == false)
      {
        throw new Exception("Error Persist Mind3 / Check");
      }

      // With commitRows 50 and 120 orders, sync runs after orders 50 and 100 and once more after
      // the loop for the rest. commitRows must be positive: zero makes the modulo throw
      // ArithmeticException, and null fails on unboxing.
      if ((i + 1) % commitRows == 0)
      {
        if (result)
        {
          LOGGER.info("Sync " + (i + 1));
          impSqrMind3TbDao.sync();
        }
      }
    }
    // result can only be true here, because every false value has already thrown inside the loop.
    // The final sync therefore also runs for a file without orders.
    if (result)
    {
      LOGGER.info("Sync " + einsaetze.toString());
      impSqrMind3TbDao.sync();
    }

    // einsaetzeVerarbeitet counts the orders whose category rows were all written. Orders skipped
    // by WARNING_REJECT or by an invalid MindId are not counted. With 10 orders and 2 skipped the
    // counts are 8 of 10, the file is marked as partly processed and processSqrMind3Xml sets
    // WARNING.
    fwResult.setElementCount(einsaetzeVerarbeitet);

    fwResult.setPartialProcessed(!fwResult.getElementCount().equals(fwResult.getElementCountAll()));

    return result;
  }

  private boolean persistSpezialeinrichtung(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    // Writes one NA_SPEZEINR_ZK row per ZKSpez element anywhere in the order. The shared order
    // fields come from mindId, and the element text goes into the special-facility column.
    NodeList nodeList = einsatz.getElementsByTagName("ZKSpez");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      // Every row takes the next id from the order's MindId, in the order the rows are built. The
      // remaining setters copy the same shared fields that every category row carries.
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_SPEZEINR_ZK");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setSpezialeinrichtunginzielklinik(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    return true;
  }

  private boolean persistVerletzungen(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    // Verletzung1, Verletzung2 and Verletzung3 each give their own NA_VERLETZ rows, with the value
    // in the matching column. An order with one Verletzung1 and two Verletzung3 elements yields
    // three rows: one with verletzung1 set and two with verletzung3 set.
    NodeList nodeList = einsatz.getElementsByTagName("Verletzung1");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_VERLETZ");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setVerletzung1(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    nodeList = einsatz.getElementsByTagName("Verletzung2");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_VERLETZ");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setVerletzung2(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    nodeList = einsatz.getElementsByTagName("Verletzung3");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_VERLETZ");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setVerletzung3(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    return true;
  }

  private boolean persistUmgebungsMassnahmen(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // MIND3BW, MIND3BW2 and MIND31 use the UmgSpezMassn tag, while MIND3 and MIKD use the long
    // spelling with ß. Both give NA_SPEZ_MASSN rows with the value in the same column, and tag
    // names must match exactly.
    if (mindType == MindType.MIND3BW || mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
    {
      nodeList = einsatz.getElementsByTagName("UmgSpezMassn");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_SPEZ_MASSN");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setUmgebungspeznotfallmedimassn(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }
    }
    else
    {
      nodeList = einsatz.getElementsByTagName("UmgebungspeznotfallmedizinischeMaßnahme");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_SPEZ_MASSN");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setUmgebungspeznotfallmedimassn(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }
    }

    return true;
  }

  private boolean persistCirculation(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;

    Element nodeElement;
    NodeList nodeList;
    // One NA_RD_CIRCUL row per CirculationZugang element, for every format.
    nodeList = einsatz.getElementsByTagName("CirculationZugang");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_RD_CIRCUL");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setCirculationzugang(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    return true;
  }

  private boolean persistAirwayRD(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // Called for every format except MIND3BW2. Each AirwayRD element becomes an NA_RD_MASSN row
    // with its value in the airwayrd column.
    nodeList = einsatz.getElementsByTagName("AirwayRD");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_RD_MASSN");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setAirwayrd(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }
    return true;
  }

  private boolean persistAirwayArzt(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // MIND3BW2 and MIND31 keep these measures in Airway elements, the same ones mind31Check counts
    // as RD measures, and the other formats in AirwayArzt. The rows share the NA_RD_MASSN type
    // with persistAirwayRD and differ only in the column that is filled.
    if (mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
      nodeList = einsatz.getElementsByTagName("Airway");
    else
      nodeList = einsatz.getElementsByTagName("AirwayArzt");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_RD_MASSN");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setAirwayarzt(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }
    return true;
  }

  private boolean persistReaVorerkrankungen(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // One NA_REA_VORERK row per VORERK element. Only MIND3BW, MIND3BW2 and MIND31 reach this
    // method.
    nodeList = einsatz.getElementsByTagName("VORERK");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_REA_VORERK");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setVorerk(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    return true;
  }

  private boolean persistReaTypKuehlung(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // One NA_REA_KUEHL_TYP row per TYPAK element. Only MIND3BW, MIND3BW2 and MIND31 reach this
    // method.
    nodeList = einsatz.getElementsByTagName("TYPAK");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_REA_KUEHL_TYP");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setTypak(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    return true;
  }

  private boolean persistReanimation(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    // Repeats the caller's format test, so MIND3 and MIKD write nothing even if the method is
    // called for them. Each resuscitation container becomes one NA_REANIMATION row whose columns
    // are filled from its direct children by tag name.
    if (mindType == MindType.MIND3BW || mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
    {
      Node childNode;
      String elementName;
      String elementWert;
      Element nodeElement;
      NodeList nodeList;
      // MIND3BW names the container ReanimationBW, while MIND3BW2 and MIND31 name it
      // ReanimationDetails.
      if (mindType == MindType.MIND3BW)
        nodeList = einsatz.getElementsByTagName("ReanimationBW");
      else
        nodeList = einsatz.getElementsByTagName("ReanimationDetails");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
        {
          elementName = childNode.getNodeName();
          elementWert = childNode.getTextContent();
          // Text and comment nodes are skipped. A child with an unknown name is ignored, and a
          // repeated name overwrites the earlier value in the same row.
          if (childNode.getNodeType() == Node.ELEMENT_NODE)
          {
            if (elementName.equals("URKRSTST"))
              mind3.setUrkrstst(elementWert);
            else
            {
              if (elementName.equals("SPORT"))
                mind3.setSport(elementWert);
              else
              {
                if (elementName.equals("ZEOFR"))
                  mind3.setZeofr(elementWert);
                else
                {
                  if (elementName.equals("ZEPR"))
                    mind3.setZepr(elementWert);
                  else
                  {
                    if (elementName.equals("ZCKB"))
                      mind3.setZckb(elementWert);
                    else
                    {
                      if (elementName.equals("ZCHDM"))
                        mind3.setZchdm(elementWert);
                      else
                      {
                        if (elementName.equals("ZCATM"))
                          mind3.setZcatm(elementWert);
                        else
                        {
                          if (elementName.equals("ZCDEFIAN"))
                            mind3.setZcdefian(elementWert);
                          else
                          {
                            if (elementName.equals("ZCDEFI"))
                              mind3.setZcdefi(elementWert);
                            else
                            {
                              if (elementName.equals("ZCSGA"))
                                mind3.setZcsga(elementWert);
                              else
                              {
                                if (elementName.equals("ZCITN"))
                                  mind3.setZcitn(elementWert);
                                else
                                {
                                  if (elementName.equals("ZCIV"))
                                    mind3.setZciv(elementWert);
                                  else
                                  {
                                    if (elementName.equals("ZCVP"))
                                      mind3.setZcvp(elementWert);
                                    else
                                    {
                                      if (elementName.equals("ZCROSC1"))
                                        mind3.setZcrosc1(elementWert);
                                      else
                                      {
                                        if (elementName.equals("ZKOLLAPS"))
                                          mind3.setZkollaps(elementWert);
                                        else
                                        {
                                          if (elementName.equals("ZHDM"))
                                            mind3.setZhdm(elementWert);
                                          else
                                          {
                                            if (elementName.equals("ZATM"))
                                              mind3.setZatm(elementWert);
                                            else
                                            {
                                              if (elementName.equals("ZDEFIAN"))
                                                mind3.setZdefian(elementWert);
                                              else
                                              {
                                                if (elementName.equals("ZDEFI1"))
                                                  mind3.setZdefi1(elementWert);
                                                else
                                                {
                                                  if (elementName.equals("ZSGA"))
                                                    mind3.setZsga(elementWert);
                                                  else
                                                  {
                                                    if (elementName.equals("ZINTUB"))
                                                      mind3.setZintub(elementWert);
                                                    else
                                                    {
                                                      if (elementName.equals("ZIV"))
                                                        mind3.setZiv(elementWert);
                                                      else
                                                      {
                                                        if (elementName.equals("ZEVP"))
                                                          mind3.setZevp(elementWert);
                                                        else
                                                        {
                                                          if (elementName.equals("ZROSC1"))
                                                            mind3.setZrosc1(elementWert);
                                                          else
                                                          {
                                                            if (elementName.equals("TUBUS"))
                                                              mind3.setTubus(elementWert);
                                                            else
                                                            {
                                                              if (elementName.equals("MTAK"))
                                                                mind3.setMtak(elementWert);
                                                              else
                                                              {
                                                                if (elementName.equals("AUTOCPR"))
                                                                  mind3.setAutocpr(elementWert);
                                                                else
                                                                {
                                                                  if (elementName.equals("ZMMLYSE"))
                                                                    mind3.setZmmlyse(elementWert);
                                                                  else
                                                                  {
                                                                    if (elementName.equals("TECHSCHO"))
                                                                      mind3.setTechscho(elementWert);
                                                                    else
                                                                    {
                                                                      if (elementName.equals("ENERGIESCHO"))
                                                                        mind3.setEnergiescho(elementWert);
                                                                      else
                                                                      {
                                                                        if (elementName.equals("ANZDEFI"))
                                                                          mind3.setAnzdefi(elementWert);
                                                                        else
                                                                        {
                                                                          if (elementName.equals("ROSC"))
                                                                            mind3.setRosc(elementWert);
                                                                          else
                                                                          {
                                                                            if (elementName.equals("KHAUF"))
                                                                              mind3.setKhauf(elementWert);
                                                                            else
                                                                            {
                                                                              if (elementName.equals("ZTOD"))
                                                                                mind3.setZtod(elementWert);
                                                                              else
                                                                              {
                                                                                if (elementName.equals("QMTEL"))
                                                                                  mind3.setQmtel(elementWert);
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }

        // One row, with a fresh id, per matching element.
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_REANIMATION");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());
        // The row is persisted even when no child matched. It then carries only the shared order
        // fields.
        impSqrMind3TbDao.persist(mind3);
      }
    }
    return true;
  }

  private boolean persistMonitoringMedtech(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // MIND3BW, MIND3BW2 and MIND31 keep Medizintechnik and Monitoring as separate elements, each
    // giving its own row. MIND3 and MIKD use one combined code, which is translated below.
    if (mindType == MindType.MIND3BW || mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
    {
      // Medizintechnik
      nodeList = einsatz.getElementsByTagName("Medizintechnik");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_MEDTECHNIK");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setMedizintechnik(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }

      // Monitoring
      nodeList = einsatz.getElementsByTagName("Monitoring");
      // Each Monitoring element gives an NA_MONITORING row with its text in the monitoring column.
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_MONITORING");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setMonitoring(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }
    }
    else
    {
      // Each combined code is split into a row type and a value. 00, 02 to 06 and 09 become
      // NA_MEDTECHNIK with the same value, and 01 becomes NA_MONITORING 01. 07 and 08 become
      // NA_MONITORING with 03 and 05, and 10 becomes NA_MEDTECHNIK 99. For example, 07 yields an
      // NA_MONITORING row whose monitoring column holds 03.
      nodeList = einsatz.getElementsByTagName("MonitoringundMedizintechnik");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        // Alter Schlüssel
        if (elementWert.equals("00"))
        {
          mind3.setMindDatenart("NA_MEDTECHNIK");
          mind3.setMedizintechnik("00");
        }
        else
        {
          if (elementWert.equals("01"))
          {
            mind3.setMindDatenart("NA_MONITORING");
            mind3.setMonitoring("01");
          }
          else
          {
            if (elementWert.equals("02"))
            {
              mind3.setMindDatenart("NA_MEDTECHNIK");
              mind3.setMedizintechnik("02");
            }
            else
            {
              if (elementWert.equals("03"))
              {
                mind3.setMindDatenart("NA_MEDTECHNIK");
                mind3.setMedizintechnik("03");
              }
              else
              {
                if (elementWert.equals("04"))
                {
                  mind3.setMindDatenart("NA_MEDTECHNIK");
                  mind3.setMedizintechnik("04");
                }
                else
                {
                  if (elementWert.equals("05"))
                  {
                    mind3.setMindDatenart("NA_MEDTECHNIK");
                    mind3.setMedizintechnik("05");
                  }
                  else
                  {
                    if (elementWert.equals("06"))
                    {
                      mind3.setMindDatenart("NA_MEDTECHNIK");
                      mind3.setMedizintechnik("06");
                    }
                    else
                    {
                      if (elementWert.equals("07"))
                      {
                        mind3.setMindDatenart("NA_MONITORING");
                        mind3.setMonitoring("03");
                      }
                      else
                      {
                        if (elementWert.equals("08"))
                        {
                          mind3.setMindDatenart("NA_MONITORING");
                          mind3.setMonitoring("05");
                        }
                        else
                        {
                          if (elementWert.equals("09"))
                          {
                            mind3.setMindDatenart("NA_MEDTECHNIK");
                            mind3.setMedizintechnik("09");
                          }
                          else
                          {
                            if (elementWert.equals("10"))
                            {
                              mind3.setMindDatenart("NA_MEDTECHNIK");
                              mind3.setMedizintechnik("99");
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // A code outside the table sets neither row type nor value, but the row is still persisted
        // with only the shared order fields.
        mind3.setId(mindId.getNextId());
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());
        impSqrMind3TbDao.persist(mind3);
      }
    }
    return true;
  }

  private boolean persistMedikamenteRA(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // One NA_MEDIKAM_RA row per MedikamenteRA element. MIND3BW2 never reaches this method.
    nodeList = einsatz.getElementsByTagName("MedikamenteRA");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_MEDIKAM_RA");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setMedikamentera(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }
    return true;
  }

  private boolean persistMedikamenteNA(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // MIND3BW2 and MIND31 list drugs as Medikament, the elements mind31Check also scans for codes
    // starting with 26, while the other formats use Medikament1. Both end up in the medikament1
    // column of NA_MEDIKAM_NA rows.
    if (mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
      nodeList = einsatz.getElementsByTagName("Medikament");
    else
      nodeList = einsatz.getElementsByTagName("Medikament1");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_MEDIKAM_NA");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setMedikament1(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }
    // Only MIND3 and MIND3BW have numbered drug elements after the first. Each of Medikament2 to
    // Medikament6 fills its own column in a separate row, and MIKD reads Medikament1 only.
    if (mindType == MindType.MIND3 || mindType == MindType.MIND3BW)
    {
      nodeList = einsatz.getElementsByTagName("Medikament2");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_MEDIKAM_NA");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setMedikament2(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }

      nodeList = einsatz.getElementsByTagName("Medikament3");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_MEDIKAM_NA");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setMedikament3(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }

      nodeList = einsatz.getElementsByTagName("Medikament4");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_MEDIKAM_NA");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setMedikament4(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }

      nodeList = einsatz.getElementsByTagName("Medikament5");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_MEDIKAM_NA");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setMedikament5(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }

      nodeList = einsatz.getElementsByTagName("Medikament6");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_MEDIKAM_NA");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setMedikament6(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }
    }
    return true;
  }

  private boolean persistLagerungTransport(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // MIND3BW, MIND3BW2 and MIND31 use LagTrans, the other formats the long tag. Both fill the
    // same column of NA_LAG_RET_TECH rows.
    if (mindType == MindType.MIND3BW || mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
    {
      nodeList = einsatz.getElementsByTagName("LagTrans");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_LAG_RET_TECH");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setLagerungtransportimmobil(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }
    }
    else
    {
      nodeList = einsatz.getElementsByTagName("LagerungTransportundImmobilisation");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_LAG_RET_TECH");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setLagerungtransportimmobil(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }
    }
    return true;
  }

  private boolean persistInfusionen(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // MIND3BW2 and MIND31 use Infusion for the first column and the other formats use Infusion1.
    // Infusion2 and Infusion3 are read for every format.
    if (mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
      nodeList = einsatz.getElementsByTagName("Infusion");
    else
      nodeList = einsatz.getElementsByTagName("Infusion1");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_INFUSION");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setInfusion1(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    nodeList = einsatz.getElementsByTagName("Infusion2");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_INFUSION");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setInfusion2(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    nodeList = einsatz.getElementsByTagName("Infusion3");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_INFUSION");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setInfusion3(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }
    // Crystalloid and colloid amounts exist only for MIND3 and MIND3BW. They are stored as further
    // NA_INFUSION rows, each in its own column.
    if (mindType == MindType.MIND3 || mindType == MindType.MIND3BW)
    {
      nodeList = einsatz.getElementsByTagName("MengeKristalloide");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_INFUSION");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setMengekristalloide(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }

      nodeList = einsatz.getElementsByTagName("MengeKolloide");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_INFUSION");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setMengekolloide(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }
    }

    return true;
  }

  private boolean persistEinsatzbesonderheiten(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // Matches Einsatzbesonderheiten exactly. The EinsatzBesonderheiten container with a capital B,
    // read by persistAuftrag, is a different tag and is not picked up here.
    nodeList = einsatz.getElementsByTagName("Einsatzbesonderheiten");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_EINSATZ_BES");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setEinsatzbesonderheiten(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    return true;
  }

  private boolean persistDiagnosen(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName, MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // MIND3BW2 and MIND31 use Diagnose, the element mind31Check inspects, and the other formats
    // use Diagnose1. Diagnose2 and Diagnose3 are read for all formats into their own columns.
    if (mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
      nodeList = einsatz.getElementsByTagName("Diagnose");
    else
      nodeList = einsatz.getElementsByTagName("Diagnose1");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_DIAGNOSE");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setDiagnose1(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    nodeList = einsatz.getElementsByTagName("Diagnose2");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_DIAGNOSE");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setDiagnose2(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    nodeList = einsatz.getElementsByTagName("Diagnose3");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_DIAGNOSE");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setDiagnose3(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    return true;
  }

  private boolean persistBeatmung(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName, MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // MIND3BW, MIND3BW2 and MIND31 use Atemunterst, while MIND3 and MIKD use the umlaut spelling.
    // Both give NA_BEATMUNG rows with the value in one column.
    if (mindType == MindType.MIND3BW || mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
    {
      nodeList = einsatz.getElementsByTagName("Atemunterst");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_BEATMUNG");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setAtemunterstuetzungbeatmung(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }
    }
    else
    {
      nodeList = einsatz.getElementsByTagName("AtemunterstützungBeatmung");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_BEATMUNG");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setAtemunterstuetzungbeatmung(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }
    }
    return true;
  }

  private boolean persistErstbefundAtmung(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // First-findings breathing uses Atmung1 for MIND3BW2 and MIND31 and ErstbefundAtmung
    // otherwise. The row type NA_BEFUND_BEATMUNG is shared with the handover breathing rows, so
    // only the filled column tells them apart.
    if (mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
      nodeList = einsatz.getElementsByTagName("Atmung1");
    else
      nodeList = einsatz.getElementsByTagName("ErstbefundAtmung");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_BEFUND_BEATMUNG");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setErstbefundatmung(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }
    return true;
  }

  private boolean persistNeuroAuff(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName, MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // MIND3BW, MIND3BW2 and MIND31 spell the tag with ae, MIND3 and MIKD with ä. The value goes
    // into the same column either way.
    if (mindType == MindType.MIND3BW || mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
    {
      nodeList = einsatz.getElementsByTagName("NeurologischeAuffaelligkeiten");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_EB_NEURO");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setNeurologischeauffaelligkeiten(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }
    }
    else
    {
      nodeList = einsatz.getElementsByTagName("NeurologischeAuffälligkeiten");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        elementWert = nodeElement.getTextContent();
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_EB_NEURO");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        mind3.setNeurologischeauffaelligkeiten(elementWert);

        impSqrMind3TbDao.persist(mind3);
      }
    }

    return true;
  }

  private boolean persistErstbefundHaut(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName, MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // One NA_EB_HAUT row per Hautbefunde element, in every format.
    nodeList = einsatz.getElementsByTagName("Hautbefunde");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_EB_HAUT");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setHautbefunde(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    return true;
  }

  private boolean persistErstbefundEKG(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName, MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // Called only for MIND3BW2 and MIND31. EKGBefund1 is searched anywhere in the order, so it
    // also finds the one inside Erstbefunde. persistErstbefunde leaves that child out for these
    // formats, so the value is stored only here.
    nodeList = einsatz.getElementsByTagName("EKGBefund1");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_BEFUND_EKG");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setEkgbefund1(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    return true;
  }

  private boolean persistErstbefundPsyche(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // Called only for MIND3BW2 and MIND31. Psyche1 elements become NA_BEFUND_PSYCHE rows in the
    // first-findings column.
    nodeList = einsatz.getElementsByTagName("Psyche1");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_BEFUND_PSYCHE");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setPsycheerstbefund(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    return true;
  }

  private boolean persistUebergabebefundAtmung(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // Handover breathing uses Atmung2 for MIND3BW2 and MIND31, UebergabebefundAtmung for MIND3BW,
    // and the Ü spelling for MIND3 and MIKD.
    if (mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
      nodeList = einsatz.getElementsByTagName("Atmung2");
    else
    {
      if (mindType == MindType.MIND3BW)
        nodeList = einsatz.getElementsByTagName("UebergabebefundAtmung");
      else
        nodeList = einsatz.getElementsByTagName("ÜbergabebefundAtmung");
    }
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_BEFUND_BEATMUNG");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setUebergabebefundatmung(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }
    return true;
  }

  private boolean persistUebergabebefundEKG(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // Handover EKG, called only for MIND3BW2 and MIND31. persistUebergabebefunde skips the
    // matching child inside UebergabeBefunde for these formats, so the value is stored only here.
    nodeList = einsatz.getElementsByTagName("EKGBefund2");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_BEFUND_EKG");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setEkgbefund2(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    return true;
  }

  private boolean persistUebergabebefundPsyche(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // Called only for MIND3BW2 and MIND31. Psyche2 rows share the NA_BEFUND_PSYCHE type with
    // Psyche1 and differ by column.
    nodeList = einsatz.getElementsByTagName("Psyche2");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
      nodeElement = (Element) nodeList.item(j);
      elementWert = nodeElement.getTextContent();
      mind3.setId(mindId.getNextId());
      mind3.setMindDatenart("NA_BEFUND_PSYCHE");
      mind3.setStatus("NEW");
      mind3.setDatasourcefilename(xmlFileName);
      mind3.setDatasourcefilepath(sourceDirectory);
      mind3.setDatasourcefileid(mindId.getDataSourceFileId());
      mind3.setDatasourceId(mindId.getDataSourceId());
      mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
      mind3.setEinsatzdatum(mindId.getEinsatzDatum());
      mind3.setProjektid(mindId.getProjektId());
      mind3.setRequestIdExt(mindId.getExtRequestId());
      mind3.setPackageIdExt(mindId.getExtPackageId());
      mind3.setMindTyp(mindType.toString().toUpperCase());

      mind3.setPsycheuebergabebefund(elementWert);

      impSqrMind3TbDao.persist(mind3);
    }

    return true;
  }

  private boolean persistErstbefunde(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName, MindType mindType)
  {
    Node childNode;
    String elementName;
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // Builds one NA_BEFUND row per findings container from its direct children. MIND3BW, MIND3BW2
    // and MIND31 use Erstbefunde and accept Vigilanz or Bewusstsein1 for the same column. MIND3
    // and MIKD use PatientendatenundErstbefunde, with umlaut spellings and fewer fields.
    if (mindType == MindType.MIND3BW || mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
    {
      nodeList = einsatz.getElementsByTagName("Erstbefunde");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_BEFUND");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        // The shared fields are set before the children are read. Unknown children are ignored,
        // and a repeated child overwrites the earlier value.
        for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
        {
          elementName = childNode.getNodeName();
          elementWert = childNode.getTextContent();
          if (childNode.getNodeType() == Node.ELEMENT_NODE)
          {
            if (elementName.equals("Vigilanz") || elementName.equals("Bewusstsein1"))
              mind3.setVigilanz(elementWert);
            else
            {
              if (elementName.equals("GlasgowComaScale1"))
                mind3.setGlasgowcomascale1(elementWert);
              else
              {
                if (elementName.equals("SystolischerBlutdruck1"))
                  mind3.setSystolischerblutdruck1(elementWert);
                else
                {
                  if (elementName.equals("EKGBefund1"))
                  {
                    // EKGBefund1 stays in this row only for MIND3BW. MIND3BW2 and MIND31 store it
                    // as its own NA_BEFUND_EKG row through persistErstbefundEKG.
                    if (mindType == MindType.MIND3BW)
                      mind3.setEkgbefund1(elementWert);
                  }
                  else
                  {
                    if (elementName.equals("Herzfrequenz1"))
                      mind3.setHerzfrequenz1(elementWert);
                    else
                    {
                      if (elementName.equals("Atemfrequenz1"))
                        mind3.setAtemfrequenz1(elementWert);
                      else
                      {
                        if (elementName.equals("Sauerstoffsaettigung1"))
                          mind3.setSauerstoffsaettigung1(elementWert);
                        else
                        {
                          if (elementName.equals("Schmerzempfinden1"))
                            mind3.setSchmerzempfinden1(elementWert);
                          else
                          {
                            if (elementName.equals("MEES1_Summe"))
                              mind3.setMees1Summe(elementWert);
                            else
                            {
                              if (elementName.equals("Blutzuckerwert"))
                                mind3.setBlutzuckerwert(elementWert);
                              else
                              {
                                if (elementName.equals("Temperatur"))
                                  mind3.setTemperatur(elementWert);
                                else
                                {
                                  if (elementName.equals("ExtremeAdipositas"))
                                    mind3.setExtremeadipositas(elementWert);
                                  else
                                  {
                                    if (elementName.equals("PsycheErstbefund"))
                                      mind3.setPsycheerstbefund(elementWert);
                                    else
                                    {
                                      if (elementName.equals("PupilleErstbefund"))
                                        mind3.setPupillenstatuserstbefund(elementWert);
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // The row is persisted even when no child matched.
        impSqrMind3TbDao.persist(mind3);
      }
    }
    else
    {
      nodeList = einsatz.getElementsByTagName("PatientendatenundErstbefunde");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_BEFUND");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
        {
          elementName = childNode.getNodeName();
          elementWert = childNode.getTextContent();
          if (childNode.getNodeType() == Node.ELEMENT_NODE)
          {
            if (elementName.equals("Vigilanz"))
              mind3.setVigilanz(elementWert);
            else
            {
              if (elementName.equals("GlasgowComaScale1"))
                mind3.setGlasgowcomascale1(elementWert);
              else
              {
                if (elementName.equals("SystolischerBlutdruck1"))
                  mind3.setSystolischerblutdruck1(elementWert);
                else
                {
                  if (elementName.equals("EKGBefund1"))
                    mind3.setEkgbefund1(elementWert);
                  else
                  {
                    if (elementName.equals("Herzfrequenz1"))
                      mind3.setHerzfrequenz1(elementWert);
                    else
                    {
                      if (elementName.equals("Atemfrequenz1"))
                        mind3.setAtemfrequenz1(elementWert);
                      else
                      {
                        // The oxygen tag is spelled with ä in this branch, so the ASCII spelling
                        // used by MIND3BW, MIND3BW2 and MIND31 is not accepted here.
                        if (elementName.equals("Sauerstoffsättigung1"))
                          mind3.setSauerstoffsaettigung1(elementWert);
                        else
                        {
                          if (elementName.equals("Schmerzempfinden1"))
                            mind3.setSchmerzempfinden1(elementWert);
                          else
                          {
                            if (elementName.equals("MEES1_Summe"))
                              mind3.setMees1Summe(elementWert);
                            else
                            {
                              if (elementName.equals("Blutzuckerwert"))
                                mind3.setBlutzuckerwert(elementWert);
                              else
                              {
                                if (elementName.equals("Temperatur"))
                                  mind3.setTemperatur(elementWert);
                                else
                                {
                                  if (elementName.equals("ExtremeAdipositas"))
                                    mind3.setExtremeadipositas(elementWert);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        impSqrMind3TbDao.persist(mind3);
      }
    }
    return true;
  }

  private boolean persistUebergabebefunde(String rootElementName, Element einsatz, MindId mindId, String sourceDirectory, String xmlFileName,
      MindType mindType)
  {
    Node childNode;
    String elementName;
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // Handover findings follow the same scheme. MIND3BW, MIND3BW2 and MIND31 use UebergabeBefunde
    // with BewusstseinUebergabe or Bewusstsein2, and the other formats use the long container with
    // ß and Ü spellings. All become NA_BEFUND rows.
    if (mindType == MindType.MIND3BW || mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
    {
      nodeList = einsatz.getElementsByTagName("UebergabeBefunde");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_BEFUND");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
        {
          elementName = childNode.getNodeName();
          elementWert = childNode.getTextContent();
          if (childNode.getNodeType() == Node.ELEMENT_NODE)
          {
            if (elementName.equals("BewusstseinUebergabe") || elementName.equals("Bewusstsein2"))
              mind3.setBewusstseinuebergabe(elementWert);
            else
            {
              if (elementName.equals("GlasgowComaScale2"))
                mind3.setGlasgowcomascale2(elementWert);
              else
              {
                if (elementName.equals("SystolischerBlutdruck2"))
                  mind3.setSystolischerblutdruck2(elementWert);
                else
                {
                  if (elementName.equals("EKGBefund2"))
                  {
                    // EKGBefund2 goes into this row only for MIND3BW, just as EKGBefund1 does in
                    // the first findings.
                    if (mindType == MindType.MIND3BW)
                      mind3.setEkgbefund2(elementWert);
                  }
                  else
                  {
                    if (elementName.equals("Herzfrequenz2"))
                      mind3.setHerzfrequenz2(elementWert);
                    else
                    {
                      if (elementName.equals("Atemfrequenz2"))
                        mind3.setAtemfrequenz2(elementWert);
                      else
                      {
                        if (elementName.equals("Sauerstoffsaettigung2"))
                          mind3.setSauerstoffsaettigung2(elementWert);
                        else
                        {
                          if (elementName.equals("Schmerzempfinden2"))
                            mind3.setSchmerzempfinden2(elementWert);
                          else
                          {
                            if (elementName.equals("MEES2_Summe"))
                              mind3.setMees2Summe(elementWert);
                            else
                            {
                              if (elementName.equals("EtCO2Wert"))
                                mind3.setEtco2wert(elementWert);
                              else
                              {
                                if (elementName.equals("PsycheUebergabebefund"))
                                  mind3.setPsycheuebergabebefund(elementWert);
                                else
                                {
                                  if (elementName.equals("PupilleUebergabebefund"))
                                    mind3.setPupillenstatusuebergabebefund(elementWert);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        impSqrMind3TbDao.persist(mind3);
      }
    }
    else
    {
      nodeList = einsatz.getElementsByTagName("BehandlungsergebnisundZustandbeiÜbergabe");
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
        nodeElement = (Element) nodeList.item(j);
        mind3.setId(mindId.getNextId());
        mind3.setMindDatenart("NA_BEFUND");
        mind3.setStatus("NEW");
        mind3.setDatasourcefilename(xmlFileName);
        mind3.setDatasourcefilepath(sourceDirectory);
        mind3.setDatasourcefileid(mindId.getDataSourceFileId());
        mind3.setDatasourceId(mindId.getDataSourceId());
        mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
        mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
        mind3.setEinsatzdatum(mindId.getEinsatzDatum());
        mind3.setProjektid(mindId.getProjektId());
        mind3.setRequestIdExt(mindId.getExtRequestId());
        mind3.setPackageIdExt(mindId.getExtPackageId());
        mind3.setMindTyp(mindType.toString().toUpperCase());

        for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
        {
          elementName = childNode.getNodeName();
          elementWert = childNode.getTextContent();
          if (childNode.getNodeType() == Node.ELEMENT_NODE)
          {
            // MIND3 spells the consciousness tag with ß and Ü, and no other spelling fills this
            // column in this branch.
            if (elementName.equals("BewußtseinÜbergabe"))
              mind3.setBewusstseinuebergabe(elementWert);
            else
            {
              if (elementName.equals("GlasgowComaScale2"))
                mind3.setGlasgowcomascale2(elementWert);
              else
              {
                if (elementName.equals("SystolischerBlutdruck2"))
                  mind3.setSystolischerblutdruck2(elementWert);
                else
                {
                  if (elementName.equals("EKGBefund2"))
                    mind3.setEkgbefund2(elementWert);
                  else
                  {
                    if (elementName.equals("Herzfrequenz2"))
                      mind3.setHerzfrequenz2(elementWert);
                    else
                    {
                      if (elementName.equals("Atemfrequenz2"))
                        mind3.setAtemfrequenz2(elementWert);
                      else
                      {
                        if (elementName.equals("Sauerstoffsättigung2"))
                          mind3.setSauerstoffsaettigung2(elementWert);
                        else
                        {
                          if (elementName.equals("Schmerzempfinden2"))
                            mind3.setSchmerzempfinden2(elementWert);
                          else
                          {
                            if (elementName.equals("MEES2_Summe"))
                              mind3.setMees2Summe(elementWert);
                            else
                            {
                              if (elementName.equals("EtCO2Wert"))
                                mind3.setEtco2wert(elementWert);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        impSqrMind3TbDao.persist(mind3);
      }
    }

    return true;
  }

  private MindId persistAuftrag(String rootElementName, Integer idHash, Element einsatz, String sourceDirectory, String xmlFileName, Integer dataSourceId,
      String sourceFileId, FWResult fwResult, MindType mindType)
  {

    // idHash becomes the seed of this order's MindId, and every row of the order, header and
    // detail, takes its id from mindId.getNextId().
    MindId mindId = new MindId(idHash);
    Node childNode;
    String elementName;
    String elementWert;
    Element nodeElement;
    NodeList nodeList;
    // Fills mindId with the values every category row copies: file ids, Leitstelle, order key,
    // Einsatzdatum, project id and two UUIDs. These are set while the header is read, so this
    // method must run before any category row is built. The detail check runs last, and a rejected
    // header is not persisted, but mindId is returned either way.
    mindId.setDataSourceFileId(sourceFileId);
    mindId.setDataSourceId(dataSourceId);

    // Two new random UUIDs are made per order, not per file, so rows of different orders from the
    // same file carry different request and package ids.
    UUID extRequestID = UUID.randomUUID();
    UUID extPackageID = UUID.randomUUID();
    mindId.setExtRequestId(extRequestID.toString());
    mindId.setExtPackageId(extPackageID.toString());

    ImpSqrMind3Tb mind3 = new ImpSqrMind3Tb();
    // The header takes the first id from mindId, even when it is later not persisted.
    mind3.setId(mindId.getNextId());
    mind3.setMindDatenart("NA_AUFTRAG");
    mind3.setStatus("NEW");
    mind3.setDatasourcefilename(xmlFileName);
    mind3.setDatasourcefilepath(sourceDirectory);
    mind3.setDatasourcefileid(mindId.getDataSourceFileId());
    mind3.setDatasourceId(mindId.getDataSourceId());
    mind3.setRequestIdExt(mindId.getExtRequestId());
    mind3.setPackageIdExt(mindId.getExtPackageId());
    mind3.setMindTyp(mindType.toString().toUpperCase());

    // Structural data is read from the direct children of every Strukturdaten element, and a later
    // element overwrites values from an earlier one.
    nodeList = einsatz.getElementsByTagName("Strukturdaten");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      nodeElement = (Element) nodeList.item(j);

      for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
      {
        elementName = childNode.getNodeName();
        elementWert = childNode.getTextContent();
        if (childNode.getNodeType() == Node.ELEMENT_NODE)
        {
          if (elementName.equals("Standortkennung"))
            mind3.setStandortkennung(elementWert);
          else
          {
            if (elementName.equals("Leitstelle"))
            {
              // The Leitstelle goes into mindId first, so the category rows carry the same value
              // as the header.
              mindId.setEinsatzLeitstelle(elementWert);
              mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
            }
            else
            {
              if (elementName.equals("Protokolltyp"))
                mind3.setProtokollTyp(elementWert);
            }
          }
        }
      }
    }
    // For MIND3 the value XX replaces any Leitstelle read above, in mindId and in the header
    // alike.
    if (mindType == MindType.MIND3)
    {
      // Kennzeichnung des mind nicht definiert
      mindId.setEinsatzLeitstelle("XX");
      mind3.setLeitstelle(mindId.getEinsatzLeitstelle());
    }

    // Several tag spellings map onto one column here: StatusArztRD or StatusPersonal; IKNummerZK,
    // NummerZK or IKNummerZielklinikZieleinrichtung; and ZKPatUeberg, OrtPatUeberg or
    // ZielklinikPatientenübergabe. With several of them, the later element wins.
    nodeList = einsatz.getElementsByTagName("RettungstechnischeDaten");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      nodeElement = (Element) nodeList.item(j);

      for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
      {
        elementName = childNode.getNodeName();
        elementWert = childNode.getTextContent();
        if (childNode.getNodeType() == Node.ELEMENT_NODE)
        {
          if (elementName.equals("ProjektID"))
          {
            mindId.setProjektId(elementWert);
            mind3.setProjektid(elementWert);
          }
          else
          {
            // The order key is taken from either spelling, but only as a direct child of
            // RettungstechnischeDaten. Without it mindId has no key, and mind3ToDatabase reports
            // the order as incomplete.
            if (elementName.equals("Primaerschluessel"))
            {
              mindId.setEinsatzLeitAuftragId(elementWert);
              mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
            }
            else
            {
              if (elementName.equals("Primärschlüssel"))
              {
                mindId.setEinsatzLeitAuftragId(elementWert);
                mind3.setPrimaerschluessel(mindId.getEinsatzLeitAuftragId());
              }
              else
              {
                if (elementName.equals("Gemeindekennzahl"))
                  mind3.setGemeindekennzahl(elementWert);
                else
                {
                  if (elementName.equals("Postleitzahl"))
                    mind3.setPostleitzahl(elementWert);
                  else
                  {
                    if (elementName.equals("Einsatzort"))
                      mind3.setEinsatzort(elementWert);
                    else
                    {
                      if (elementName.equals("RDVersorgung"))
                        mind3.setRdversorgung(elementWert);
                      else
                      {
                        if (elementName.equals("Folgeeinsatz"))
                          mind3.setFolgeeinsatz(elementWert);
                        else
                        {
                          if (elementName.equals("NotarztNachgefordert"))
                            mind3.setNotarztnachgefordert(elementWert);
                          else
                          {
                            if (elementName.equals("EinsatzArt"))
                              mind3.setEinsatzart(elementWert);
                            else
                            {
                              if (elementName.equals("Fehleinsatz"))
                                mind3.setFehleinsatz(elementWert);
                              else
                              {
                                if (elementName.equals("NotarztEinsatz"))
                                  mind3.setNotarzteinsatz(elementWert);
                                else
                                {
                                  if (elementName.equals("Rettungsmittel"))
                                    mind3.setRettungsmittel(elementWert);
                                  else
                                  {
                                    if (elementName.equals("Notarzt"))
                                      mind3.setNotarzt(elementWert);
                                    else
                                    {
                                      if (elementName.equals("StatusArztRD") || elementName.equals("StatusPersonal"))
                                        mind3.setStatusarztrd(elementWert);
                                      else
                                      {
                                        if (elementName.equals("Notarztherkunft"))
                                          mind3.setNotarztherkunft(elementWert);
                                        else
                                        {
                                          if (elementName.equals("IKNummerZK") || elementName.equals("NummerZK"))
                                            mind3.setIknummerzk(elementWert);
                                          else
                                          {
                                            if (elementName.equals("IKNummerZielklinikZieleinrichtung"))
                                              mind3.setIknummerzk(elementWert);
                                            else
                                            {
                                              if (elementName.equals("KlinikRanking"))
                                                mind3.setKlinikranking(elementWert);
                                              else
                                              {
                                                if (elementName.equals("ZKPatUeberg") || elementName.equals("OrtPatUeberg"))
                                                  mind3.setZielklinikpatientenuebergabe(elementWert);
                                                else
                                                {
                                                  if (elementName.equals("ZielklinikPatientenübergabe"))
                                                    mind3.setZielklinikpatientenuebergabe(elementWert);
                                                  else
                                                  {
                                                    if (elementName.equals("EintreffenRD"))
                                                      mind3.setEintreffenRd(elementWert);
                                                    else
                                                    {
                                                      if (elementName.equals("AnmeldungPatient"))
                                                        mind3.setAnmeldungPatient(elementWert);
                                                      else
                                                      {
                                                        if (elementName.equals("PersPatUeberg"))
                                                          mind3.setPersonPatientenuebergabe(elementWert);
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Times are read the same way. Einsatzdatum also goes into mindId, and pairs such as
    // ZeitAlarmRD and ZeitAlarm, or the ASCII and umlaut spellings of ZeitAusruecken, fill the
    // same column, with the later element winning.
    nodeList = einsatz.getElementsByTagName("ZeitenEinsatzablauf");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      nodeElement = (Element) nodeList.item(j);

      for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
      {
        elementName = childNode.getNodeName();
        elementWert = childNode.getTextContent();
        if (childNode.getNodeType() == Node.ELEMENT_NODE)
        {
          if (elementName.equals("Einsatzdatum"))
          {
            mindId.setEinsatzDatum(elementWert);
            mind3.setEinsatzdatum(mindId.getEinsatzDatum());
          }
          else
          {
            if (elementName.equals("Einsatzindikation"))
              mind3.setEinsatzindikation(elementWert);
            else
            {
              if (elementName.equals("Symptombeginn"))
                mind3.setSymptombeginnunfallzeitpunkt(elementWert);
              else
              {
                if (elementName.equals("SymptombeginnUnfallzeitpunkt"))
                  mind3.setSymptombeginnunfallzeitpunkt(elementWert);
                else
                {
                  if (elementName.equals("ZeitNotfallmeldung"))
                    mind3.setZeitnotfallmeldung(elementWert);
                  else
                  {
                    if (elementName.equals("ZeitAlarmRD") || elementName.equals("ZeitAlarm"))
                      mind3.setZeitalarmrd(elementWert);
                    else
                    {
                      if (elementName.equals("ZeitAusruecken"))
                        mind3.setZeitausruecken(elementWert);
                      else
                      {
                        if (elementName.equals("ZeitAusrücken"))
                          mind3.setZeitausruecken(elementWert);
                        else
                        {
                          if (elementName.equals("ZeitAnkunftEinsatzortRettungsmittel"))
                            mind3.setZeitankunfteinsatzortrettungsm(elementWert);
                          else
                          {
                            if (elementName.equals("ZeitAnkunftEinsatzort"))
                              mind3.setZeitankunfteinsatzortrettungsm(elementWert);
                            else
                            {
                              if (elementName.equals("ZeitAnkunftPatientPatientenkontakt"))
                                mind3.setZeitankunftpatient(elementWert);
                              else
                              {
                                if (elementName.equals("ZeitTransportbeginn"))
                                  mind3.setZeittransportbeginn(elementWert);
                                else
                                {
                                  if (elementName.equals("ZeitEintreffenZielklinik"))
                                    mind3.setZeiteintreffenzielklinik(elementWert);
                                  else
                                  {
                                    if (elementName.equals("ZeitUebergabeZielklinik"))
                                      mind3.setZeituebergabezielklinik(elementWert);
                                    else
                                    {
                                      if (elementName.equals("ZeitEintreffenTransportziel"))
                                        mind3.setZeiteintreffenzielklinik(elementWert);
                                      else
                                      {
                                        // ZeitUebergabePatient fills the same column as
                                        // ZeitUebergabeZielklinik, and ZeitEintreffenTransportziel
                                        // the same as ZeitEintreffenZielklinik.
                                        if (elementName.equals("ZeitUebergabePatient"))
                                          mind3.setZeituebergabezielklinik(elementWert);
                                        else
                                        {
                                          if (elementName.equals("ZeitÜbergabeZielklinik"))
                                            mind3.setZeituebergabezielklinik(elementWert);
                                          else
                                          {
                                            if (elementName.equals("ZeitEinsatzende"))
                                              mind3.setZeiteinsatzende(elementWert);
                                            else
                                            {
                                              if (elementName.equals("SymptombeginnVor24h"))
                                                mind3.setSymptombeginnVor24h(elementWert);
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Patient data comes from a container that depends on the format: PatientendatenundErstbefunde
    // for MIND3, Erstbefunde for MIND3BW, and Patientendaten for MIND3BW2 and MIND31.
    if (mindType == MindType.MIND3)
      nodeList = einsatz.getElementsByTagName("PatientendatenundErstbefunde");
    else
    {
      if (mindType == MindType.MIND3BW)
        nodeList = einsatz.getElementsByTagName("Erstbefunde");
      else
      {
        if (mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
        nodeList = einsatz.getElementsByTagName("Patientendaten");
      }
    }

    // For MIKD none of the branches above assigns nodeList, so it still holds the
    // ZeitenEinsatzablauf list. This test keeps that list from being read as patient data.
    if (mindType != MindType.MIKD)
    {
      for (int j = 0; j < nodeList.getLength(); j++)
      {
        nodeElement = (Element) nodeList.item(j);

        for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
        {
          elementName = childNode.getNodeName();
          elementWert = childNode.getTextContent();
          if (childNode.getNodeType() == Node.ELEMENT_NODE)
          {
            if (elementName.equals("Geburtsdatum"))
              mind3.setGeburtsdatum(elementWert);
            else
            {
              if (elementName.equals("Geschlecht"))
                mind3.setGeschlecht(elementWert);
              else
              {
                if (elementName.equals("Alter"))
                  mind3.setAlterPatient(elementWert);
              }
            }
          }
        }
      }
    }

    // Only Tracerdiagnose is taken from Erkrankungen.
    nodeList = einsatz.getElementsByTagName("Erkrankungen");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      nodeElement = (Element) nodeList.item(j);

      for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
      {
        elementName = childNode.getNodeName();
        elementWert = childNode.getTextContent();
        if (childNode.getNodeType() == Node.ELEMENT_NODE)
        {
          if (elementName.equals("Tracerdiagnose"))
            mind3.setTracerdiagnose(elementWert);
        }
      }
    }

    // Injury pattern, mechanism and course come from VerletzungenDetails for MIND3BW2 and MIND31
    // and from Verletzungen otherwise.
    if (mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
      nodeList = einsatz.getElementsByTagName("VerletzungenDetails");
    else
      nodeList = einsatz.getElementsByTagName("Verletzungen");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      nodeElement = (Element) nodeList.item(j);

      for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
      {
        elementName = childNode.getNodeName();
        elementWert = childNode.getTextContent();
        if (childNode.getNodeType() == Node.ELEMENT_NODE)
        {
          if (elementName.equals("Verletzungsmuster"))
            mind3.setVerletzungsmuster(elementWert);
          else
          {
            if (elementName.equals("Unfallmechanismus"))
              mind3.setUnfallmechanismus(elementWert);
            else
            {
              if (elementName.equals("Unfallhergang"))
                mind3.setUnfallhergang(elementWert);
            }
          }
        }
      }
    }

    // Scores accept both the short and the long names for the RMZ and RMI columns.
    nodeList = einsatz.getElementsByTagName("Scores");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      nodeElement = (Element) nodeList.item(j);

      for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
      {
        elementName = childNode.getNodeName();
        elementWert = childNode.getTextContent();
        if (childNode.getNodeType() == Node.ELEMENT_NODE)
        {
          if (elementName.equals("DeltaMEES"))
            mind3.setDeltamees(elementWert);
          else
          {
            if (elementName.equals("MNACAScore"))
              mind3.setMnacascore(elementWert);
            else
            {
              if (elementName.equals("RMZ"))
                mind3.setRueckmeldezahlrmz(elementWert);
              else
              {
                if (elementName.equals("RückmeldezahlRMZ"))
                  mind3.setRueckmeldezahlrmz(elementWert);
                else
                {
                  if (elementName.equals("RMI"))
                    mind3.setRueckmeldeindikationrmi(elementWert);
                  else
                  {
                    if (elementName.equals("RückmeldeindikationRMI"))
                      mind3.setRueckmeldeindikationrmi(elementWert);
                  }
                }
              }
            }
          }
        }
      }
    }

    // The header keeps the raw Reanimationssituation, and the last value wins, as it does in the
    // checks.
    nodeList = einsatz.getElementsByTagName("Reanimation");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      nodeElement = (Element) nodeList.item(j);

      for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
      {
        elementName = childNode.getNodeName();
        elementWert = childNode.getTextContent();
        if (childNode.getNodeType() == Node.ELEMENT_NODE)
        {
          if (elementName.equals("Reanimationssituation"))
            mind3.setReanimationssituation(elementWert);
        }
      }
    }

    // MIND3 spells the drug-therapy container with ö and the other formats with oe. Only
    // ZeitpunktLyse is read from it.
    if (mindType == MindType.MIND3)
      nodeList = einsatz.getElementsByTagName("MedikamentöseTherapie");
    else
      nodeList = einsatz.getElementsByTagName("MedikamentoeseTherapie");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      nodeElement = (Element) nodeList.item(j);

      for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
      {
        elementName = childNode.getNodeName();
        elementWert = childNode.getTextContent();
        if (childNode.getNodeType() == Node.ELEMENT_NODE)
        {
          if (elementName.equals("ZeitpunktLyse"))
            mind3.setZeitpunktlyse(elementWert);
        }
      }
    }

    // Only PreEmergencyStatus is read from the container of special features, whose name is
    // different for MIND3.
    if (mindType == MindType.MIND3)
      nodeList = einsatz.getElementsByTagName("EinsatzrelevanteBesonderheiten");
    else
      nodeList = einsatz.getElementsByTagName("EinsatzBesonderheiten");
    for (int j = 0; j < nodeList.getLength(); j++)
    {
      nodeElement = (Element) nodeList.item(j);

      for (childNode = nodeElement.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
      {
        elementName = childNode.getNodeName();
        elementWert = childNode.getTextContent();
        if (childNode.getNodeType() == Node.ELEMENT_NODE)
        {
          if (elementName.equals("PreEmergencyStatus"))
            mind3.setPreemergencystatus(elementWert);
        }
      }
    }

    // Prüfung Auftrag
    CheckType checkAuftrag = CheckType.OK;
    // The format's detail check decides whether the header is stored. With mind31Check, any rule
    // violation gives WARNING_REJECT and therefore no header.
    if (mindType == MindType.MIND3BW2 || mindType == MindType.MIND31)
      checkAuftrag = mind31Check(einsatz, fwResult);
    else
    {
      if (mindType == MindType.MIKD)
        checkAuftrag = mikdCheck(einsatz, fwResult);
      else
      {
        if (mindType == MindType.MIND3BW)
          checkAuftrag = mind3BWCheck(einsatz, fwResult);
        else
          checkAuftrag = mind3Check(einsatz, fwResult);
      }
    }
    if ((checkAuftrag == CheckType.ERROR) || (checkAuftrag == CheckType.WARNING_REJECT))
    {
      // Marking the MindId is how the rejection reaches mind3ToDatabase. No header row is written
      // for this order.
      mindId.setError();
      // mind in Datenbank nicht persistieren
    }
    else
    {
      // Eintrag Datenbank
      impSqrMind3TbDao.persist(mind3);
    }

    // The MindId is returned in both cases, so the caller can report the file id, key and
    // Leitstelle of a rejected order.
    return mindId;
  }

}
