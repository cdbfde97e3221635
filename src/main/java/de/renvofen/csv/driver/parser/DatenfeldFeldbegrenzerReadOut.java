/*
 * State after a feldbegrenzer inside an enclosed field. A second feldbegrenzer is kept as one
 * literal character and returns inside, so with feldbegrenzer '"' the input "a""b" gives a"b; a
 * datenfeldtrenner or end of line closes the field.
 */
package de.renvofen.csv.driver.parser;

public class DatenfeldFeldbegrenzerReadOut extends AbstractParser {

	DatenfeldFeldbegrenzerReadOut(ParserContext context) {
		super(context);
	}
	
	@Override
	public void readFeldbegrenzer(char feldbegrenzer) throws ParserException {
		context.append(feldbegrenzer);
		context.setNewParserState(context.getParser_datenfeldFeldbegrenzerRead());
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
		// Spaces after the closing feldbegrenzer are skipped; any other character is rejected.
		switch(c) {
		case ' ': break;
		default:
			throw new ParserException("Syntaxfehler. Zeichen an dieser Stelle nicht zulässig: '"+c+"' ("+context.getCursorPositionWithLine()+")");
		}
	}
}
