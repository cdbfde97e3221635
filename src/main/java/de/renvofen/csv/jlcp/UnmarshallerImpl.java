package de.renvofen.csv.jlcp;

import de.renvofen.csv.driver.CSVDriver;
import de.renvofen.csv.driver.parser.ParserException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;

/**
 * <p>
 * the Default Impl of the {@link Unmarshaller} interface, used
 * to read a CSV file, and to create the managed entities.
 * The actual reading is delegate to the {@link EntityReaderImpl} and
 * the general {@link CSVDriver} Parser implementation.
 * </p>
 *
 */
class UnmarshallerImpl implements Unmarshaller
{
    // the meta datastructure with all columns.
    private List<CSVEntityColumnData> columnDatas;

    // the class to be read.
    private Class<?> jlcpClass;

    /**
     * Standard Constructor. User can not instantiate this calls,
     * see {@link JLCPContext}.
     *
     * @param bindings the context creates its meta data structure.
     * @param dataType the class to be processed.
     */
    public UnmarshallerImpl(List<CSVEntityColumnData> bindings, Class<?> dataType) {
        // The context's own bindings list is kept, not a copy.
        this.columnDatas = bindings;
        this.jlcpClass = dataType;
    }

    @Override
    public EntityReader unmarshall(File dataFile) throws IOException, CSVProcessingException {
        return unmarshall(dataFile, CSVFormat.DefaultCSVFormt);
    }

    @Override
    public EntityReader unmarshall(File dataFile, CSVFormat csvFormat) throws IOException, CSVProcessingException {
        // FileReader(File) uses the platform default charset. A missing or unreadable file
        // surfaces as an unwrapped IOException.
        Reader input = new FileReader(dataFile);
        try {
            return unmarshall(input, csvFormat);
        } catch (CSVProcessingException | IOException e) {
            // No reader took the file over, so it is closed here.
            input.close();
            throw e;
        }
    }

    @Override
    public EntityReader unmarshall(Reader input) throws CSVProcessingException, IOException {
        return unmarshall(input, CSVFormat.DefaultCSVFormt);
    }

    @Override
    public EntityReader unmarshall(Reader input, CSVFormat csvFormat) throws CSVProcessingException, IOException {
        try {
            // The driver is built from the format's delimiter, separator and header flag.
            CSVDriver driver = new CSVDriver(input, 
                    csvFormat.dataFieldDelimitter, 
                    csvFormat.dataFieldSeperator, 
                    csvFormat.firstRecordContainsHeader);
            EntityReaderImpl reader = new EntityReaderImpl(driver, columnDatas, jlcpClass);
            // The reader is started before it is returned. Parser errors from creating the driver
            // or starting the reader become CSVProcessingException, while IOException passes
            // through unchanged.
            reader.start(csvFormat.firstRecordContainsHeader);
            return reader;
        } catch (ParserException e) {
            throw new CSVProcessingException(e);
        }
    }
}
