/*
 * Implements CSVMetaData by forwarding every call straight to the shared ParserContext and holding
 * no data of its own, so each answer reflects the context's state at the moment of the call, not
 * when the wrapper was made.
 */
package de.renvofen.csv.driver;

import de.renvofen.csv.driver.parser.ParserContext;

class CSVMetaDataImpl implements CSVMetaData {

	private ParserContext parserContext;
	
	public CSVMetaDataImpl(ParserContext parserContext) {
		this.parserContext = parserContext;
	}
	
	@Override
	public String getColumnNameFor(int column) {
		return parserContext.getColumnNameFor(column);
	}

	@Override
	public int getColumnIndexFor(String columnName) {
		return parserContext.getColumnIndexFor(columnName);
	}

	@Override
	public int getColumnCount() {
		return parserContext.getColumnCount();
	}

	@Override
	public char getFeldbegrenzerChar() {
		return parserContext.getFeldbegrenzerChar();
	}

	@Override
	public char getDatenfeldtrennerChar() {
		return parserContext.getDatenfeldtrennerChar();
	}

}
