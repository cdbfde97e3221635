/*
 * Turns CSV records from a CSVDriver into instances of jlcpClass. start() opens the reader and,
 * when there is a header, checks its columns against the bindings. read() advances one record and
 * lets an optional RowIntrospector skip it or fill the entity itself. Otherwise it converts each
 * bound column and passes the result to the binding's setter by reflection. Checked errors within
 * a row are wrapped in CSVProcessingException with that row's line number and raw text. Once
 * read() has returned null, every further call throws.
 */
package de.renvofen.csv.jlcp;

import de.renvofen.csv.driver.CSVDriver;
import de.renvofen.csv.driver.CSVMetaData;
import de.renvofen.csv.driver.CSVReader;
import de.renvofen.csv.driver.ValueFormatException;
import de.renvofen.csv.driver.parser.ParserException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

class EntityReaderImpl implements EntityReader
	{
		private CSVDriver driver;
		private CSVReader reader;
		private List<CSVEntityColumnData> columnDatas;
		private Class<?> jlcpClass;
		/**
		 * Set when input runs out; from then on read() throws instead of returning null again.
		 */
		private boolean eof=false;
		/**
		 * When null, every row is read with the READ mode.
		 */
		private RowIntrospector introspector;
		
	
		public EntityReaderImpl(CSVDriver driver, List<CSVEntityColumnData> columnDatas, Class<?> jlcpClass)
			{
				this.driver=driver;
				this.columnDatas=columnDatas;
				this.jlcpClass=jlcpClass;
			}


		@Override
		public void setRowIntrospector(RowIntrospector introspector)
			{
				this.introspector=introspector;
			}
		
		
		/**
		 * Only valid after start(), which creates the reader.
		 */
		@Override
		public void close() throws IOException 
			{
				reader.close();				
			}


		/**
		 * Must run before read(). With a header, the CSV columns must match the bindings in count
		 * and in order, with names compared ignoring case: binding "Name" matches header "NAME"
		 * only at the same position. Without a header nothing is compared.
		 */
		protected void start(boolean firstRecordContainsHeader) throws ParserException, IOException, CSVProcessingException 
			{
				reader=driver.start();
				if (!firstRecordContainsHeader) return;
				
				if (columnDatas.size()!=reader.getCSVMetaData().getColumnCount()) 
					{
						if (reader.getCSVMetaData().getColumnCount()<columnDatas.size()) throw new CSVProcessingException("Given CSV-Data contains less columns as the Class "+jlcpClass+" has defined: "+reader.getCSVMetaData().getColumnCount()+":"+columnDatas.size());
						else throw new CSVProcessingException("Given CSV-Data contains morge columns as the Class "+jlcpClass+" can cover: "+reader.getCSVMetaData().getColumnCount()+":"+columnDatas.size());
					}
				
				// Vergleiche Columndaten:
				CSVMetaData csvMetaData=reader.getCSVMetaData();
				for (int i=0;i<columnDatas.size();i++)
					{
						String entityColName=columnDatas.get(i).getColumnName();
						// Header columns are 1-based and bindings 0-based, hence i+1.
						String csvColName=csvMetaData.getColumnNameFor(i+1);
						
						if (!entityColName.toLowerCase().equals(csvColName.toLowerCase()))
							{
								throw new CSVProcessingException("Column mismatch. Entity column '"+entityColName+"' doesnt match CSV column '"+csvColName+"'");
							}
					}
			}
		

		@Override
		public Object read() throws CSVProcessingException, IOException
			{
				if (eof) throw new CSVProcessingException("End of Stream reached");
				if (reader==null) throw new CSVProcessingException("Es wurde noch kein start() aufgerufen");
				
				int currentRow=0;
				String rawDataRecord=null;
				try
					{
						if (!reader.next()) 
							{
								eof=true;
								return null;
							}	// Reader hat die Lesearbeit beendet
						
						// Captured right after advancing so that any later error reports this row.
						currentRow=reader.getCurrentLineNumber();
						rawDataRecord=reader.getRAWDataRecord();
						
						/*
						 *   Erzeugte Entität für diese Zeile...
						 */
						
						Object jlcpEntity=jlcpClass.newInstance();
						
						// Frage beim RowIntrospector an, wie die Zeile ausgelesen werden soll
						// (READ: Standard, SKIP: Zeile überspringen, TAKE: Introspector liest die ganze Zeile)
						int modus;
						if (introspector!=null) modus=introspector.introspectRow(reader);
						else modus=RowIntrospector.READ;
						// SKIP passes over the row: the following rows are read here until the
						// introspector keeps one or the input ends.
						while (modus==RowIntrospector.SKIP)
							{
								// The entity created above is reused for the row that is finally
								// kept.
								if (!reader.next())
									{
										eof=true;
										return null;
									}
								currentRow=reader.getCurrentLineNumber();
								rawDataRecord=reader.getRAWDataRecord();
								modus=introspector.introspectRow(reader);
							}
						// With TAKE the introspector fills the entity itself, and the column
						// bindings are not applied.
						if (modus==RowIntrospector.TAKE) 
							{
								introspector.readRow(jlcpEntity, reader);
								return jlcpEntity;
							}
						
						
						for (CSVEntityColumnData binding:columnDatas)
							{
								String value=null;
								try
									{
										// Binding indices are 0-based and reader columns 1-based:
										// binding index 0 reads CSV column 1.
										value= (modus==RowIntrospector.TAKE) ? introspector.readColumn(reader, binding.getColumnIndex()):reader.getString(binding.getColumnIndex()+1);
										
										binding.getSetterMethod().invoke(jlcpEntity,binding.getConverter().convertInput(value));
									}
								catch (CSVProcessingException e)
									{
										StringBuilder b=new StringBuilder();
										b.append("Error converting Input '"+value+"' ");
										if (binding.haveColumnName()) b.append("for Column ").append(binding.getColumnName());
										b.append(" on Index ").append(binding.getColumnIndex());
										b.append(": ").append(e.getLocalizedMessage());
										
										// Example message: "Error converting Input 'abc' for
										// Column age on Index 2: " followed by the converter's own
										// message.
										throw new CSVProcessingException(currentRow,rawDataRecord,b.toString(),e);
									}
								
							}
				
						
						return jlcpEntity;		
					
					} 
				catch (ParserException e) 
					{
						// If next() itself fails, currentRow is still 0 and rawDataRecord is null,
						// because both are captured only after a successful advance.
						throw new CSVProcessingException(currentRow,rawDataRecord,e);
					}
				catch (InstantiationException e) 
					{
						throw new CSVProcessingException(currentRow,rawDataRecord,e);
					}
				catch (IllegalAccessException e) 
					{
						throw new CSVProcessingException(currentRow,rawDataRecord,e);
					}
				catch (ValueFormatException e) 
					{
						throw new CSVProcessingException(currentRow,rawDataRecord,e);
					}
			 
				catch (IllegalArgumentException e) 
					{
						throw new CSVProcessingException(currentRow,rawDataRecord,e);
					}
				catch (InvocationTargetException e) 
					{
						throw new CSVProcessingException(currentRow,rawDataRecord,e);
					}
			}
	

		/**
		 * Collects entities until read() returns null, so empty input gives an empty list. After
		 * that, eof is set and a further read() throws.
		 */
		@Override
		public List readAll() throws CSVProcessingException, IOException
			{
				List<Object> list=new ArrayList<Object>();
				Object o=null;
				while ((o=read())!=null) list.add(o);
				return list;
			}


		@Override
		public String getRAWDataRecord() 
			{
				if (reader==null) return null;
				return reader.getRAWDataRecord();
			}


		/**
		 * Returns 0 before start().
		 */
		@Override
		public int getCurrentLineNumber()
			{
				if (reader==null) return 0;
				return reader.getCurrentLineNumber();
			}
	


	}
