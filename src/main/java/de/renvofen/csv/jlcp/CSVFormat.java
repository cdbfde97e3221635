package de.renvofen.csv.jlcp;

/**
 * This class describes a collection of attributes which are required to detect the structure of a CSV-file
 */
public class CSVFormat
	{
		/**
		 * Fields enclosed by '"', separated by ';', and the first record is the header.
		 */
		public static final CSVFormat DefaultCSVFormt=new CSVFormat('"',';',true);
		
		/**
		 * Encloses values that need it; inside an enclosed value it is doubled when written.
		 */
		public final char dataFieldDelimitter;
		public final char dataFieldSeperator;
		public final boolean firstRecordContainsHeader;
	
	
		public CSVFormat(char dataFieldDelimitter, char dataFieldSeperator, boolean firstRecordContainsHeader)
			{
				this.dataFieldDelimitter=dataFieldDelimitter;
				this.dataFieldSeperator=dataFieldSeperator;
				this.firstRecordContainsHeader=firstRecordContainsHeader;
			}
		
		
	}
