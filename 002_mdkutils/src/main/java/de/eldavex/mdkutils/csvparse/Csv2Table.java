/*
 * Reads a delimited text file through H2's Csv reader and copies it into a CsvTable, one CsvRow
 * per data line and one CsvColumn per field holding the column name, type name and string value.
 * The settings live in four fields. The constructors fill them with defaults (ISO-8859-1, ';',
 * whitespace trimmed), and the setters or the four-argument get() overwrite them. get() reads all
 * four in one pass. Each get() call opens and reads the file anew and returns a new table.
 */
package de.eldavex.mdkutils.csvparse;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.h2.tools.Csv;
import org.jboss.logging.Logger;

/**
 * Convert csv to csvTable, i.e. a table of CsvRows holding CsvColumns,
 * read via the H2 csv resultset.
 */
public class Csv2Table
{

  private String filePath;
  private String characterSet;
  private char fieldSeparator;
  private boolean preserveWhitespaces;

  private static final Logger LOGGER = Logger.getLogger(Csv2Table.class);


  public Csv2Table()
  {
    initializeDefaults();
  }


  public Csv2Table( String filePath )
  {
    initializeDefaults();
    this.setFilePath( filePath );
  }


  /**
   * charSet must not be null, since isEmpty() is called on it; an empty string keeps ISO-8859-1.
   */
  public Csv2Table( String filePath, String charSet, char fieldSeparator, boolean preserveWhitespaces )
  {
    this.initializeDefaults();
    this.setFilePath( filePath );
    if( !charSet.isEmpty() )
    {
      this.setCharacterSet( charSet );
    }
    // an unset ('\0') separator keeps the ';' default
    if( fieldSeparator != Character.MIN_VALUE )
    {
      this.setFieldSeparator( fieldSeparator );
    }
    this.setPreserveWhitespaces( preserveWhitespaces );
  }


  private void initializeDefaults()
  {
    // On a fresh object characterSet is null and fieldSeparator is '\0', so both defaults apply
    // whenever this runs from a constructor; a blank ' ' separator is replaced by ';' as well.
    if( characterSet == null || characterSet.isEmpty() )
    {
      this.setCharacterSet( "ISO-8859-1" );
    }
    // unset separator defaults to '\0'
    if( fieldSeparator == ' ' || fieldSeparator == Character.MIN_VALUE )
    {
      this.setFieldSeparator( ';' );
    }
    this.preserveWhitespaces = false;
  }


  /**
   * Without any calls to constructors, directly call this get() for csv
   * statement
   * 
   * @throws Exception
   */
  public CsvTable get( String filePath, String charSet, char fieldSeparator, boolean preserveWhitespaces ) throws Exception
  {
    // Unlike the four-argument constructor, these setters apply no defaults, so an empty charset
    // or a '\0' separator is used as given.
    this.setFilePath( filePath );
    this.setCharacterSet( charSet );
    this.setFieldSeparator( fieldSeparator );
    this.setPreserveWhitespaces( preserveWhitespaces );

    return this.get();
  }


  public CsvTable get() throws Exception
  {
    if( this.getFilePath() == null || this.getFilePath().isEmpty() )
    {
      LOGGER.error( "Pfad und File nicht gesetzt" );
      throw new NullPointerException( "Pfad/File nicht gesetzt" );
    }

    LOGGER.info( "Start converting csv2table: " + this.getFilePath() );

    Csv csv = new Csv();
    ResultSet resultSet;
    CsvTable csvTable = new CsvTable();

    try
    {
      csv.setFieldSeparatorRead( this.getFieldSeparator() );
      csv.setPreserveWhitespace( this.isPreserveWhitespaces() );
      // The quote character is set to '\0' instead of H2's default double quote.
      csv.setFieldDelimiter( Character.MIN_VALUE );

      // Passing null column names makes H2 take the names from the file's first line, so that line
      // becomes the column names and not a CsvRow.
      resultSet = csv.read( this.getFilePath(), null, this.getCharacterSet() );

      ResultSetMetaData rsMeta = resultSet.getMetaData();

      // Zeilen füllen
      while( resultSet.next() )
      {
        CsvRow csvRow = new CsvRow();

        // Spalten füllen
        for( int i = 1; i <= rsMeta.getColumnCount(); i++ )
        {
          CsvColumn csvColumn = new CsvColumn();
          csvColumn.setElementName( rsMeta.getColumnName( i ) );
          csvColumn.setElementType( rsMeta.getColumnTypeName( i ) );

          csvColumn.setElementValue( resultSet.getString( i ) );

          csvRow.add( csvColumn );
        }

        csvTable.add( csvRow );
      }
      resultSet.close();

    }
    catch( SQLException ex )
    {
      LOGGER.error( ex.getMessage() );
      ex.printStackTrace();
      // The SQLException is logged and then rethrown unchanged to the caller.
      throw ex;
    }

    LOGGER.info( "End converting csv2Table: " + csvTable.size() + " rows" );

    return csvTable;
  }


  public String getFilePath()
  {
    return filePath;
  }


  public void setFilePath( String filePath )
  {
    this.filePath = filePath;
  }


  public String getCharacterSet()
  {
    return characterSet;
  }


  public void setCharacterSet( String characterSet )
  {
    this.characterSet = characterSet;
  }


  public char getFieldSeparator()
  {
    return fieldSeparator;
  }


  public void setFieldSeparator( char fieldSeparator )
  {
    this.fieldSeparator = fieldSeparator;
  }


  public boolean isPreserveWhitespaces()
  {
    return preserveWhitespaces;
  }


  public void setPreserveWhitespaces( boolean preserveWhitespaces )
  {
    this.preserveWhitespaces = preserveWhitespaces;
  }

}
