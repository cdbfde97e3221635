package de.renvofen.csv.jlcp.converter;

import de.renvofen.csv.jlcp.CSVProcessingException;

/**
 * Converts one CSV field between a String and a typed value. In the implementations here, null and
 * the empty string both count as missing input. Missing input yields the default value, or null if
 * nullable, or else an exception.
 */
public interface DataConverter {

  /**
   * sets if conversion is strict. according to this errors are handled as exceptions or 
   * successfully defaulted or reset to default value.
   * @param strict
   */
  public void setStrict (boolean strict);
  
  /**
   * sets if conversion is allowed to return a null value.
   * if false and no value given and no defaultValue set - an exception is thrown
   * @param nullable
   */
  public void setNullable (boolean nullable);
  
  /**
   * This is the maximum output length, where zero or less means no limit.
   * DefaultStringDataConverter truncates its output to it, and the other converters here ignore
   * it.
   */
  public void setLength (int length);
  
  /**
   * sets a format this implementation understands. 
   * This may be a valid java.text Format 
   * or something special (e.g. "true,false" for BooleanDataConverter)
   * 
   * @param format
   * @throws CSVProcessingException
   */
  public void setFormat (String format) throws CSVProcessingException;
  
  /**
   * a default value for new datasets (if input value is empty) or if value cannot be converted
   * must point to an implementation of java.lang.Object
   * 
   * @param defaultValue
   * @throws CSVProcessingException
   */
  public void setDefaultValue (String defaultValue) throws CSVProcessingException;
  
  /**
   * converts and input string into the desired type
   * 
   * @param value the input value if existant
   * @return the converted object
   * @throws CSVProcessingException
   */
  public Object convertInput (String value) throws CSVProcessingException;
  
  /**
   * converts the object back into a string
   * 
   * @param value object to be converted
   * @return the string representation of value
   * @throws CSVProcessingException
   */
  public String convertOutput (Object value) throws CSVProcessingException;
  
}
