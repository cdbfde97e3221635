package de.renvofen.csv.jlcp;

import de.renvofen.csv.driver.CSVReader;

/**
 * <p>
 * Use to introspect the next processed row.
 * </p>
 */
public interface RowIntrospector {
	/**
	 * Use to read the current row.
	 */
	public int READ = 1;

	/**
	 * Use to skip the current row.
	 */
	public int SKIP = 2;

	/**
	 * <p>
	 * Use to return the row, which was modified beforehand. Note, that the
	 * modified content of the row must be valid according to the restrictions
	 * of the possibly set annotations: e.g. nullable.
	 * </p>
	 */
	public int TAKE = 3;

	/**
	 * Alias for {@link RowIntrospector#TAKE}.
	 */
	public int MODIFY = 3;

	/**
	 * Decides how the current row is processed.
	 *
	 * @param rowReader the {@link CSVReader} positioned on the current row
	 * @return one of {@link #READ}, {@link #SKIP} or {@link #TAKE}
	 */
	int introspectRow(CSVReader rowReader);

	/**
	 * <p>
	 * Reads a single column, which belongs to the current managed entity. By
	 * delegating the call to this method, the
	 * {@link #introspectRow(CSVReader)} could modify the im/
	 * exported data for the column.
	 * </p>
	 * 
	 * @param reader
	 *            the associated {@link CSVReader} instance
	 * @param column
	 *            the column number, which belongs to the managed entity.
	 * @return the data value for the column. Can be null or empty; depending,
	 *         whether the entity accepts this or not.
	 */
	String readColumn(CSVReader reader, int column);

	/**
	 * <p>
	 * Reads the data line. Performs a check, whether the given line is empty,
	 * or not, if the given data line columns does not contain any data.
	 * </p>
	 * <p>
	 * For each column, the {@link #readColumn(CSVReader, int)} would be called. By
	 * providing a modified implementation, the fitting data could be created.
	 * </p>
	 *
	 * @param entity the processed entity
	 * @param reader the associated {@link CSVReader} instance
	 */
	void readRow(Object entity, CSVReader reader);
}
