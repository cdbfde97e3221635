/*
 * State after a feldbegrenzer in the middle of a field that was not opened by one: only a second
 * feldbegrenzer is accepted, appended once, and reading returns to DatenfeldRead. With
 * feldbegrenzer '"', ab""c yields ab"c, while a character, datenfeldtrenner or line end right
 * after the lone feldbegrenzer throws a syntax error.
 */
package de.renvofen.csv.driver.parser;

public class DatenfeldReadOut extends AbstractParser {

	DatenfeldReadOut(ParserContext context) {
		super(context);
	}
	
	@Override
	public void readFeldbegrenzer(char feldbegrenzer) throws ParserException {
		context.append(feldbegrenzer);
		context.setNewParserState(context.getParser_datenfeldRead());
	}

	@Override
	public void readDatenfeldtrenner(char datenfeldtrenner) throws ParserException {
		throw new ParserException("Syntaxfehler. Zeichen an dieser Stelle nicht zulässig: '"+datenfeldtrenner+"' ("+context.getCursorPositionWithLine()+")");
	}

	@Override
	public void eol() throws ParserException {
		throw new ParserException("Syntaxfehler. Zeichen an dieser Stelle nicht zulässig: 'EOL' ("+context.getCursorPositionWithLine()+")");
	}
	
	@Override
	public void read(char c) throws ParserException {
		throw new ParserException("Syntaxfehler. Zeichen an dieser Stelle nicht zulässig: '"+c+"' ("+context.getCursorPositionWithLine()+")");
	}
}
