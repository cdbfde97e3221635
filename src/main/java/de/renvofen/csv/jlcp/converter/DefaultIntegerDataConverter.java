/*
 * Converts between strings and Integer with Integer.valueOf and toString; text that is not a plain
 * decimal integer, or lies outside the int range, throws in strict mode or falls back to the
 * default value otherwise. Empty input uses the default value, or null when nullable, and
 * otherwise throws.
 */
package de.renvofen.csv.jlcp.converter;

import de.renvofen.csv.jlcp.CSVProcessingException;

public class DefaultIntegerDataConverter extends AbstractDataConverter {

  private Integer defaultValue;
  
  @Override
  public void setDefaultValue(String defaultValue)
      throws CSVProcessingException {
    try {
      if (defaultValue != null && !"".equals(defaultValue)) {
        // A default outside the int range, such as "2147483648", throws NumberFormatException and
        // is reported here.
        this.defaultValue = Integer.valueOf(defaultValue);
      } else {
        this.defaultValue = null;
      }
    } catch (NumberFormatException e) {
      throw new CSVProcessingException("could not read defaultValue as Integer: " + e.getLocalizedMessage(), e);
    }
  }

  @Override
  public Object convertInput(String value) throws CSVProcessingException {
    Integer returnValue = null;
    if (value != null && !"".equals(value)) {
      try {
        // Accepts an optional sign but no whitespace or grouping: "+42" parses, while " 42" and
        // "1,000" throw.
        returnValue = Integer.valueOf(value);
      } catch (NumberFormatException e) {
        if (strict) {
          throw new CSVProcessingException("could not read value as Integer: " + e.getLocalizedMessage(), e);
        }
        // Overflow and malformed text end up here alike; lenient mode returns the default value,
        // which may be null.
        returnValue = this.defaultValue;
      }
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
        return this.defaultValue.toString();
      }
      if (this.nullable) {
        return null;
      }
      throw new CSVProcessingException("value and defaultValue are null but nullable==false");
    }
    // Only Integer is accepted; a Long or Short value is rejected rather than narrowed or widened.
    if (!(value instanceof Integer)) {
      throw new CSVProcessingException("value is not of type Integer");
    }
    return value.toString();
  }

}
