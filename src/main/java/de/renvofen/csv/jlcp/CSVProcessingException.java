package de.renvofen.csv.jlcp;

/**
 * Carries the line number and raw record text of a failed read. Constructors without a position
 * leave them at 0 and null.
 */
public class CSVProcessingException extends Exception
	{

		private String rawDataRecord;
		private int currentLineNumber;
		private static final long serialVersionUID = 2578867291863574705L;

	
		public CSVProcessingException() 
			{
				super();
			}

		
		public CSVProcessingException(String message, Throwable cause) 
			{
				super(message, cause);
			}

		
		public CSVProcessingException(int currentLineNumber, String rawDataRecord, String message, Throwable cause) 
			{
				super(message, cause);
				this.currentLineNumber=currentLineNumber;
				this.rawDataRecord=rawDataRecord;
			}


		public CSVProcessingException(String message) 
			{
				super(message);
			}

		
		public CSVProcessingException(Throwable cause)
			{
				super(cause);
			}
		
		
		public CSVProcessingException(int currentLineNumber, String rawDataRecord, Throwable cause)
			{
				super(cause);
				this.currentLineNumber=currentLineNumber;
				this.rawDataRecord=rawDataRecord;
			}


		/**
		 * Liefert den RAW-Datensatz, bei dem es zum Fehler kam
		 * 
		 * @return the rawDataRecord
		 */
		public String getRawDataRecord()
			{
				return rawDataRecord;
			}


		/**
		 * Setzt den RAW-Datensatz, bei dem es zum Fehler kam
		 * 
		 * @param rawDataRecord
		 *          the rawDataRecord to set
		 */
		protected void setRawDataRecord(String rawDataRecord) 
			{
				this.rawDataRecord=rawDataRecord;
			}


		/**
		 * Liefert die CSV-Datensatznummer, bei dem es zum Fehler kam
		 * 
		 * @return the currentLineNumber
		 */
		public int getCurrentLineNumber() 
			{
				return currentLineNumber;
			}


		/**
		 * Setzt die CSV-Datensatznummer, bei dem es zum Fehler kam
		 * 
		 * @param csvRow
		 *          the currentLineNumber to set
		 */
		protected void setCurrentLineNumber(int csvRow) 
			{
				this.currentLineNumber=csvRow;
			}
		
		
		
	}
