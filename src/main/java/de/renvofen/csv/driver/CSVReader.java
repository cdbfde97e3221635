package de.renvofen.csv.driver;

import de.renvofen.csv.driver.parser.ParserException;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;

/**
 * Cursor over data records. Getters act on the record loaded by the last next(), and cells that
 * count as empty return a default value instead of being parsed.
 */
public interface CSVReader {
	/**
	 * Liest den n&auml;chsten Datensatz aus dem Eingangsmedium. Es wird false
	 * zur&uuml;ckgegeben, wenn das Ende der Datei erreicht wurde.
	 * @throws ParserException
	 * @throws IOException
	 */
	boolean next() throws ParserException, IOException;
	
	/**
	 * Yields the raw cells of the current record in column order, without empty-value
	 * substitution.
	 */
	Enumeration<String> getEnumeration();
	
	String  getString(int column) throws ValueFormatException;
	
	String  getString(String columnName) throws ValueFormatException;
	
	String  getRAWDataRecord();
	
	int     getCurrentLineNumber();
	
	Integer getInt(int column) throws ValueFormatException;
	
	Integer getInt(String columnName) throws ValueFormatException;
	
	Boolean getBool(int column) throws ValueFormatException;
	
	Boolean getBool(String columnName) throws ValueFormatException;
	
	/**
	 * The caller supplies the DateFormat; DateFormat instances are not thread-safe, so one
	 * instance must not parse on several threads at once.
	 */
	Date    getDate(int column, DateFormat dateParser) throws ValueFormatException;
	
	Date    getDate(String columnName, DateFormat dateParser) throws ValueFormatException;
	
	/**
	 * Hinterlegt den Standardwert, der bei leeren Zellen zur&uuml;ckgegeben werden soll, 
	 * wenn die jeweilige Zelle in der Spalte column leer ist. Der Standardwert hat 
	 * h&ouml;here Priorit&auml;t als der Standardwert der Klasse
	 * @param column
	 * @param defaultValue
	 */
	void setDefaultValue(int column, Object defaultValue);

	/**
	 * Hinterlegt den Standardwert, der bei leeren Zellen zur&uuml;ckgegeben werden soll, 
	 * wenn die jeweilige Zelle in der Spalte columnName leer ist. Der Standardwert hat 
	 * h&ouml;here Priorit&auml;t als der Standardwert der Klasse
	 * @param columnName
	 * @param defaultValue
	 */
	void setDefaultValue(String columnName, Object defaultValue);

	/**
	 * Hinterlegt den Standardwert, der bei leeren Zellen zur&uuml;ckgegeben werden soll.
	 * Folgende Klassen lassen sich &uuml;ber getXXX() auslesen: <i>java.lang.String</i>,
	 * <i>java.lang.Integer</i>, <i>java.lang.Boolean</i> und <i>java.util.Date</i>.
	 * Das heisst, findet getInt() in der Zelle einen leeren String, so wird der
	 * Standardwert f&uuml;r <i>java.lang.Integer</i> geliefert, z.B. 31415, wenn zuvor
	 * setDefaultValue(Integer.class, 31415) aufgerufen wurde.
	 * @param typeOfReturn
	 * @param defaultValue
	 * @throws IllegalArgumentException Wird geworfen, wenn die Klasse von typeOfReturn nicht
	 *         mit der Klasse von defaultValue &uuml;bereinstimmt
	 */
	void setDefaultValue(Class<?> typeOfReturn, Object defaultValue);
		
	/**
	 * Gibt neben dem leeren String ("") einen weiteren String an, der auf m&ouml;gliche 
	 * Leerwerte in Spalte column gepr&uuml;ft werden soll.
	 * Beispiel: Mit "-" gilt eine Zelle als leer, wenn sie "" oder "-" enth&auml;lt.
	 * @param column
	 * @param defaultValueRecognizer
	 */
	void setEmptyValueRecognizer(int column, String defaultValueRecognizer);
	
	/**
	 * Gibt neben dem leeren String ("") einen weiteren String an, der auf m&ouml;gliche 
	 * Leerwerte in Spalte columnname gepr&uuml;ft werden soll.
	 * Beispiel: Mit "-" gilt eine Zelle als leer, wenn sie "" oder "-" enth&auml;lt.
	 * @param columnName
	 * @param defaultValueRecognizer
	 */
	void setEmptyValueRecognizer(String columnName, String defaultValueRecognizer);
	
	/**
	 * Column data here comes from the parser context, not from the current record.
	 */
	CSVMetaData getCSVMetaData();
	
	/**
	 * Counts the fields of the current record, which can differ from the header's column count.
	 */
	int         getColumnCount();
	
	/**
	 * Closes the input through the parser context.
	 */
	void        close();
	
}
