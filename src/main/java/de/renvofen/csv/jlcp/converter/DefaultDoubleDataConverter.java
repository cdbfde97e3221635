/*
 * Converts between strings and Double using Double.valueOf and toString, so only the Java literal
 * syntax with a dot as decimal separator is accepted and the strict flag decides what happens on
 * bad input. Empty input falls back to the default value, or to null when nullable, and otherwise
 * throws.
 */
package de.renvofen.csv.jlcp.converter;

import de.renvofen.csv.jlcp.CSVProcessingException;

public class DefaultDoubleDataConverter extends AbstractDataConverter {

  private Double defaultValue;
  
  @Override
  public void setDefaultValue(String defaultValue)
      throws CSVProcessingException {
    try {
      if (defaultValue != null && !"".equals(defaultValue)) {
        // Accepts forms such as "1e3", "NaN" or "Infinity"; "1,5" throws and is reported as an
        // invalid default.
        this.defaultValue = Double.valueOf(defaultValue);
      } else {
        this.defaultValue = null;
      }
    } catch (NumberFormatException e) {
      throw new CSVProcessingException("could not read defaultValue as Double: " + e.getLocalizedMessage(), e);
    }
  }

  @Override
  public Object convertInput(String value) throws CSVProcessingException {
    Double returnValue = null;
    if (value != null && !"".equals(value)) {
      try {
        // Double.valueOf ignores surrounding whitespace, so " 2.5 " parses to 2.5, while "2,5"
        // throws and takes the strict or lenient path.
        returnValue = Double.valueOf(value);
      } catch (NumberFormatException e) {
        if (strict) {
          throw new CSVProcessingException("could not read value as Double: " + e.getLocalizedMessage(), e);
        }
        // In lenient mode bad input yields the default value, which may be null.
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
    if (!(value instanceof Double)) {
      throw new CSVProcessingException("value is not of type Double");
    }
    // Double.toString switches to exponent form for large or small magnitudes: 1000.0 gives
    // "1000.0" but 1.0E7 gives "1.0E7".
    return value.toString();
  }

}
