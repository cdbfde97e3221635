/*
 * Converts between strings and BigDecimal through a locale-aware DecimalFormat that can be
 * replaced by a pattern. The same format object parses input and the default value and formats
 * output, so setFormat should be called before setDefaultValue. Empty input falls back to the
 * default value, or to null when nullable, and otherwise fails.
 */
package de.renvofen.csv.jlcp.converter;

import de.renvofen.csv.jlcp.CSVProcessingException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

public class DefaultBigDecimalDataConverter extends AbstractDataConverter {

  private BigDecimal defaultValue;
  
  /**
   * Hides the inherited String format field, so the overridden setFormat never fills that field.
   */
  private DecimalFormat format;
  
  /**
   * Result for input that is only a sign or a separator.
   */
  private BigDecimal zeroValue = BigDecimal.ZERO;
  
  public DefaultBigDecimalDataConverter () {
    this.format = (DecimalFormat) DecimalFormat.getInstance();
    // Makes parse return a BigDecimal, which the casts in setDefaultValue and convertInput rely
    // on.
    this.format.setParseBigDecimal(true);
  }
  
  @Override
  public void setDefaultValue(String defaultValue)
      throws CSVProcessingException {
    try {
      if (defaultValue != null && !"".equals(defaultValue)) {
        // Parsed with the format current at this moment; a later setFormat does not re-read the
        // default.
        this.defaultValue = (BigDecimal) this.format.parse(defaultValue);
      } else {
        this.defaultValue = null;
      }
    } catch (ParseException e) {
      throw new CSVProcessingException("could not read defaultValue as BigDecimal: " + e.getLocalizedMessage(), e);
    }
  }
  
  @Override
  public void setFormat (String format)
    throws CSVProcessingException {
    try {
      // An invalid pattern makes the DecimalFormat constructor throw IllegalArgumentException,
      // which is wrapped here.
      this.format = new DecimalFormat(format);
      this.format.setParseBigDecimal(true);
    } catch (Exception e) {
      throw new CSVProcessingException("Given format is not compatible with this DataConverter", e);
    }
  }

  @Override
  public Object convertInput(String value) throws CSVProcessingException {
    BigDecimal returnValue = null;
    if (value != null && !"".equals(value)) {
      try {
        // Removes all whitespace, including grouping spaces: "1 234,5" becomes "1234,5" before
        // parsing.
        value = value.replaceAll("\\s", "");
        // A bare sign or separator such as "-" or "," would make parse fail, so these cases yield
        // zero instead.
        if ("+".equals(value)) {
          returnValue = this.zeroValue;
        } else if ("-".equals(value)) {
          returnValue = this.zeroValue;
        } else if ("-,".equals(value)) {
          returnValue = this.zeroValue;
        } else if (",".equals(value)) {
          returnValue = this.zeroValue;
        } else if ("+,".equals(value)) {
          returnValue = this.zeroValue;
        } else if (".".equals(value)) {
          returnValue = this.zeroValue;
        } else {
          // DecimalFormat.parse reads only the leading number, so "12abc" yields 12, and only text
          // with no leading number throws.
          returnValue = (BigDecimal) this.format.parse(value);
        }
      } catch (ParseException e) {
        if (strict) {
          throw new CSVProcessingException("could not read value as BigDecimal: " + e.getLocalizedMessage(), e);
        }
        // In lenient mode a parse failure yields the default value, which may be null.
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
        return this.format.format(this.defaultValue);
      }
      if (this.nullable) {
        return null;
      }
      throw new CSVProcessingException("value and defaultValue are null but nullable==false");
    }
    // Only BigDecimal is accepted; a Double or Integer value is rejected rather than converted.
    if (!(value instanceof BigDecimal)) {
      throw new CSVProcessingException("value is not of type BigDecimal");
    }
    return this.format.format(value);
  }

}
