/*
 * Converts between strings and Short with Short.valueOf and toString, so only plain decimal
 * integers from -32768 to 32767 are accepted; anything else throws in strict mode or falls back to
 * the default value otherwise. Empty input uses the default value, or null when nullable, and
 * otherwise throws.
 */
package de.renvofen.csv.jlcp.converter;

import de.renvofen.csv.jlcp.CSVProcessingException;

public class DefaultShortDataConverter extends AbstractDataConverter {

  private Short defaultValue;
  
  @Override
  public void setDefaultValue(String defaultValue)
      throws CSVProcessingException {
    try {
      if (defaultValue != null && !"".equals(defaultValue)) {
        // A default such as "40000" exceeds the short range and is reported as unreadable.
        this.defaultValue = Short.valueOf(defaultValue);
      } else {
        this.defaultValue = null;
      }
    } catch (NumberFormatException e) {
      throw new CSVProcessingException("could not read defaultValue as Short: " + e.getLocalizedMessage(), e);
    }
  }

  @Override
  public Object convertInput(String value) throws CSVProcessingException {
    Short returnValue = null;
    if (value != null && !"".equals(value)) {
      try {
        // Out-of-range text such as "40000" throws NumberFormatException exactly like malformed
        // text and takes the same strict or lenient path.
        returnValue = Short.valueOf(value);
      } catch (NumberFormatException e) {
        if (strict) {
          throw new CSVProcessingException("could not read value as Short: " + e.getLocalizedMessage(), e);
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
    // Only Short is accepted; an Integer holding a small value is still rejected.
    if (!(value instanceof Short)) {
      throw new CSVProcessingException("value is not of type Short");
    }
    return value.toString();
  }

}
