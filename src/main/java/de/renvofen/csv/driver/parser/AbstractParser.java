/*
 * Base for the parser states: every input event by default throws a ParserException naming the
 * event and the context's cursor position, so each state overrides only the events it accepts and
 * everything else is a syntax error. Entry and exit hooks default to doing nothing, and the shared
 * context is the only state held here.
 */
package de.renvofen.csv.driver.parser;

public abstract class AbstractParser implements Parser {

	protected ParserContext context;
	
	
	
	public AbstractParser(ParserContext context) {
		this.context = context;
	}

	@Override
	public void readFeldbegrenzer(char feldbegrenzer) throws ParserException {
		throw new ParserException("Nicht implementierte Methode readFeldbegrenzer() in diesem Zustand ("+context.getCursorPositionWithLine()+")");
	}

	@Override
	public void readDatenfeldtrenner(char datenfeldtrenner) throws ParserException {
		throw new ParserException("Nicht implementierte Methode readDatenfeldtrenner() in diesem Zustand ("+context.getCursorPositionWithLine()+")");
	}

	@Override
	public void eol() throws ParserException {
		throw new ParserException("Nicht implementierte Methode readDatensatztrenner() in diesem Zustand ("+context.getCursorPositionWithLine()+")");
	}

	@Override
	public void read(char c) throws ParserException {
		throw new ParserException("Nicht implementierte Methode read() in diesem Zustand ("+context.getCursorPositionWithLine()+")");
	}

	@Override
	public void stepInAction() {
		//do nothing
	}

	@Override
	public void stepOutAction() {
		//do nothing
	}

}
