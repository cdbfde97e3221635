/*
 * State at the beginning of a field; its entry hook opens a new field in the context. A leading
 * feldbegrenzer opens an enclosed field, any other character starts a plain one, and a
 * datenfeldtrenner or end of line at once finishes an empty field, so with datenfeldtrenner ','
 * the record a,,b has an empty middle cell.
 */
package de.renvofen.csv.driver.parser;

public class DatenfeldStart extends AbstractParser {

	DatenfeldStart(ParserContext context) {
		super(context);
	}
	
	@Override
	public void readFeldbegrenzer(char feldbegrenzer) throws ParserException {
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
		context.append(c);
		context.setNewParserState(context.getParser_datenfeldRead());
	}
	
	@Override
	public void stepInAction() {
		context.startNewDataField();
	}

}
