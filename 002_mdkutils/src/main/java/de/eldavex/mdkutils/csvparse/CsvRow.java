/*
 * Holds one CSV line as an ordered list of CsvColumn values, indexed from 0 in the order they were
 * added.
 */
package de.eldavex.mdkutils.csvparse;

import java.util.ArrayList;
import java.util.List;

public class CsvRow
{
  private List<CsvColumn> csvElemente = new ArrayList<CsvColumn>();


  public void add( CsvColumn element )
  {
    csvElemente.add( element );
  }


  public CsvColumn get( int index )
  {
    return csvElemente.get( index );
  }


  public int size()
  {
    return csvElemente.size();
  }


  /**
   * Returns the backing list itself, so changes to it change the row.
   */
  public List<CsvColumn> getCsvElemente()
  {
    return csvElemente;
  }


  public void setCsvElemente( List<CsvColumn> csvElemente )
  {
    this.csvElemente = csvElemente;
  }

}
