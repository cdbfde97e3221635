/*
 * State inside a field that did not start with a feldbegrenzer: characters are appended, a
 * datenfeldtrenner or end of line finishes the field, and a feldbegrenzer moves to
 * DatenfeldReadOut, which demands a second one.
 */
package de.renvofen.csv.driver.parser;

public class DatenfeldRead extends AbstractParser {

	DatenfeldRead(ParserContext context) {
		super(context);
	}
	
	@Override
	public void readFeldbegrenzer(char feldbegrenzer) throws ParserException {
		context.setNewParserState(context.getParser_datenfeldReadOut());
	}

	@Override
	public void readDatenfeldtrenner(char datenfeldtrenner) throws ParserException {
		context.finishDataField();
		context.setNewParserState(context.getParser_datenfeldStart());
	}

	@Override
	public void eol() throws ParserException {
		context.finishDataField();
		context.setNewParserState(context.getParser_datensatzEnde());
	}
	
	@Override
	public void read(char c) throws ParserException {
		context.append(c);
	}
}
