/*
 * Picks a default converter from the exact Java type of the bound property; the column index and
 * name are not used.
 */
package de.renvofen.csv.jlcp;

import de.renvofen.csv.jlcp.converter.DataConverter;
import de.renvofen.csv.jlcp.converter.DefaultBigDecimalDataConverter;
import de.renvofen.csv.jlcp.converter.DefaultBooleanDataConverter;
import de.renvofen.csv.jlcp.converter.DefaultCharacterDataConverter;
import de.renvofen.csv.jlcp.converter.DefaultDateDataConverter;
import de.renvofen.csv.jlcp.converter.DefaultDoubleDataConverter;
import de.renvofen.csv.jlcp.converter.DefaultIntegerDataConverter;
import de.renvofen.csv.jlcp.converter.DefaultLongDataConverter;
import de.renvofen.csv.jlcp.converter.DefaultShortDataConverter;
import de.renvofen.csv.jlcp.converter.DefaultStringDataConverter;

import java.math.BigDecimal;
import java.util.Date;

public class DefaultDataConverterFactory implements DataConverterFactory
	{

		@Override
		public DataConverter createConverter(int columnIndex,String columnName, Class<?> type) throws CSVProcessingException 
			{
				// Types are compared with equals, so only the listed wrapper classes, String,
				// BigDecimal and java.util.Date match. Primitives such as int.class, subclasses
				// such as java.sql.Timestamp and every other type fall through to the exception.
				// Each call returns a new converter instance.
				if (type.equals(BigDecimal.class)) return new DefaultBigDecimalDataConverter();
				else if (type.equals(Boolean.class)) return new DefaultBooleanDataConverter();
				else if (type.equals(Character.class)) return new DefaultCharacterDataConverter();
				else if (type.equals(Date.class)) return new DefaultDateDataConverter();
				else if (type.equals(Double.class)) return new DefaultDoubleDataConverter();
				else if (type.equals(Integer.class)) return new DefaultIntegerDataConverter();
				else if (type.equals(Long.class)) return new DefaultLongDataConverter();
				else if (type.equals(Short.class)) return new DefaultShortDataConverter();
				else if (type.equals(String.class)) return new DefaultStringDataConverter();
				else
					{
						// The message names the type so the unsupported property can be found.
						throw new CSVProcessingException("No DataConverter Class available for Type "+type);
					}
			}

	}
