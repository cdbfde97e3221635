/*
 * Checks the entity layer over the CSV driver: annotation checks in JLCPContext.newInstance,
 * reading with and without a header, matching the header against the bindings, error position,
 * per-row introspection, and writing with length limits, quoting and newline handling. It also
 * checks replacing the DataConverterFactory. Without a CSVFormat, the tests expect ';' as
 * separator and a header line.
 */
package de.renvofen.csv.jlcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.renvofen.csv.driver.CSVReader;
import de.renvofen.csv.jlcp.annotation.CSVColumn;
import de.renvofen.csv.jlcp.annotation.CSVEntity;
import de.renvofen.csv.jlcp.converter.DefaultStringDataConverter;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class JLCPContextTest
	{
		/**
		 * Quote '"', separator ',', no header. Needed for Punkt, whose columns have no names.
		 */
		private static final CSVFormat OHNE_HEADER=new CSVFormat('"',',',false);

		@CSVEntity
		public static class Person
			{
				private String name;
				private Integer alter;
				private Boolean aktiv;
				private java.util.Date geburt;

				public Person()
					{
					}

				Person(String name, Integer alter, Boolean aktiv, java.util.Date geburt)
					{
						this.name=name;
						this.alter=alter;
						this.aktiv=aktiv;
						this.geburt=geburt;
					}

				/**
				 * On writing, "Annabella" is cut to "Annab", and reading the file back gives the
				 * cut name.
				 */
				@CSVColumn(index=0, name="Name", length=5)
				public String getName()
					{
						return name;
					}

				public void setName(String name)
					{
						this.name=name;
					}

				@CSVColumn(index=1, name="Alter", nullable=false)
				public Integer getAlter()
					{
						return alter;
					}

				public void setAlter(Integer alter)
					{
						this.alter=alter;
					}

				/**
				 * A null aktiv is written as "nein", and an empty cell is read as false.
				 */
				@CSVColumn(index=2, name="Aktiv", format="ja,nein", defaultValue="nein")
				public Boolean getAktiv()
					{
						return aktiv;
					}

				public void setAktiv(Boolean aktiv)
					{
						this.aktiv=aktiv;
					}

				/**
				 * Non-strict, so "kein Datum" is read as null instead of failing the row.
				 */
				@CSVColumn(index=3, name="Geburt", format="yyyy-MM-dd", strict=false)
				public java.util.Date getGeburt()
					{
						return geburt;
					}

				public void setGeburt(java.util.Date geburt)
					{
						this.geburt=geburt;
					}

				@Override
				public String toString()
					{
						return name+"|"+alter+"|"+aktiv+"|"+(geburt==null ? null : new SimpleDateFormat("yyyy-MM-dd").format(geburt));
					}
			}

		/**
		 * No column names, so this entity supports no header, and marshall without a format
		 * throws.
		 */
		@CSVEntity
		public static class Punkt
			{
				private String text;
				private Integer wert;

				@CSVColumn(index=0)
				public String getText()
					{
						return text;
					}

				public void setText(String text)
					{
						this.text=text;
					}

				@CSVColumn(index=1)
				public Integer getWert()
					{
						return wert;
					}

				public void setWert(Integer wert)
					{
						this.wert=wert;
					}
			}

		/**
		 * Object is not a supported column type.
		 */
		@CSVEntity
		public static class ObjektSpalte
			{
				@CSVColumn(index=0)
				public Object getWert()
					{
						return null;
					}

				public void setWert(Object wert)
					{
					}
			}

		/**
		 * The setter's parameter type differs from the getter's return type.
		 */
		@CSVEntity
		public static class SetterAndererTyp
			{
				@CSVColumn(index=0)
				public String getWert()
					{
						return null;
					}

				public void setWert(Integer wert)
					{
					}
			}

		/**
		 * Indices 0 and 2 leave a gap at 1.
		 */
		@CSVEntity
		public static class IndexLuecke
			{
				@CSVColumn(index=0)
				public String getA()
					{
						return null;
					}

				public void setA(String a)
					{
					}

				@CSVColumn(index=2)
				public String getB()
					{
						return null;
					}

				public void setB(String b)
					{
					}
			}

		/**
		 * Two columns share the header name "x".
		 */
		@CSVEntity
		public static class NameDoppelt
			{
				@CSVColumn(index=0, name="x")
				public String getA()
					{
						return null;
					}

				public void setA(String a)
					{
					}

				@CSVColumn(index=1, name="x")
				public String getB()
					{
						return null;
					}

				public void setB(String b)
					{
					}
			}


		@Test
		public void contextChecksAnnotations() throws Exception
			{
				assertTrue(JLCPContext.newInstance(Person.class).isHeaderSupported());
				assertFalse(JLCPContext.newInstance(Punkt.class).isHeaderSupported());

				// Object.class lacks @CSVEntity, and each of the other classes breaks one binding
				// rule.
				for (Class<?> invalid:new Class<?>[] {Object.class, ObjektSpalte.class, SetterAndererTyp.class, IndexLuecke.class, NameDoppelt.class})
					{
						assertThrows(invalid.getName(), CSVProcessingException.class, () -> JLCPContext.newInstance(invalid));
					}
			}


		@Test
		public void readsEntities() throws Exception
			{
				// The lower-case header names still match the annotated names.
				EntityReader reader=JLCPContext.newInstance(Person.class).createUnmarshaller().unmarshall(new StringReader("name;alter;aktiv;geburt\nAnna;30;ja;1990-05-01\nBen;41;;kein Datum\n"));

				assertEquals("Anna|30|true|1990-05-01", reader.read().toString());
				// readAll returns only the rows after the one read(). A further read() then throws
				// instead of returning null.
				assertEquals("[Ben|41|false|null]", reader.readAll().toString());
				assertThrows(CSVProcessingException.class, () -> reader.read());
				reader.close();
			}


		@Test
		public void headerMustMatchBindings() throws Exception
			{
				Unmarshaller unmarshaller=JLCPContext.newInstance(Person.class).createUnmarshaller();
				// A missing column, an extra column and a swapped order are each rejected when
				// unmarshall reads the header.
				for (String header:new String[] {"Name;Alter;Aktiv\n", "Name;Alter;Aktiv;Geburt;Mehr\n", "Name;Alter;Geburt;Aktiv\n"})
					{
						assertThrows(header, CSVProcessingException.class, () -> unmarshaller.unmarshall(new StringReader(header)));
					}
			}


		@Test
		public void conversionErrorCarriesPosition() throws Exception
			{
				// The exception reports data row 2 (the header is not counted) and the raw text of
				// the failing record.
				EntityReader reader=JLCPContext.newInstance(Person.class).createUnmarshaller().unmarshall(new StringReader("Name;Alter;Aktiv;Geburt\nAnna;30;ja;\nBen;x;ja;\n"));
				reader.read();

				CSVProcessingException e=assertThrows(CSVProcessingException.class, () -> reader.read());
				assertEquals(2, e.getCurrentLineNumber());
				assertEquals("Ben;x;ja;", e.getRawDataRecord());
			}


		@Test
		public void readsAndWritesWithoutHeader() throws Exception
			{
				JLCPContext context=JLCPContext.newInstance(Punkt.class);
				Punkt punkt=new Punkt();
				punkt.setText("a");
				punkt.setWert(1);

				StringWriter out=new StringWriter();
				context.createMarshaller().marshall(out,OHNE_HEADER).write(punkt);
				assertEquals("a,1\n", out.toString());

				Punkt read=(Punkt) context.createUnmarshaller().unmarshall(new StringReader(out.toString()),OHNE_HEADER).read();
				assertEquals("a", read.getText());
				assertEquals(Integer.valueOf(1), read.getWert());
			}


		@Test
		public void rowIntrospectorDecidesPerRow() throws Exception
			{
				JLCPContext context=JLCPContext.newInstance(Punkt.class);
				EntityReader reader=context.createUnmarshaller().unmarshall(new StringReader("lesen,1\nweg,2\nweg,3\nselbst,4\n"),OHNE_HEADER);
				// SKIP drops a row. TAKE hands a new entity to readRow, so only what readRow sets
				// is filled and wert stays null. READ maps the row through the bindings.
				RowIntrospector introspector=new AbstractRowIntrospector()
					{
						@Override
						public int introspectRow(CSVReader rowReader)
							{
								String raw=rowReader.getRAWDataRecord();
								if (raw.startsWith("weg")) return SKIP;
								if (raw.startsWith("selbst")) return TAKE;
								return READ;
							}

						@Override
						public void readRow(Object entity, CSVReader csvReader)
							{
								((Punkt) entity).setText("selbst gelesen");
							}
					};
				reader.setRowIntrospector(introspector);

				List<?> punkte=reader.readAll();
				assertEquals(2, punkte.size());
				assertEquals(Integer.valueOf(1), ((Punkt) punkte.get(0)).getWert());
				assertEquals("selbst gelesen", ((Punkt) punkte.get(1)).getText());
				assertNull(((Punkt) punkte.get(1)).getWert());

				StringBuilder csv=new StringBuilder();
				// read() has to pass over 100000 skipped rows in one call before it returns the
				// last one.
				for (int i=0;i<100000;i++) csv.append("weg,0\n");
				reader=context.createUnmarshaller().unmarshall(new StringReader(csv+"lesen,5\n"),OHNE_HEADER);
				reader.setRowIntrospector(introspector);
				assertEquals(Integer.valueOf(5), ((Punkt) reader.read()).getWert());
			}


		@Test
		public void writesEntitiesToFileAndReadsThemBack() throws Exception
			{
				JLCPContext context=JLCPContext.newInstance(Person.class);
				File file=Files.createTempFile("personen", ".csv").toFile();
				file.deleteOnExit();

				EntityWriter writer=context.createMarshaller().marshall(file);
				// Ben's null aktiv is written as "nein" and his null date as an empty cell.
				writer.writeAll(Arrays.asList(new Person("Annabella",30,true,new SimpleDateFormat("yyyy-MM-dd").parse("1990-05-01")), new Person("Ben",41,null,null)));
				writer.close();
				assertEquals("Name;Alter;Aktiv;Geburt\nAnnab;30;ja;1990-05-01\nBen;41;nein;\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

				assertEquals("[Annab|30|true|1990-05-01, Ben|41|false|null]", context.createUnmarshaller().unmarshall(file).readAll().toString());
			}


		@Test
		public void writerEnclosesValuesAndHandlesNewlines() throws Exception
			{
				StringWriter out=new StringWriter();
				EntityWriter writer=JLCPContext.newInstance(Punkt.class).createMarshaller().marshall(out,OHNE_HEADER);
				Punkt punkt=new Punkt();
				// "a,b" is quoted because it holds the separator, inner quotes are doubled, and by
				// default the newline is removed, giving "xy". The null wert writes an empty field
				// after ','.
				for (String text:new String[] {"a,b", "sagt \"hallo\"", "x\ny"})
					{
						punkt.setText(text);
						writer.write(punkt);
					}
				// A replacer text takes the newline's place. Once newlines are allowed, the value
				// is kept and enclosed in quotes.
				writer.setNewlineReplacer(" ");
				writer.write(punkt);
				writer.setNewlineReplacer("\\n");
				writer.write(punkt);
				writer.setNewlinesAllowed(true);
				writer.write(punkt);

				assertEquals("\"a,b\",\n\"sagt \"\"hallo\"\"\",\nxy,\nx y,\nx\\ny,\n\"x\ny\",\n", out.toString());
				// An entity of a class other than the context's is rejected.
				assertThrows(CSVProcessingException.class, () -> writer.write(new Person()));
			}


		@Test
		public void headerNeedsColumnNames() throws Exception
			{
				assertThrows(CSVProcessingException.class, () -> JLCPContext.newInstance(Punkt.class).createMarshaller().marshall(new StringWriter()));
			}


		@Test
		public void ownDataConverterFactory() throws Exception
			{
				JLCPContext context=JLCPContext.newInstance(Punkt.class);
				// The factory is already called in createUnmarshaller, so its exception surfaces
				// there.
				context.setDataConverterFactory((columnIndex,columnName,type) -> { throw new CSVProcessingException("keiner"); });
				assertThrows(CSVProcessingException.class, () -> context.createUnmarshaller());

				// Column 0 gets an upper-casing String converter, and the other columns delegate
				// to the default factory.
				context.setDataConverterFactory((columnIndex,columnName,type) -> columnIndex!=0 ? new DefaultDataConverterFactory().createConverter(columnIndex,columnName,type) : new DefaultStringDataConverter()
					{
						@Override
						public Object convertInput(String value)
							{
								return value.toUpperCase();
							}
					});
				Punkt punkt=(Punkt) context.createUnmarshaller().unmarshall(new StringReader("abc,2\n"),OHNE_HEADER).read();
				assertEquals("ABC", punkt.getText());
				assertEquals(Integer.valueOf(2), punkt.getWert());
			}
	}
