/*
 * Stores the strict, nullable, format and length settings that the subclass converters consult
 * while converting; each setter only assigns its field, so the values stay false, false, null and
 * 0 until set.
 */
package de.renvofen.csv.jlcp.converter;

import de.renvofen.csv.jlcp.CSVProcessingException;

public abstract class AbstractDataConverter implements DataConverter {
  
  boolean strict;
  
  boolean nullable;
  
  String format;
  
  int length;

  @Override
  public void setStrict(boolean strict) {
    this.strict = strict;
  }
  
  @Override
  public void setNullable(boolean nullable) {
    this.nullable = nullable;
  }
  
  @Override
  public void setFormat (String format) throws CSVProcessingException {
    this.format = format;
  }
  
  @Override
  public void setLength (int length) {
    this.length = length;
  }

}
