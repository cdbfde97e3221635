package de.renvofen.csv.driver;

/**
 * A cell whose text cannot be read as the type a getter asks for.
 */
public class ValueFormatException extends Exception {

	public ValueFormatException(String message) {
		super(message);
	}

	public ValueFormatException(Throwable cause) {
		super(cause);
	}
}
