/*
 * Builds a ParserContext from a stream, reader or file together with the feldbegrenzer, the
 * datenfeldtrenner and the header flag, and hands out a CSVReader over it. Construction only
 * configures the context; start() must then be called once, which starts the context and wraps it
 * in a CSVReaderImpl that shares that same context.
 */
package de.renvofen.csv.driver;

import de.renvofen.csv.driver.parser.ParserContext;
import de.renvofen.csv.driver.parser.ParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class CSVDriver {
	
	private ParserContext parserContext;
	
	public CSVDriver(InputStream is, char feldbegrenzer,
			char datenfeldtrenner, boolean firstRecordContainsHeader) {

		parserContext = new ParserContext(is, feldbegrenzer, datenfeldtrenner, firstRecordContainsHeader);
	}
	
	/**
	 * Starts the context before wrapping it, so the returned reader can call next() straight away;
	 * parser or I/O failures from starting are thrown here.
	 */
	public CSVReader start() throws ParserException, IOException {
		parserContext.start();
		
		return new CSVReaderImpl(parserContext);
	}

	public CSVDriver(Reader reader, char feldbegrenzer, char datenfeldtrenner, boolean firstRecordContainsHeader) {
		parserContext = new ParserContext(reader, feldbegrenzer, datenfeldtrenner, firstRecordContainsHeader);
	}

	/**
	 * The file is opened right here, so a missing file fails at construction, before start() is
	 * ever called.
	 */
	public CSVDriver(File csvFile, char feldbegrenzer,
			char datenfeldtrenner, boolean firstRecordContainsHeader) throws FileNotFoundException {
		
		this(new FileInputStream(csvFile), feldbegrenzer, datenfeldtrenner, firstRecordContainsHeader);
	}
	
	public CSVDriver(File csvFile, char feldbegrenzer, char datenfeldtrenner, boolean firstRecordContainsHeader, Charset cs) throws FileNotFoundException {
		this(new InputStreamReader(new FileInputStream(csvFile), cs), feldbegrenzer, datenfeldtrenner, firstRecordContainsHeader);
	}
	
	public CSVDriver(File csvFile, char feldbegrenzer, char datenfeldtrenner, boolean firstRecordContainsHeader, String cs) throws FileNotFoundException, UnsupportedEncodingException {
		this(csvFile, feldbegrenzer, datenfeldtrenner, firstRecordContainsHeader, Charset.forName(cs));
	}
	
	
}
