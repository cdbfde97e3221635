/*
 * Contract for reading CSV records as entities, one per call, with an optional row introspector
 * and the raw text and line number of the current record.
 */
package de.renvofen.csv.jlcp;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface EntityReader extends Closeable
	{
		public void setRowIntrospector(RowIntrospector rowIntrospector);
		public Object read() throws CSVProcessingException, IOException;
		public List readAll() throws CSVProcessingException, IOException;
		public String getRAWDataRecord();
		public int getCurrentLineNumber();
	}
