/*
 * Converts between strings and Date using a DateFormat, the locale's default date format until
 * setFormat supplies a SimpleDateFormat pattern. The same format parses input and the default
 * value and formats output, so setFormat must come before setDefaultValue. Parsed dates earlier
 * than a fixed cutoff are treated like empty input, falling back to the default value, to null
 * when nullable, or to an exception.
 */
package de.renvofen.csv.jlcp.converter;

import de.renvofen.csv.jlcp.CSVProcessingException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DefaultDateDataConverter extends AbstractDataConverter {

  private Date defaultValue;
  
  private DateFormat format;
  
  public DefaultDateDataConverter () {
    // Uses the locale's default style for dates, without the time of day.
    this.format = DateFormat.getDateInstance();
  }
  
  @Override
  public void setFormat (String format) throws CSVProcessingException {
    try {
      // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, which is wrapped
      // here.
      this.format = new SimpleDateFormat(format);
    } catch (Exception e) {
      throw new CSVProcessingException ("Given format is not compatible with this DataConverter", e);
    }
  }
  
  @Override
  public void setDefaultValue(String defaultValue)
      throws CSVProcessingException {
    try {
      if (defaultValue != null && !"".equals(defaultValue)) {
        // Parsed once with the format current at this moment.
        this.defaultValue = this.format.parse(defaultValue);
      } else {
        this.defaultValue = null;
      }
    } catch (ParseException e) {
      throw new CSVProcessingException("could not read defaultValue as Date: " + e.getLocalizedMessage(), e);
    }
  }

  @Override
  public Object convertInput(String value) throws CSVProcessingException {
    Date returnValue = null;
    if (value != null && !"".equals(value)) {
      try {
        // DateFormat.parse reads only the leading text, so trailing characters after a valid date
        // are ignored.
        Date valueDate = this.format.parse(value);
        // dates before this cutoff are treated as empty
        if (valueDate.getTime() < -5364666000000L) {
          if (this.defaultValue != null) {
            returnValue = this.defaultValue;
          } else {
            if (!this.nullable) {
              throw new CSVProcessingException("value and defaultValue not set but nullable is false");
            }
            returnValue = null;
          }
        } else {
          returnValue = valueDate;
        }
      } catch (ParseException e) {
        if (strict) {
          throw new CSVProcessingException("could not read value as Date: " + e.getLocalizedMessage(), e);
        }
        // In lenient mode unparseable text yields the default value, which may be null.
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
    if (!(value instanceof Date)) {
      throw new CSVProcessingException("value is not of type Date");
    }
    // Output uses the current format, so a value read with one pattern is written back in that
    // same pattern.
    return this.format.format(value);
  }

}
