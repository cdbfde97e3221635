/*
 * Gives RowIntrospector implementations no-op defaults: readColumn returns null and readRow leaves
 * the entity unchanged.
 */
package de.renvofen.csv.jlcp;

import de.renvofen.csv.driver.CSVReader;

public abstract class AbstractRowIntrospector implements RowIntrospector
	{

		@Override
		public String readColumn(CSVReader csvReader, int colIndex)
			{
				return null;
			}
		
		@Override
		public void readRow(Object entity, CSVReader csvReader) 
			{
				// Not implemented
			}



	}
