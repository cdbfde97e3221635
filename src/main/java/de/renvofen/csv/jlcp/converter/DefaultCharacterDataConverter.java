/*
 * Converts between strings and Character by keeping only the first character of non-empty input,
 * so parsing cannot fail and the strict flag plays no part. Empty or null input falls back to the
 * default value, or to null when nullable, and otherwise throws.
 */
package de.renvofen.csv.jlcp.converter;

import de.renvofen.csv.jlcp.CSVProcessingException;

public class DefaultCharacterDataConverter extends AbstractDataConverter {

  private Character defaultValue;
  
  @Override
  public void setDefaultValue(String defaultValue)
      throws CSVProcessingException {

      if (defaultValue != null && !"".equals(defaultValue)) {
        // Only the first character is kept: a default of "xyz" becomes 'x'.
        this.defaultValue = defaultValue.charAt(0);
      } else {
        this.defaultValue = null;
      }
  }

  @Override
  public Object convertInput(String value) throws CSVProcessingException {
    Character returnValue = null;
    if (value != null && !"".equals(value)) {
      // Any further characters are dropped: "abc" becomes 'a'.
      returnValue = value.charAt(0);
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
    if (!(value instanceof Character)) {
      throw new CSVProcessingException("value is not of type Character");
    }
    // Writes the single character as a one-character string.
    return value.toString();
  }

}
