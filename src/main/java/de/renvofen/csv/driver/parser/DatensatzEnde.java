/*
 * Reached after a record's last field; entering it calls the context's eorReached().
 */
package de.renvofen.csv.driver.parser;

public class DatensatzEnde extends AbstractParser {

	DatensatzEnde(ParserContext context) {
		super(context);
	}
	
	@Override
	public void stepInAction() {
		context.eorReached();
	}
	
}
