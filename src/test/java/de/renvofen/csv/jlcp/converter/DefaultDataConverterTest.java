/*
 * Runs every default DataConverter both ways through the same sequence: plain conversion, empty
 * and null, strict and non-strict handling of invalid text, non-nullable rejection, and default
 * values. It also checks format patterns, length cuts, bare signs in decimals and the rule that
 * very early dates count as empty. The default locale is switched to Germany for the class, so
 * BigDecimal uses a decimal comma.
 */
package de.renvofen.csv.jlcp.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import de.renvofen.csv.jlcp.CSVProcessingException;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DefaultDataConverterTest {

  /**
   * The previous default locale, restored after the last test.
   */
  private static Locale locale;

  @BeforeClass
  public static void germanLocale() {
    locale = Locale.getDefault();
    // BigDecimal follows the default locale, so "1,5" parses to 1.5. Double does not: "1.5" is
    // valid there and "1,5" is invalid.
    Locale.setDefault(Locale.GERMANY);
  }

  @AfterClass
  public static void restoreLocale() {
    Locale.setDefault(locale);
  }

  /**
   * Both directions, then the rules for invalid and missing values: strict, non-strict, nullable
   * and the default value.
   */
  private static void check(DataConverter converter, String text, Object value, String invalid, String defaultText, Object defaultValue) throws Exception {
    // Nullable comes first, so empty input and null output give null before any default is set.
    converter.setNullable(true);
    assertEquals(value, converter.convertInput(text));
    assertEquals(text, converter.convertOutput(value));
    assertNull(converter.convertInput(""));
    assertNull(converter.convertOutput(null));
    // An output value of the wrong type is rejected.
    assertThrows(CSVProcessingException.class, () -> converter.convertOutput(new Object()));
    if (invalid != null) {
      // In strict mode invalid text throws, and the same text is also refused as a default value.
      converter.setStrict(true);
      assertThrows(CSVProcessingException.class, () -> converter.convertInput(invalid));
      assertThrows(CSVProcessingException.class, () -> converter.setDefaultValue(invalid));
      converter.setStrict(false);
      assertNull(converter.convertInput(invalid));
    }

    // Strict is still off from the previous step. Without a default, null is now refused in both
    // directions.
    converter.setNullable(false);
    assertThrows(CSVProcessingException.class, () -> converter.convertInput(null));
    assertThrows(CSVProcessingException.class, () -> converter.convertOutput(null));

    // The default fills empty input and null output. Because strict is off, it also replaces
    // invalid input.
    converter.setDefaultValue(defaultText);
    assertEquals(defaultValue, converter.convertInput(""));
    assertEquals(defaultText, converter.convertOutput(null));
    if (invalid != null) {
      assertEquals(defaultValue, converter.convertInput(invalid));
    }
  }

  @Test
  public void defaultConvertersBothWays() throws Exception {
    SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy");
    DataConverter dateConverter = new DefaultDateDataConverter();
    dateConverter.setFormat("dd.MM.yyyy");
    DataConverter booleanConverter = new DefaultBooleanDataConverter();
    booleanConverter.setFormat("ja,nein");

    check(new DefaultBigDecimalDataConverter(), "1,5", new BigDecimal("1.5"), "abc", "2", new BigDecimal("2"));
    // The plain boolean converter rejects "ja", while with format "ja,nein" "true" becomes the
    // invalid text.
    check(new DefaultBooleanDataConverter(), "true", Boolean.TRUE, "ja", "false", Boolean.FALSE);
    check(booleanConverter, "ja", Boolean.TRUE, "true", "nein", Boolean.FALSE);
    // Character and String take any text, so they have no invalid case.
    check(new DefaultCharacterDataConverter(), "a", 'a', null, "x", 'x');
    check(dateConverter, "01.05.1990", date.parse("01.05.1990"), "kein Datum", "24.12.2000", date.parse("24.12.2000"));
    check(new DefaultDoubleDataConverter(), "1.5", 1.5d, "1,5", "2.5", 2.5d);
    check(new DefaultIntegerDataConverter(), "42", 42, "4x", "7", 7);
    check(new DefaultLongDataConverter(), "42", 42L, "4x", "7", 7L);
    // 40000 is above the Short maximum of 32767.
    check(new DefaultShortDataConverter(), "42", (short) 42, "40000", "7", (short) 7);
    check(new DefaultStringDataConverter(), "abc", "abc", null, "leer", "leer");
  }

  @Test
  public void bigDecimalFormatAndBareSigns() throws Exception {
    DataConverter converter = new DefaultBigDecimalDataConverter();
    // A sign or a separator alone, even surrounded by spaces, reads as zero.
    for (String bare : new String[] { "+", "-", "-,", ",", "+,", ".", " - , " }) {
      assertEquals(bare, BigDecimal.ZERO, converter.convertInput(bare));
    }
    converter.setFormat("#,##0.00");
    assertEquals("1.234,50", converter.convertOutput(new BigDecimal("1234.5")));
    assertEquals(new BigDecimal("1234.5"), converter.convertInput("1.234,5"));
    // The default text is parsed and written through the pattern, so "2,5" comes out as "2,50".
    converter.setDefaultValue("2,5");
    assertEquals("2,50", converter.convertOutput(null));
    // Two decimal points make the pattern invalid.
    assertThrows(CSVProcessingException.class, () -> converter.setFormat("0.0.0"));
  }

  @Test
  public void formatRules() throws Exception {
    // A boolean format needs a comma between its two words. "qq" uses a letter SimpleDateFormat
    // does not know.
    assertThrows(CSVProcessingException.class, () -> new DefaultBooleanDataConverter().setFormat("ja nein"));
    assertThrows(CSVProcessingException.class, () -> new DefaultDateDataConverter().setFormat("qq"));

    DataConverter character = new DefaultCharacterDataConverter();
    // Only the first character is taken.
    assertEquals('a', character.convertInput("abc"));

    DataConverter string = new DefaultStringDataConverter();
    // Output is cut to 2 characters, so "abc" becomes "ab".
    string.setLength(2);
    assertEquals("ab", string.convertOutput("abc"));
  }

  @Test
  public void datesBeforeCutoffCountAsEmpty() throws Exception {
    DataConverter converter = new DefaultDateDataConverter();
    converter.setFormat("dd.MM.yyyy");
    converter.setNullable(true);
    // A date before 1800 counts as empty: null when nullable, an error when not, and the default
    // once one is set.
    assertNull(converter.convertInput("31.12.1799"));

    converter.setNullable(false);
    assertThrows(CSVProcessingException.class, () -> converter.convertInput("31.12.1799"));

    converter.setDefaultValue("24.12.2000");
    assertEquals(new SimpleDateFormat("dd.MM.yyyy").parse("24.12.2000"), converter.convertInput("31.12.1799"));
  }
}
