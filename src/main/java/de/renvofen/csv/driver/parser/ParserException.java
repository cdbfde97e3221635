package de.renvofen.csv.driver.parser;

/**
 * Syntax error or missing data found while parsing the CSV input.
 */
public class ParserException extends Exception {

	public ParserException(String message) {
		super(message);
	}
}
