package de.renvofen.csv.driver.parser;

/**
 * One state of the field parser; each method handles one kind of input character.
 */
public interface Parser {

	/**
	 * Verarbeitet das Zeichen als Feldbegrenzer
	 * @param feldbegrenzer
	 * @throws ParserException
	 */
	void readFeldbegrenzer(char feldbegrenzer) throws ParserException;
	
	void readDatenfeldtrenner(char datenfeldtrenner) throws ParserException;
	
	void eol() throws ParserException;
	
	void read(char c) throws ParserException;
	
	/**
	 * Entry hook; a state uses it to prepare the context when it becomes current.
	 */
	void stepInAction();
	
	void stepOutAction();
}
