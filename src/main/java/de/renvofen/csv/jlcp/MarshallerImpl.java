package de.renvofen.csv.jlcp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * <p>
 * Default Implementation of the {@link Marshaller} Interface.
 * Creates an {@link EntityWriter} instance, used to write 
 * managed entities into the given csv file.
 * </p>
 *
 */
class MarshallerImpl implements Marshaller {
    private List<CSVEntityColumnData> columnDatas;
    private Class<?> jlcpClass;
    private JLCPContext context;
    
    /**
     * Standard Constructor. User can not instantiate this calls,
     * see {@link JLCPContext}.
     *
     * @param context used {@link JLCPContext}
     * @param columnDatas used meta data container.
     * @param jlcpClass context class.
     */
    public MarshallerImpl(JLCPContext context, List<CSVEntityColumnData> columnDatas, Class<?> jlcpClass) {
        this.context        = context;
        this.columnDatas    = columnDatas;
        this.jlcpClass      = jlcpClass;
    }

    @Override
    public EntityWriter marshall(File file) throws CSVProcessingException {
        // Uses the shared default CSVFormat.
        return marshall(file, CSVFormat.DefaultCSVFormt);
    }

    @Override
    public EntityWriter marshall(File file, CSVFormat csvFormat) throws CSVProcessingException {
        try {
            // FileWriter(File) uses the platform default charset. A failure to open the file is
            // wrapped in CSVProcessingException rather than thrown as IOException.
            return marshall(new FileWriter(file), csvFormat);
        } catch (IOException e) {
            throw new CSVProcessingException(e);
        }
    }

    @Override
    public EntityWriter marshall(Writer output) throws CSVProcessingException, IOException {
        return marshall(output, CSVFormat.DefaultCSVFormt);
    }

    @Override
    public EntityWriter marshall(Writer output, CSVFormat csvFormat) throws CSVProcessingException, IOException {
        // The writer also receives the context, not only the column bindings.
        return new EntityWriterImpl(context, output, columnDatas, jlcpClass, csvFormat);
    }
}
