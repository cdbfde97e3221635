package de.renvofen.csv.jlcp;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

/**
 * Use to serialize Instances of the managed entity class, into a
 * CSV file.
 *
 */
public interface Marshaller 
{
    /**
     * Returns an <code>EntityWriter<code> Instance, to write the
     * entities into the given file. Uses the {@link Charset.defaultCharset()} as
     * Charset. User must take care, that the file is writeable
     * for the JVM. Uses the Default configuration.
     *
     * @param dataFile {@link File} instance, which denotes to the characters storage.
     * @return {@link EntityWriter} instance; never null.
     * 
     * @throws CSVProcessingException if an error occours.
     */
    public EntityWriter marshall(File dataFile) throws CSVProcessingException, IOException;

    /**
     * Returns an <code>EntityWriter<code> Instance, to write the
     * entities into the given file. Uses the {@link Charset.defaultCharset()} as
     * Charset. User must take care, that the file is writeable
     * for the JVM. Uses the given <code>csvFormat</code>
     * configuration instead  the Default configuration.
     *
     * @param dataFile {@link File} instance, which denotes to the characters storage.
     * @param csvFormat {@link CSVFormat} configuration instance.
     * @return {@link EntityWriter} instance; never null.
     *
     * @throws CSVProcessingException if an error occours.
     */
    public EntityWriter marshall(File dataFile, CSVFormat csvFormat) throws CSVProcessingException, IOException;

    /**
     * Returns an <code>EntityWriter<code> Instance, to write the
     * entities into the given Writer. Uses the Default configuration.
     *
     * @param output {@link Writer} instance, which denotes to the characters storage.
     * @return {@link EntityWriter} instance; never null.
     * 
     * @throws CSVProcessingException if an error occours.
     */
    public EntityWriter marshall(Writer output) throws CSVProcessingException, IOException;

    /**
     * Returns an <code>EntityWriter<code> Instance, to write the
     * entities into the given Writer. Uses the given <code>csvFormat</code>
     * configuration instead  the Default configuration.
     *
     * @param output {@link Writer} instance, which denotes to the characters storage.
     * @param csvFormat {@link CSVFormat} configuration instance.
     * @return {@link EntityWriter} instance; never null.
     * 
     * @throws CSVProcessingException if an error occours.
     */
    public EntityWriter marshall(Writer output, CSVFormat csvFormat) throws CSVProcessingException, IOException;
}
