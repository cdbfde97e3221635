package de.renvofen.csv.jlcp;

import java.io.File;
import java.io.IOException;
import java.io.Reader;

/**
 * Use to de-serialize entities of the managed class.
 * Provides an {@link EntityReader} instance to read all
 * available entities.
 *
 */
public interface Unmarshaller 
{
    /**
     * Returns an <code>EntityReader<code> Instance, to read the
     * entities from the given file. Uses the {@link Charset.defaultCharset()} as
     * Charset. User must take care, that the file exists, and is readable
     * for the JVM. Uses the Default configuration.
     *
     * @param dataFile {@link File} instance, which denotes to the characters storage.
     * @return {@link EntityReader} instance; never null.
     *
     * @throws CSVProcessingException if an error occours.
     * @throws IOException on low level IO errors.
     */
    public EntityReader unmarshall(File dataFile) throws CSVProcessingException, IOException;

    /**
     * Returns an <code>EntityReader<code> Instance, to read the
     * entities from the given file. Uses the {@link Charset.defaultCharset()} as
     * Charset. User must take care, that the file exists, and is readable
     * for the JVM. Uses the given <code>csvFormat</code>
     * configuration instead  the Default configuration.
     *
     * @param dataFile {@link File} instance, which denotes to the characters storage.
     * @param csvFormat the {@link CSVFormat} Configuration instance.
     * @return {@link EntityReader} instance; never null.
     *
     * @throws CSVProcessingException if an error occours.
     * @throws IOException on low level IO errors.
     */
    public EntityReader unmarshall(File dataFile, CSVFormat csvFormat) throws CSVProcessingException, IOException;

    /**
     * Returns an <code>EntityReader<code> Instance, to read the
     * entities from the given Reader. Uses the Default configuration.
     *
     * @param input {@link Reader} instance, which denotes to the characters storage.
     * @return {@link EntityReader} instance; never null.
     *
     * @throws CSVProcessingException if an error occours.
     * @throws IOException on low level IO errors.
     */
    public EntityReader unmarshall(Reader input) throws CSVProcessingException, IOException;

    /**
     * Returns an <code>EntityReader<code> Instance, to read the
     * entities from the given Reader. Uses the given <code>csvFormat</code>
     * configuration instead  the Default configuration.
     *
     * @param input {@link Reader} instance, which denotes to the characters storage.
     * @param csvFormat the {@link CSVFormat} Configuration instance.
     * @return {@link EntityReader} instance; never null.
     *
     * @throws CSVProcessingException if an error occours.
     * @throws IOException on low level IO errors.
     */
    public EntityReader unmarshall(Reader input, CSVFormat csvFormat) throws CSVProcessingException, IOException;
}
