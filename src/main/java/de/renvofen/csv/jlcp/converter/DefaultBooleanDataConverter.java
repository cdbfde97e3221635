/*
 * Converts between strings and Boolean by exact, case-sensitive comparison against two
 * configurable tokens, "true" and "false" until setFormat changes them. Since setDefaultValue
 * parses its argument against the current tokens, setFormat must come first. Input that matches
 * neither token either throws in strict mode or falls back to the default value, and convertOutput
 * maps a Boolean back to the same tokens.
 */
package de.renvofen.csv.jlcp.converter;

import de.renvofen.csv.jlcp.CSVProcessingException;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultBooleanDataConverter extends AbstractDataConverter {

  private Boolean defaultValue;
  
  private String trueValue = "true";
  
  private String falseValue = "false";
  
  /**
   * A null value returns null; any other string that is not exactly one of the tokens, for example
   * "TRUE" or " true", throws ParseException.
   */
  private Boolean parseBoolean (String value) throws ParseException {
    if (value == null) {
      return null;
    }
    if (this.trueValue.equals(value)) {
      return Boolean.TRUE;
    } else if (this.falseValue.equals(value)) {
      return Boolean.FALSE;
    } else {
      throw new ParseException("Unparseable Boolean: "+value, 0);
    }
  }
  
  @Override
  public void setFormat (String format) throws CSVProcessingException {
    // The pattern must match the whole format: "ja,nein" sets the tokens to "ja" and "nein", while
    // "ja, nein" fails because of the space and "y/n" fails for lack of a comma.
    Pattern p = Pattern.compile("(\\w+),(\\w+)");
    Matcher m = p.matcher(format);
    if (m.matches()) {
      this.trueValue = m.group(1);
      this.falseValue = m.group(2);
    } else {
      throw new CSVProcessingException ("Given format is not compatible with this DataConverter");
    }
  }
  
  @Override
  public void setDefaultValue(String defaultValue)
      throws CSVProcessingException {
    try {
      if (defaultValue != null && !"".equals(defaultValue)) {
        this.defaultValue = parseBoolean(defaultValue);
      } else {
        this.defaultValue = null;
      }
    } catch (ParseException e) {
      throw new CSVProcessingException("could not read defaultValue as Boolean: " + e.getLocalizedMessage(), e);
    }
  }

  @Override
  public Object convertInput(String value) throws CSVProcessingException {
    Boolean returnValue = null;
    if (value != null && !"".equals(value)) {
      try {
        returnValue = parseBoolean(value);
      } catch (ParseException e) {
        if (strict) {
          throw new CSVProcessingException("could not read value as Boolean: " + e.getLocalizedMessage(), e);
        }
        // In lenient mode an unknown token yields the default value, which may be null.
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
        // A null value is written out as the token of the default value when one is set.
        return this.defaultValue ? this.trueValue : this.falseValue;
      }
      if (this.nullable) {
        return null;
      }
      throw new CSVProcessingException("value and defaultValue are null but nullable==false");
    }
    if (!(value instanceof Boolean)) {
      throw new CSVProcessingException("value is not of type Boolean");
    }
    return ((Boolean) value) ? this.trueValue : this.falseValue;
  }

}
