package de.eldavex.mdkutils.csvparse;

/**
 * One cell of a CsvRow: the column name from the header line, the column's SQL type name and the
 * cell's value as text.
 */
public class CsvColumn
{
  private String elementName;
  private String elementType;
  private String elementValue;


  public String getElementName()
  {
    return elementName;
  }


  public void setElementName( String elementName )
  {
    this.elementName = elementName;
  }


  public String getElementType()
  {
    return elementType;
  }


  public void setElementType( String elementType )
  {
    this.elementType = elementType;
  }


  public String getElementValue()
  {
    return elementValue;
  }


  public void setElementValue( String elementValue )
  {
    this.elementValue = elementValue;
  }

}
