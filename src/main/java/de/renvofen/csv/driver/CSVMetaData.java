/*
 * Read-only view of the column layout and the two configured characters.
 */
package de.renvofen.csv.driver;

public interface CSVMetaData {
	String getColumnNameFor(int column);
	int    getColumnIndexFor(String columnName);
	int    getColumnCount();
	
	char   getFeldbegrenzerChar();
	char   getDatenfeldtrennerChar();
}
