/*
 * Checks CSVDriver and CSVReader on in-memory, file and byte-stream input: quoted fields with
 * embedded separators, doubled quotes and line breaks, syntax errors and recovery, charsets, typed
 * getters, default values for empty cells, and header metadata. Columns are numbered from 1, and
 * lookups by column name ignore case.
 */
package de.renvofen.csv.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.renvofen.csv.driver.parser.ParserException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class CSVDriverTest {

	/**
	 * Quote '"', separator ';', and a flag for whether the first line is a header that start()
	 * reads.
	 */
	private static CSVReader start(String csv, boolean header) throws Exception {
		return new CSVDriver(new StringReader(csv), '"', ';', header).start();
	}

	private static List<String> fields(CSVReader reader) {
		return new ArrayList<>(Collections.list(reader.getEnumeration()));
	}

	@Test
	public void readsRecords() throws Exception {
		CSVReader reader = start("name;text\na;\"x;y\"\n\"b\"\"c\";\"line1\nline2\"  \n\"d\"  ;e\n", true);

		// Before the first next() there is no current record, so any field access throws.
		assertThrows(RuntimeException.class, () -> reader.getString(1));

		assertTrue(reader.next());
		assertEquals("a", reader.getString(1));
		assertEquals("x;y", reader.getString(2));
		// Record numbers count data records only. The header line does not count, so the first
		// data record is 1.
		assertEquals(1, reader.getCurrentLineNumber());

		assertTrue(reader.next());
		assertEquals("b\"c", reader.getString(1));
		// The quoted field runs over a line break, the spaces after its closing quote are dropped,
		// and "TEXT" still finds the header "text".
		assertEquals("line1\nline2", reader.getString("TEXT"));
		// The raw record keeps the quotes, the doubled quote, the embedded newline and the
		// trailing spaces exactly as in the input.
		assertEquals("\"b\"\"c\";\"line1\nline2\"  ", reader.getRAWDataRecord());
		assertEquals(2, reader.getColumnCount());

		assertTrue(reader.next());
		assertEquals("[d, e]", fields(reader).toString());
		assertFalse(reader.next());
		reader.close();
	}

	@Test
	public void emptyFieldsAndControlCharacters() throws Exception {
		// A trailing separator yields a last empty field, so ";a\t;;" gives four fields, and the
		// tab after "a" is not kept.
		CSVReader reader = start(";a\t;;\n", false);
		assertTrue(reader.next());
		assertEquals("[, a, , ]", fields(reader).toString());
	}

	@Test
	public void syntaxErrors() throws Exception {
		// A quote inside an unquoted field, text after a closing quote and a quote that is never
		// closed each make next() throw.
		for (String csv : new String[] { "a\"b\n", "a\";b\n", "a\"\n", "\"a\"x\n", "\"open;\nstill open\n" }) {
			CSVReader reader = start(csv, false);
			assertThrows(csv, ParserException.class, () -> reader.next());
		}
		// With a header expected, empty input already fails in start().
		assertThrows(ParserException.class, () -> start("", true));

		// After a record fails to parse, the next call to next() goes on with the following record
		// "x;y".
		CSVReader reader = start("a;b\"c\nx;y\n", false);
		assertThrows(ParserException.class, () -> reader.next());
		assertTrue(reader.next());
		assertEquals("[x, y]", fields(reader).toString());
	}

	@Test
	public void readsFileInputStreamAndCharset() throws Exception {
		File file = Files.createTempFile("driver", ".csv").toFile();
		file.deleteOnExit();
		Files.write(file.toPath(), "M\u00fcller;1\n".getBytes(StandardCharsets.ISO_8859_1));

		CSVReader reader = new CSVDriver(file, '"', ';', false, "ISO-8859-1").start();
		assertTrue(reader.next());
		assertEquals("M\u00fcller", reader.getString(1));
		reader.close();

		reader = new CSVDriver(new ByteArrayInputStream("x;2\n".getBytes(StandardCharsets.US_ASCII)), '"', ';', false).start();
		assertTrue(reader.next());
		assertEquals(Integer.valueOf(2), reader.getInt(2));
	}

	@Test
	public void typedValues() throws Exception {
		// "1 000" reads as 1000, and "Ja" reads as true.
		CSVReader reader = start("Zahl;Flag;Datum\n1 000;Ja;2024-03-01\n", true);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		assertTrue(reader.next());

		assertEquals(Integer.valueOf(1000), reader.getInt(1));
		assertEquals(Integer.valueOf(1000), reader.getInt("ZAHL"));
		assertEquals(Boolean.TRUE, reader.getBool(2));
		assertEquals(Boolean.TRUE, reader.getBool("flag"));
		assertEquals(format.parse("2024-03-01"), reader.getDate(3, format));
		assertEquals(format.parse("2024-03-01"), reader.getDate("datum", format));
	}

	@Test
	public void booleanWordsAndFormatErrors() throws Exception {
		// The first row holds seven true words and the second the matching false words. Unknown
		// words and non-dates throw ValueFormatException rather than returning null.
		CSVReader reader = start("1;true;T;ja;J;yes;Y\n0;false;f;nein;N;no;n\nvielleicht;kein Datum\n", false);
		for (Boolean expected : new Boolean[] { Boolean.TRUE, Boolean.FALSE }) {
			assertTrue(reader.next());
			for (int column = 1; column <= 7; column++) {
				assertEquals(reader.getString(column), expected, reader.getBool(column));
			}
		}
		assertTrue(reader.next());
		assertThrows(ValueFormatException.class, () -> reader.getBool(1));
		assertThrows(ValueFormatException.class, () -> reader.getDate(2, new SimpleDateFormat("yyyy-MM-dd")));
	}

	@Test
	public void defaultValuesForEmptyCells() throws Exception {
		// Empty cells give "" for String, 0 for Integer, false for Boolean and new Date(0) for
		// Date.
		CSVReader reader = start("a;b;c;d\n;;;\n-;x;;\n", true);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		assertTrue(reader.next());

		assertEquals("", reader.getString(1));
		assertEquals(Integer.valueOf(0), reader.getInt(2));
		assertEquals(Boolean.FALSE, reader.getBool(3));
		assertEquals(new Date(0), reader.getDate(4, format));

		reader.setDefaultValue(1, "leer");
		reader.setDefaultValue("B", 7);
		// Column "B" has its own default 7 and Integer has a type default 5. getInt(2) returns 7,
		// so a column default wins over a type default. A type default whose value has the wrong
		// type is rejected.
		reader.setDefaultValue(Integer.class, 5);
		reader.setDefaultValue(Boolean.class, Boolean.TRUE);
		assertThrows(IllegalArgumentException.class, () -> reader.setDefaultValue(Date.class, "heute"));

		assertEquals("leer", reader.getString(1));
		assertEquals(Integer.valueOf(7), reader.getInt(2));
		assertEquals(Boolean.TRUE, reader.getBool(3));

		// "-" in column 1 and "x" in column b now count as empty, so the second row falls back to
		// the defaults set above.
		reader.setEmptyValueRecognizer(1, "-");
		reader.setEmptyValueRecognizer("b", "x");
		assertTrue(reader.next());
		assertEquals("leer", reader.getString(1));
		assertEquals(Integer.valueOf(7), reader.getInt("b"));
	}

	@Test
	public void headerMetaData() throws Exception {
		// Quote '\'' and separator ','. The empty name after the trailing comma is not counted, so
		// there are 2 columns.
		CSVMetaData metaData = new CSVDriver(new StringReader("Eins,Zwei,\n"), '\'', ',', true).start().getCSVMetaData();

		assertEquals(2, metaData.getColumnCount());
		assertEquals("Zwei", metaData.getColumnNameFor(2));
		// An index past the columns gives null, and an unknown name gives -1.
		assertNull(metaData.getColumnNameFor(4));
		assertEquals(2, metaData.getColumnIndexFor("zWEI"));
		assertEquals(-1, metaData.getColumnIndexFor("Drei"));
		assertArrayEquals(new char[] { '\'', ',' }, new char[] { metaData.getFeldbegrenzerChar(), metaData.getDatenfeldtrennerChar() });
	}
}
