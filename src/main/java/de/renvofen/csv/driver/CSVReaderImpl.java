/*
 * Reads records from a ParserContext one at a time and converts cells to String, Integer, Boolean
 * or Date. next() replaces the current record array; the getters index it with 1-based column
 * numbers, and the column-name variants first resolve the index through the context. An empty
 * cell, meaning "" or the column's recognizer string, yields a fallback chosen in this order: the
 * column's default, then the type's default, then a built-in constant.
 */
package de.renvofen.csv.driver;

import de.renvofen.csv.driver.parser.ParserContext;
import de.renvofen.csv.driver.parser.ParserException;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

class CSVReaderImpl implements CSVReader {

	private static final Integer DEFAULT_INTEGER = new Integer(0);
	private static final Boolean DEFAULT_BOOLEAN = Boolean.FALSE;
	private static final Date DEFAULT_DATE = new Date(0); // epoch, January 1, 1970, 00:00:00 GMT
	private static final String DEFAULT_STRING = "";

	private ParserContext parserContext;

	/**
	 * Current record from readDataRecord(), or null once that reports the end.
	 */
	private String[] values;

	/**
	 * Keyed by column number; these take priority over the per-type defaults in
	 * defaultClassValues.
	 */
	private Map<Integer, Object> defaultValues;
	private Map<Class<?>, Object> defaultClassValues;
	private Map<Integer, String> additionalDefaultValueRecognizer;

	/**
	 * Counts next() calls; only whether it is zero matters, as the guard that getters run after a
	 * first next().
	 */
	private int row = 0;
	
	public CSVReaderImpl(ParserContext parserContext) {
		this.parserContext = parserContext;
		defaultValues = new HashMap<>();
		defaultClassValues = new HashMap<>();
		additionalDefaultValueRecognizer = new HashMap<>();
	}

	@Override
	public boolean next() throws ParserException, IOException {
		row++;

		values = parserContext.readDataRecord();

		if (values != null) {
			return true;
		}

		return false;

	}

	private void checkStart() {
		if (row == 0)
			throw new RuntimeException("Der Parser wurde noch nicht gestartet. Es muss ein initialer next()-Aufruf erfolgen");
	}

	@Override
	public Enumeration<String> getEnumeration() {
		checkStart();

		// The array is captured now, so a later next() does not change what an existing
		// enumeration returns.
		final String[] values = this.values;
		return new Enumeration<String>() {
			int pointer = 0;

			@Override
			public boolean hasMoreElements() {
				return pointer < values.length;
			}

			@Override
			public String nextElement() {
				return values[pointer++];
			}
		};
	}

	@Override
	public void setDefaultValue(int column, Object defaultValue) {
		defaultValues.put(column, defaultValue);
	}

	@Override
	public void setDefaultValue(String columnName, Object defaultValue) {
		setDefaultValue(parserContext.getColumnIndexFor(columnName), defaultValue);
	}

	@Override
	public void setDefaultValue(Class<?> typeOfReturn, Object defaultValue) {
		// An exact class match is required: setDefaultValue(Integer.class, 7) is accepted,
		// setDefaultValue(Integer.class, "7") throws, and an instance of a Date subclass is
		// rejected for Date.class. A null value passes and is stored, so empty cells of that type
		// then return null.
		if (defaultValue != null && !typeOfReturn.equals(defaultValue.getClass()))
			throw new IllegalArgumentException("typeOfReturn stimmt nicht mit der Klasse von defaultValue überein");

		defaultClassValues.put(typeOfReturn, defaultValue);
	}

	@Override
	public void setEmptyValueRecognizer(int column, String defaultValueRecognizer) {
		additionalDefaultValueRecognizer.put(column, defaultValueRecognizer);
	}

	@Override
	public void setEmptyValueRecognizer(String columnName, String defaultValueRecognizer) {
		setEmptyValueRecognizer(parserContext.getColumnIndexFor(columnName), defaultValueRecognizer);
	}

	/**
	 * A value counts as empty if it is "" or equals the one recognizer registered for this column;
	 * with "-" registered for column 2, both "" and "-" in column 2 are empty.
	 */
	private boolean isEmptyValue(int column, String value) {
		if ("".equals(value))
			return true;

		if (additionalDefaultValueRecognizer.containsKey(column)) {
			if (additionalDefaultValueRecognizer.get(column).equals(value))
				return true;
		}

		return false;
	}

	/**
	 * Example: after setDefaultValue(3, "n/a") and setDefaultValue(String.class, "?"), an empty
	 * column 3 gives "n/a", an empty column 4 gives "?", and with neither set it gives "". A type
	 * with no built-in case gives null.
	 */
	private Object getDefaultValueForClass(Class<?> clazz, int column) {
		if (defaultValues.containsKey(column))
			return defaultValues.get(column);

		if (defaultClassValues.containsKey(clazz))
			return defaultClassValues.get(clazz);

		if (clazz.equals(String.class))
			return DEFAULT_STRING;

		if (clazz.equals(Integer.class))
			return DEFAULT_INTEGER;

		if (clazz.equals(Boolean.class))
			return DEFAULT_BOOLEAN;

		// A copy, so a caller that changes the returned Date leaves the shared default alone.
		if (clazz.equals(Date.class))
			return DEFAULT_DATE.clone();

		return null;
	}

	@Override
	public String getString(int column) throws ValueFormatException {
		checkStart();

		// Columns are 1-based: column 1 reads values[0].
		String value = values[column - 1];

		if (isEmptyValue(column, value))
			return (String) getDefaultValueForClass(String.class, column);

		return value;
	}

	@Override
	public String getString(String columnName) throws ValueFormatException {
		checkStart();

		return getString(parserContext.getColumnIndexFor(columnName));
	}

	@Override
	public String getRAWDataRecord() {
		return parserContext.getRAWDataRecord();
	}

	@Override
	public int getCurrentLineNumber() {
		return parserContext.getCurrentLineNumber();
	}
	

	@Override
	public Integer getInt(int column) throws ValueFormatException {
		checkStart();

		// All spaces are removed before the empty check and parsing, so "1 000" gives 1000 and a
		// cell of only spaces counts as empty.
		String value = values[column - 1].replace(" ", "");

		if (isEmptyValue(column, value))
			return (Integer) getDefaultValueForClass(Integer.class, column);

		return Integer.parseInt(value);
	}

	@Override
	public Integer getInt(String columnName) throws ValueFormatException {
		checkStart();

		return getInt(parserContext.getColumnIndexFor(columnName));
	}

	@Override
	public Boolean getBool(int column) throws ValueFormatException {
		checkStart();

		// Lowercasing comes before the empty check, so the recognizer is compared with the
		// lowercased cell, and "YES" matches "yes" below.
		String value = values[column - 1].toLowerCase();

		if (isEmptyValue(column, value))
			return (Boolean) getDefaultValueForClass(Boolean.class, column);

		if ("1".equals(value) || "true".equals(value) || "t".equals(value) || "ja".equals(value) || "j".equals(value) || "yes".equals(value) || "y".equals(value)) {
			return Boolean.TRUE;
		} else if ("0".equals(value) || "false".equals(value) || "f".equals(value) || "nein".equals(value)
				|| "n".equals(value) || "no".equals(value)) {
			return Boolean.FALSE;
		}

		throw new ValueFormatException("Die Eingabe kann nicht als Boolean interpretiert werden: " + value);
	}

	@Override
	public Boolean getBool(String columnName) throws ValueFormatException {
		checkStart();

		return getBool(parserContext.getColumnIndexFor(columnName));
	}

	@Override
	public Date getDate(int column, DateFormat dateParser) throws ValueFormatException {
		checkStart();

		String value = values[column - 1];

		if (isEmptyValue(column, value))
			return (Date) getDefaultValueForClass(Date.class, column);

		try {
			// The caller's DateFormat decides the pattern; its ParseException is rewrapped as
			// ValueFormatException.
			return dateParser.parse(value);
		} catch (ParseException e) {
			throw new ValueFormatException(e);
		}
	}

	@Override
	public Date getDate(String columnName, DateFormat dateParser) throws ValueFormatException {
		checkStart();

		return getDate(parserContext.getColumnIndexFor(columnName), dateParser);
	}

	@Override
	public CSVMetaData getCSVMetaData() {
		// A fresh wrapper on each call; it reads live from the shared context.
		return new CSVMetaDataImpl(parserContext);
	}

	@Override
	public int getColumnCount() {
		checkStart();

		// Counts the cells of the current record, not of the header.
		return values.length;
	}

	@Override
	public void close() {
		parserContext.close();
	}

}
