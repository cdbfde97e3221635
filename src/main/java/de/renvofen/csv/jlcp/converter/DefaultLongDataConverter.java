/*
 * Converts between strings and Long with Long.valueOf and toString; text that is not a plain
 * decimal integer in the long range throws in strict mode or falls back to the default value
 * otherwise. Empty input uses the default value, or null when nullable, and otherwise throws.
 */
package de.renvofen.csv.jlcp.converter;

import de.renvofen.csv.jlcp.CSVProcessingException;

public class DefaultLongDataConverter extends AbstractDataConverter {

  private Long defaultValue;
  
  @Override
  public void setDefaultValue(String defaultValue)
      throws CSVProcessingException {
    try {
      if (defaultValue != null && !"".equals(defaultValue)) {
        // A default with a suffix such as "5L" or beyond the long range throws
        // NumberFormatException and is reported here.
        this.defaultValue = Long.valueOf(defaultValue);
      } else {
        this.defaultValue = null;
      }
    } catch (NumberFormatException e) {
      throw new CSVProcessingException("could not read defaultValue as Long: " + e.getLocalizedMessage(), e);
    }
  }

  @Override
  public Object convertInput(String value) throws CSVProcessingException {
    Long returnValue = null;
    if (value != null && !"".equals(value)) {
      try {
        // Accepts an optional sign but no whitespace, suffix or grouping: "-7" parses, while "7L"
        // and "9223372036854775808" throw.
        returnValue = Long.valueOf(value);
      } catch (NumberFormatException e) {
        if (strict) {
          throw new CSVProcessingException("could not read value as Long: " + e.getLocalizedMessage(), e);
        }
        // Lenient mode returns the default value, which may be null.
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
    // Only Long is accepted; an Integer value is rejected rather than widened.
    if (!(value instanceof Long)) {
      throw new CSVProcessingException("value is not of type Long");
    }
    return value.toString();
  }

}
