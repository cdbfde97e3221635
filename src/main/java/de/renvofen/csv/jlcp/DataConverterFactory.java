/*
 * Declares how a converter is chosen for a bound column and its property type.
 */
package de.renvofen.csv.jlcp;

import de.renvofen.csv.jlcp.converter.DataConverter;

public interface DataConverterFactory
	{
		public DataConverter createConverter(int columnIndex,String columnName, Class<?> type) throws CSVProcessingException;
	}
