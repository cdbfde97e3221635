/*
 * Passes strings through unchanged on input, with empty or null input replaced by the default
 * value, by null when nullable, or by an exception. On output it applies the inherited length as a
 * maximum, cutting longer values.
 */
package de.renvofen.csv.jlcp.converter;

import de.renvofen.csv.jlcp.CSVProcessingException;

public class DefaultStringDataConverter extends AbstractDataConverter {

  private String defaultValue = null;
  
  @Override
  public void setDefaultValue(String defaultValue)
      throws CSVProcessingException {
      // An empty default is stored as null, so empty input then takes the nullable check instead
      // of returning "".
      if (defaultValue != null && !"".equals(defaultValue)) {
        this.defaultValue = defaultValue;
      } else {
        this.defaultValue = null;
      }
  }

  @Override
  public Object convertInput(String value) throws CSVProcessingException {
    String returnValue = null;
    if (value != null && !"".equals(value)) {
      returnValue = value;
    } else if (this.defaultValue != null) {
      returnValue = this.defaultValue;
    } else {
      if (!this.nullable) {
        throw new CSVProcessingException("value and defaultValue not set but nullable is false");
      }
      returnValue = null;
    }
    return returnValue;
  }

  @Override
  public String convertOutput(Object value) throws CSVProcessingException {
    if (value == null) {
      if (this.defaultValue != null) {
        // The default value is returned as stored, without the length limit applied below.
        return this.defaultValue;
      }
      if (this.nullable) {
        return null;
      }
      throw new CSVProcessingException("value and defaultValue are null but nullable==false");
    }
    if (!(value instanceof String)) {
      throw new CSVProcessingException("value is not of type String");
    }
    String result = (String) value;
    // A length of 0 or less means no limit; with length 5, "abcdefgh" is written as "abcde".
    if (this.length > 0 && result.length() > this.length) {
      result = result.substring(0, this.length);
    }
    return result;
  }

}
