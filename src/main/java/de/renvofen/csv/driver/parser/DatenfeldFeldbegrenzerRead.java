/*
 * State inside a field opened by a feldbegrenzer: datenfeldtrenner and ordinary characters become
 * field content, and an end of line appends '\n', so the field continues on the next line. Only
 * another feldbegrenzer leaves this state.
 */
package de.renvofen.csv.driver.parser;

public class DatenfeldFeldbegrenzerRead extends AbstractParser {

	DatenfeldFeldbegrenzerRead(ParserContext context) {
		super(context);
	}
	
	
	@Override
	public void readFeldbegrenzer(char feldbegrenzer) throws ParserException {
		context.setNewParserState(context.getParser_datenfeldFeldbegrenzerReadOut());
	}

	@Override
	public void readDatenfeldtrenner(char datenfeldtrenner) throws ParserException {
		context.append(datenfeldtrenner);
	}


	@Override
	public void eol() throws ParserException {
		context.append('\n');
	}
	
	@Override
	public void read(char c) throws ParserException {
		context.append(c);
	}
}
