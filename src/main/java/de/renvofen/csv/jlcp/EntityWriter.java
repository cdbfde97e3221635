package de.renvofen.csv.jlcp;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * Writes entities as CSV records with "\n" line endings, the header first if the format asks for
 * one.
 */
public interface EntityWriter extends Closeable
	{
		/**
		 * Wenn gesetzt, dann werden Zeilenumbrüche (Newlines) nicht ersetzt. (Switch ist nicht zu verwechseln mit {@link #setNewlineReplacer(String)} ! )
		 * <b>Achtung:</b> So hat der Reader mit CSV-Strings, die Zeilenumbrüche enthalten evtl. Probleme 
		 * 
		 * @param newlinesAllowed
		 */
		void setNewlinesAllowed(boolean newlinesAllowed);
		
		/**
		 * Fragt ab, ob Zeilenumbrüche in CSV-Exportierten Strings zugelassen sind oder nicht
		 * 
		 * @return true wenn Zeilenumbrüche nicht ersetzt werden
		 */
		boolean isNewlinesAllowed();
		
		
		/**
		 * Wenn NewlinesAllowes == false gesetzt ist, werden Newline-chars im CSV-String ersetzt. Auch kann ein anstelle der Newlinechars ein bestimmter String 
		 * (z.B. ein spezielles Tag oder einfach ein ' ') plaziert werden
		 * 
		 * @param newValue Wenn null, dann wird ein Newline-char ersatzlos entfernt
		 */
		
		void setNewlineReplacer(String newValue);
		
		/**
		 * Frag ab, ob ein Newline-Replacer gesetzt ist
		 * 
		 * @return Der eingestellte Newline-Replacer. 
		 */
		String getNewlineReplacer();

		
		/**
		 * Writes one record for one entity.
		 */
		public void write(Object entity) throws CSVProcessingException, IOException;
		/**
		 * Writes each element in list order through write.
		 */
		public void writeAll(List list) throws CSVProcessingException, IOException;
	}
