/*
 * Builds a JLCPContext for Artikel, reads the CSV file named by args[0] into a list of Artikel,
 * prints each entity with toString and writes the same list back as CSV to standard output. The
 * getters carry the column bindings: index, header name, boolean words and default values.
 */
import de.renvofen.csv.jlcp.JLCPContext;
import de.renvofen.csv.jlcp.annotation.CSVColumn;
import de.renvofen.csv.jlcp.annotation.CSVEntity;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * Reads the CSV file named by the first argument into Artikel entities, prints them and writes
 * them back as CSV to standard output.
 */
public class Example {

	@CSVEntity
	public static class Artikel {
		private String name;
		private Integer menge;
		private Double preis;
		private Boolean lieferbar;

		@CSVColumn(index = 0, name = "Name")
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * An empty Menge cell is read as 0 instead of staying null.
		 */
		@CSVColumn(index = 1, name = "Menge", defaultValue = "0")
		public Integer getMenge() {
			return menge;
		}

		public void setMenge(Integer menge) {
			this.menge = menge;
		}

		@CSVColumn(index = 2, name = "Preis")
		public Double getPreis() {
			return preis;
		}

		public void setPreis(Double preis) {
			this.preis = preis;
		}

		/**
		 * "ja,nein" gives the words used for true and false, so a "ja" cell becomes Boolean.TRUE.
		 * An empty cell becomes false through the default "nein".
		 */
		@CSVColumn(index = 3, name = "Lieferbar", format = "ja,nein", defaultValue = "nein")
		public Boolean getLieferbar() {
			return lieferbar;
		}

		public void setLieferbar(Boolean lieferbar) {
			this.lieferbar = lieferbar;
		}

		@Override
		public String toString() {
			return name + ": " + menge + " Stk. zu " + preis + ", lieferbar: " + lieferbar;
		}
	}

	public static void main(String[] args) throws Exception {
		JLCPContext context = JLCPContext.newInstance(Artikel.class);

		// Fails with ArrayIndexOutOfBoundsException when no argument is given. readAll keeps every
		// entity in memory before anything is written.
		List<?> artikel = context.createUnmarshaller().unmarshall(new File(args[0])).readAll();
		for (Object a : artikel) {
			System.out.println(a);
		}

		System.out.println();
		// The writer uses the platform default charset. It wraps System.out rather than owning it,
		// so it is flushed and never closed.
		Writer out = new OutputStreamWriter(System.out);
		context.createMarshaller().marshall(out).writeAll(artikel);
		// Without this flush, buffered CSV output may never reach standard output.
		out.flush();
	}
}
