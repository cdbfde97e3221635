/*
 * Writes entities of exactly jlcpClass as CSV lines. The constructor writes the header immediately
 * when the format asks for one. Each write() reads every binding's getter by reflection, converts
 * the value to text, escapes it and joins the fields with the format's separator, ending the line
 * with \n. Escaping strips or replaces newlines unless they are allowed. It then wraps any field
 * containing the separator, the delimiter or a newline in delimiters, doubling the delimiters
 * inside.
 */
package de.renvofen.csv.jlcp;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

class EntityWriterImpl implements EntityWriter
	{
		private List<CSVEntityColumnData> columnDatas;
		private Class<?> jlcpClass;
		private CSVFormat csvFormat;
		private Writer writer;
		private boolean newlinesAllowed;
		private String newlineReplacer;
		private JLCPContext context;
	
		public EntityWriterImpl(JLCPContext context, Writer writer, List<CSVEntityColumnData> columnDatas, Class<?> jlcpClass, CSVFormat csvFormat) throws IOException, CSVProcessingException
			{
				this.context=context;
				this.writer=writer;
				this.columnDatas=columnDatas;
				this.jlcpClass=jlcpClass;
				this.csvFormat=csvFormat;
			
				_writeHeader();
			}
		
		
		private void _writeHeader() throws IOException, CSVProcessingException
			{
				if (csvFormat.firstRecordContainsHeader)
					{
						if (!context.isHeaderSupported()) throw new CSVProcessingException("Could not write Header because the Context doesn't support the CSV-Header. Maybe not all Columns have a correct name value?");
						
						for (CSVEntityColumnData data:columnDatas)
							{
								// A separator goes before every column whose index is not 0, so
								// bindings indexed 0, 1, 2 with ';' give "a;b;c".
								if (data.getColumnIndex()!=0) writer.write(csvFormat.dataFieldSeperator);
								writer.write(data.getColumnName());
							}
						writer.write("\n");
					}
			}


		@Override
		public void close() throws IOException
			{
				writer.close();
			}
		

		@Override
		public void setNewlinesAllowed(boolean newlinesAllowed)
			{
				this.newlinesAllowed=newlinesAllowed;
			}

		
		@Override
		public boolean isNewlinesAllowed()
			{
				return newlinesAllowed;
			}

		
		@Override
		public void setNewlineReplacer(String newlineReplacer)
			{
				this.newlineReplacer=newlineReplacer;
			}

		
		@Override
		public String getNewlineReplacer()
			{
				return newlineReplacer;
			}


		/**
		 * Example with '"' and ';': the value say "hi";ok contains both, so it becomes "say
		 * ""hi"";ok". A null value and an empty string are both written as an empty field.
		 */
		private String _escapeValue(String value)
			{
				if (value==null) return "";	// Null ist ein "" aus CSV-Sicht
 				String newValue=value;
				
				// Ersetze alle Newline-Chars, wenn newlinesAllowed nicht gesetzt ist
				if (!newlinesAllowed)
					{
						// With no replacer each \n is removed; otherwise each \n is replaced by
						// the replacer string.
						if (newlineReplacer==null) newValue=newValue.replaceAll("\n","");
						else newValue=newValue.replace("\n",newlineReplacer);
					}

				// Ersetze einfache DataFieldDelimitter mit doppelten
				
				boolean enclosingRequired=false;
				
				// When newlines are allowed, a value that still holds \n is also enclosed.
				if (newValue.contains(""+csvFormat.dataFieldSeperator) || newValue.contains(""+csvFormat.dataFieldDelimitter) || newValue.contains("\n")) enclosingRequired=true;
				
				if (enclosingRequired)
					{
						if (newValue.contains(""+csvFormat.dataFieldDelimitter)) newValue=newValue.replaceAll(""+csvFormat.dataFieldDelimitter,""+csvFormat.dataFieldDelimitter+csvFormat.dataFieldDelimitter);
						
						newValue=""+csvFormat.dataFieldDelimitter+newValue+csvFormat.dataFieldDelimitter;
					}
				
				return newValue;
			}
		
		
		@Override
		public void write(Object o) throws CSVProcessingException, IOException
			{
				if (o==null) throw new NullPointerException();
				// The class must match exactly, so a subclass of jlcpClass is rejected.
				if (!o.getClass().equals(jlcpClass)) throw new CSVProcessingException("Given object "+o.getClass().getName()+" is not of type "+jlcpClass.getName());
			
				try
					{
						String value=null;
						for (CSVEntityColumnData data:columnDatas)
							{
								if (data.getColumnIndex()!=0) writer.write(csvFormat.dataFieldSeperator);
								
								value=data.getConverter().convertOutput(data.getGetterMethod().invoke(o,(Object[]) null));
								value=_escapeValue(value);
								
								writer.write(value);
							}
		
						writer.write("\n");
					} 
				catch (IllegalAccessException e) 
					{
						throw new CSVProcessingException(e);
					} 
				catch (IllegalArgumentException e) 
					{
						throw new CSVProcessingException(e);
					} 
				catch (InvocationTargetException e) 
					{
						throw new CSVProcessingException(e);
					}
			
			}


		@Override
		public void writeAll(List list) throws CSVProcessingException, IOException
			{
				// Stops at the first failing entity; the entities before it have already been
				// written.
				for (Object object:list)
					{
						write(object);
					}
			}

	
	}
