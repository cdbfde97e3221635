/*
 * Parses delimited text record by record with a character-driven state machine. _readNextRecord
 * reads the source line by line and sends each character to the active Parser state as a
 * feldbegrenzer, a datenfeldtrenner or a plain character. It calls eol() at each line end and
 * keeps reading lines until a state calls eorReached, so one record may span several lines. The
 * protected methods let a state collect field text, close fields, end the record and switch state.
 * start() must run before readDataRecord(); with a header it consumes the first record and builds
 * the column lookup.
 */
package de.renvofen.csv.driver.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ParserContext
	{	
		private static Logger logger=Logger.getLogger(ParserContext.class);
		
		/**
		 * One state object for each parsing phase, all created by init() around this context;
		 * parser is the active one and changes only through setNewParserState.
		 */
		private Parser parser_datenfeldFeldbegrenzerRead;
		private Parser parser_datenfeldFeldbegrenzerReadOut;
		private Parser parser_datenfeldRead;
		private Parser parser_datenfeldReadOut;
		private Parser parser_datenfeldStart;
		private Parser parser_datensatzEnde;
		private Parser parser;
		
		private char feldbegrenzer;
		private char datenfeldtrenner;
		private BufferedReader source;
		private StringBuilder buffer;
		private List<String> values;
		private boolean firstRecordContainsHeader;
		private boolean start=false;
		private boolean csvEndsWithDatenfeldtrenner=false;	// Header line ends with a trailing separator
		/**
		 * Set by eorReached and cleared at the start of each record; it ends the line loop in
		 * _readNextRecord.
		 */
		private boolean eor=false;
		/**
		 * Lower-cased header names mapped to 1-based column numbers; stays null when no header is
		 * read.
		 */
		private Map<String,Integer> columnNames;
		private String[] header; 
		private boolean eof=false;
		private int cursorPos=-1;
		/**
		 * Starts at -1 so that the first physical line is numbered 0.
		 */
		private int currentLineNumber=-1;
		private String currentLine=null;
		/**
		 * All physical lines of the current record joined with \n, for error reports.
		 */
		private String rawDataRecord=null;
		
		
		public ParserContext(Reader reader, char feldbegrenzer, char datenfeldtrenner, boolean firstRecordContainsHeader)
			{
				source=new BufferedReader(reader);
				this.feldbegrenzer=feldbegrenzer;
				this.datenfeldtrenner=datenfeldtrenner;
				this.firstRecordContainsHeader=firstRecordContainsHeader;
				
				init();
			}
		
		
		/**
		 * An InputStreamReader built without a charset decodes with the platform default charset.
		 */
		public ParserContext(InputStream is, char feldbegrenzer, char datenfeldtrenner, boolean firstRecordContainsHeader)
			{
				source=new BufferedReader(new InputStreamReader(is));
				this.feldbegrenzer=feldbegrenzer;
				this.datenfeldtrenner=datenfeldtrenner;
				this.firstRecordContainsHeader=firstRecordContainsHeader;
				
				init();
			}
		
		
		private void init()
			{
				values=new ArrayList<String>();

				parser_datenfeldFeldbegrenzerRead=new DatenfeldFeldbegrenzerRead(this);
				parser_datenfeldFeldbegrenzerReadOut=new DatenfeldFeldbegrenzerReadOut(this);
				parser_datenfeldRead=new DatenfeldRead(this);
				parser_datenfeldReadOut=new DatenfeldReadOut(this);
				parser_datenfeldStart=new DatenfeldStart(this);
				parser_datensatzEnde=new DatensatzEnde(this);
			}

		
		public char getFeldbegrenzerChar()
			{
				return feldbegrenzer;
			}

		
		public char getDatenfeldtrennerChar()
			{
				return datenfeldtrenner;
			}

		
		public Parser getParser_datenfeldFeldbegrenzerRead()
			{
				return parser_datenfeldFeldbegrenzerRead;
			}

		
		public Parser getParser_datenfeldFeldbegrenzerReadOut()
			{
				return parser_datenfeldFeldbegrenzerReadOut;
			}

		
		public Parser getParser_datenfeldRead()
			{
				return parser_datenfeldRead;
			}

		
		public Parser getParser_datenfeldReadOut()
			{
				return parser_datenfeldReadOut;
			}

		
		public Parser getParser_datenfeldStart()
			{
				return parser_datenfeldStart;
			}

		
		public Parser getParser_datensatzEnde()
			{
				return parser_datensatzEnde;
			}



		public String[] readDataRecord() throws ParserException, IOException
			{
				if (!start) throw new RuntimeException("Der Parser wurde noch nicht gestartet");
				if (eof) return null;
								
				return _readNextRecord();
			}

		
		/**
		 * A second call does nothing. Duplicate header names keep the last position, since each
		 * put overwrites. Example: header fields ["Id","Name",""] give id→1, name→2 and ""→3, and
		 * the empty last field sets the trailing-separator flag, so getColumnCount returns 2.
		 */
		public void start() throws ParserException, IOException
			{
				if (start) return;	// Ignoriere Aufruf
				
				if (firstRecordContainsHeader && columnNames==null)
					{
						header=_readNextRecord();
						if (header==null) throw new ParserException("Der Stream enthielt keine Daten");
						if (header[header.length-1]==null || "".equals(header[header.length-1]))
							{
								csvEndsWithDatenfeldtrenner=true;
							}
						
						columnNames=new HashMap<String,Integer>();
						for (int i=0;i<header.length;i++)
							{
								columnNames.put(header[i].toLowerCase(),i+1);
							}
					}
				
				start=true;
			}
		

		/**
		 * Resets per-record state, then feeds lines to the state machine until a state reports end
		 * of record.
		 */
		private String[] _readNextRecord() throws ParserException, IOException
			{
				currentLine=null;
				rawDataRecord=null;
				// Fields left behind by a record that failed with a syntax error are dropped.
				values.clear();
				
				setNewParserState(parser_datenfeldStart);
				eor=false;

				// Tue ein weiteres Lesen:
				currentLineNumber++;
				// The line number is counted before the read, so it also advances when end of
				// input is found.
				currentLine=source.readLine();
				if (currentLine==null)
					{
						eof=true;
						return null;		// Das Ende wurde erreicht		
					}
				
				do
					{
						if (rawDataRecord==null) rawDataRecord=currentLine;
						else
							{
								// A continuation line counts as a line of its own.
								currentLineNumber++;
								rawDataRecord=rawDataRecord+"\n"+currentLine;
							}
						
						cursorPos=0;
						// The delimiter test comes first, so if both characters were configured
						// equal, every occurrence would count as a delimiter.
						while (cursorPos<currentLine.length())
							{
								char c=currentLine.charAt(cursorPos);
								if (c==feldbegrenzer)
									{
										parser.readFeldbegrenzer(c);
									}
								else if (c==datenfeldtrenner)
									{
										parser.readDatenfeldtrenner(c);
									}
								else parser.read(c);
											
								cursorPos++;
							}
						// Line ends are not passed as characters; the state decides at eol()
						// whether the record ends or continues on the next line.
						parser.eol();
						
						// Wenn das Ende des Records nicht erreicht wurde, muss noch eine Zeile weiter gelesen werden
					} while (!eor && (currentLine=source.readLine())!=null);
				
				cursorPos=-1;
				
				if (currentLine==null && !eor)
					{
						// Der Record ist noch nicht abgeschlossen, aber das Datenstromende wurde erreicht
						throw new ParserException("Syntaxfehler. Der Record war nach erreichen des Datenstromendes noch nicht abgeschlossen.");
					}
				
				// Copied out before clearing, since values is reused for the next record.
				String[] toReturn=values.toArray(new String[0]);
				values.clear();
				return toReturn;
			}



		/**
		 * Setting eof makes later readDataRecord calls return null; an IOException from closing is
		 * swallowed.
		 */
		public void close()
			{
				eof=true;
				if (source!=null)
					{
						try
							{
								source.close();
							} 
						catch (IOException e) 
							{
								// Ignored
							}
					}
			}


		/**
		 * The lookup ignores case and returns the 1-based column, or -1 for an unknown name; it
		 * needs a header read by start().
		 */
		public int getColumnIndexFor(String columnName)
			{
				Integer index=columnNames.get(columnName.toLowerCase());
				if (index!=null) return index;
				return -1;
			}
		
		
		/**
		 * Columns are 1-based: with three header fields, 3 gives header[2] and 4 gives null.
		 */
		public String getColumnNameFor(int column)
			{
				if (column>header.length) return null;
				return header[column-1];
			}


		public int getCursorPos()
			{
				return cursorPos;
			}
		
		
		public int getCurrentLineNumber()
			{
				return currentLineNumber;
			}
	
		
		public String getRAWDataRecord()
			{
				return rawDataRecord;
			}
		
		
		public String getCursorPositionWithLine()
			{
				return "line:"+getCurrentLineNumber()+",col:"+getCursorPos();
			}
		
		
		public int getColumnCount()
			{
				if (csvEndsWithDatenfeldtrenner) return (header.length-1);
				return header.length;
			}


		public boolean isFirstRecordContainsHeader() 
			{
				return firstRecordContainsHeader;
			}
		
		/**
		 * Drops control characters 0x00 to 0x1F except \n, plus 0x7F, so tab and carriage return
		 * never reach the buffer. The hex code is padded to two digits: a tab logs "Illegal
		 * character 0x09 ignored".
		 */
		protected void append(char c) 
			{
				if ((c<=0x1F && c!='\n') || c==0x7F)
					{
						// Invalid Char
						String hex=Integer.toHexString(c);
						if (hex.length()==1) hex="0"+hex;
						
						logger.warn("Illegal character 0x"+hex+" ignored");
					}
				else
					{ 
						buffer.append(c);
					}	// Filter invalid chars
			}
			
		
		/**
		 * Adds the buffer as it stands; only startNewDataField replaces the buffer.
		 */
		protected void finishDataField()
			{
				values.add(buffer.toString());
			}
		
		
		protected void eorReached()
			{
				eor=true;
			}
		
		
		protected void startNewDataField()
			{
				buffer=new StringBuilder();
			}
	
		/**
		 * A null state is ignored. The old state's stepOutAction runs before the new one's
		 * stepInAction; on the first call there is no old state.
		 */
		protected void setNewParserState(Parser parser)
			{
				if (parser==null) return;
				if (this.parser!=null) this.parser.stepOutAction();
				this.parser=parser;
				this.parser.stepInAction();
			}


	}
