/*
 * Holds the CsvRows of one CSV file in insertion order, read back by a 0-based index.
 */
package de.eldavex.mdkutils.csvparse;

import java.util.ArrayList;
import java.util.List;

public class CsvTable
{
  private List<CsvRow> csvTable = new ArrayList<CsvRow>();


  public void add( CsvRow row )
  {
    csvTable.add( row );
  }


  public CsvRow get( int index )
  {
    return csvTable.get( index );
  }


  public int size()
  {
    return csvTable.size();
  }

}
