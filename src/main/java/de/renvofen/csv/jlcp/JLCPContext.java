package de.renvofen.csv.jlcp;

import de.renvofen.csv.jlcp.annotation.CSVColumn;
import de.renvofen.csv.jlcp.annotation.CSVEntity;
import de.renvofen.csv.jlcp.converter.DataConverter;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * The JLCPContext is the common Class to provide un, and marshalling
 * operations. In Comparison to JAXB, only a single Class will be
 * marshalled or unmarshalled. So the Context represents the Class
 * to be de, or serialized.
 * </p>
 *
 */
public class JLCPContext 
{
    // All supported datatypes for format conversions. 
    // Getters returning any other type are rejected.
    private static final Set<Class<?>> supportedDataTypes  = new HashSet<Class<?>>();
    static {
        supportedDataTypes.add(Integer.class);
        supportedDataTypes.add(Long.class);
        supportedDataTypes.add(Short.class);
        supportedDataTypes.add(Double.class);
        supportedDataTypes.add(String.class);
        supportedDataTypes.add(Character.class);
        supportedDataTypes.add(BigDecimal.class);
        supportedDataTypes.add(Date.class);
        supportedDataTypes.add(Boolean.class);
    }

    // the Datastructure, which carries all informations, about the CSVEntity.
    // Methods, Annotations, Datatypes etc.
    private List<CSVEntityColumnData> bindings;

    // Factory, which creates DataConverter Instances, for De-, or serializing.
    private DataConverterFactory dataConverterFactory;

    // flag, whether the DataConverter, in the meta-Data structure is actually created.
    private boolean dataConverterGenerated = false;

    // flag, whether the given csv File should support a HEADER record or not.
    private boolean headerSupported = false;

    // the class to be de, or serialized.
    private Class<?> jlcpClass;

    /**
     * Private constructor. This would analyse the given
     * <code>jlcpClass</code> for the necessary annotations.
     *
     * @param jlcpClass
     * @throws CSVProcessingException
     */
    private JLCPContext(Class<?> jlcpClass) throws CSVProcessingException {
        // Only methods found by getMethods() are scanned, so inherited public getters count as
        // columns too. Setters are looked up with getDeclaredMethod, so they must be declared in
        // this class itself.
        this.jlcpClass = jlcpClass;

        // create the datastructure for the class
        bindings = new ArrayList<CSVEntityColumnData>();

        // we use the default datafactory
        dataConverterFactory = new DefaultDataConverterFactory();

        // now we get all the methods, to check which of them are annotated correctly
        // formed. We used the Javabean conventions to determine the correct setter-
        // and getter methods, except, that the BeanName is the name of the method, after
        // extracting the first 3 letters.
        for (Method method : jlcpClass.getMethods()) {
            // only methods, annotated with the CSVColumn annoation are considered.
            if (method.isAnnotationPresent(CSVColumn.class)) {
                Method setterMethod = null;         // the corresponding setter-method
                CSVColumn annotation = null;        // the CSVColumn annotation. Maybe this could be more interesting, so lets carry it.
                Class<?> dataType = null;           // the Datatype of the CSVEntity.

                // Method must have the correct prefix to be a getter-method. Does not have
                // a return value, cannot be a getter.
                // TODO could limit, that the method has no arguments.
                if ( ! method.getName().startsWith("get") || method.getReturnType() == null) {
                    throw new CSVProcessingException("CSVEntity only allowed on standard Bean Getter-Methods: " + method.getName());
                }

                // method must be public.
                if ((method.getModifiers() & Modifier.PUBLIC) != Modifier.PUBLIC) {
                    throw new CSVProcessingException("Method not public " + method.getName());
                }

                // check datatype of the method
                if ( ! supportedDataTypes.contains(method.getReturnType())) {
                    throw new CSVProcessingException("DataType not supported: " + method.getReturnType());
                }
                dataType = method.getReturnType();              // remember the datatype.

                // now search for the setter-Method.
                try {
                    // The setter's parameter type must equal the getter's return type exactly. For
                    // getName() returning String, setName(String) is looked up; setName(Object)
                    // does not match. Any lookup or visibility failure is reported as this one
                    // message.
                    setterMethod = jlcpClass.getDeclaredMethod("set" + method.getName().substring(3), method.getReturnType());
                    if ((setterMethod.getModifiers() & Modifier.PUBLIC) != Modifier.PUBLIC) {
                        throw new CSVProcessingException("Method not public " + setterMethod.getName());
                    }
                } catch (Exception e) {
                    throw new CSVProcessingException("No corresponding Setter-Method found for Getter " + method.getName());
                }

                // at last catch the Annotation
                annotation = method.getAnnotation(CSVColumn.class);

                // and create the binding. The DataConverter is created later.
                CSVEntityColumnData binding = new CSVEntityColumnData();
                binding.setCsvColumn(annotation);   // remember the annotation; contains the index value
                binding.setDataType(dataType);      // the datatype.
                binding.setGetterMethod(method);    // the getter
                binding.setSetterMethod(setterMethod); // and the setter method.
                bindings.add(binding);              // and add it to the colletion. 
            } // if
        } // for


        // now sort the bindings by their index, ascending
        Collections.sort(bindings, new Comparator<CSVEntityColumnData>() {
            @Override
            public int compare(CSVEntityColumnData o1, CSVEntityColumnData o2) {
                return o1.getColumnIndex() < o2.getColumnIndex() ? -1 : (o1.getColumnIndex() == o2.getColumnIndex() ? 0 : 1); 
            }
        });

        // all indices must be uniqe, starting with 0.
        for (int i = 0; i < bindings.size(); i++) {
            // Indices must be exactly 0..n-1. For indices {0, 2}, i=1 finds 2 and fails. For {0,
            // 0, 1}, i=1 finds 0, so a duplicate index fails the same way. No bindings passes with
            // no error.
            if (bindings.get(i).getColumnIndex() != i) {
                throw new CSVProcessingException("Index " + i + " expected, but got index " + bindings.get(i).getColumnIndex());
            }
        }

        // now for the Columnname.
        Set<String> colNames = new HashSet<String>();
        String colName = null;
        for (CSVEntityColumnData column : bindings) {
            colName = column.getColumnName();
            // Headers are supported only if every column has a non-empty name. The first blank
            // name stops the scan, so names after it are never checked for duplicates. With no
            // bindings the flag stays false.
            if (colName == null || "".equals(colName)) {
                headerSupported = false;
                break;
            }
            // Duplicate names before any blank name are rejected, even if a later blank name turns
            // header support off.
            if ( ! colNames.add(colName)) {
                throw new CSVProcessingException("Column name " + colName + " is defined twice!");
            }
            headerSupported = true;
        } // for
    } // JLCPContext

    /**
     * Return the currently active {@link DataConverterFactory}.
     *
     * @return {@link DataConverterFactory} instance; never null.
     */
    public DataConverterFactory getDataConverterFactory() {
        return dataConverterFactory;
    }

    /**
     * Set a own user implementation of a {@link DataConverterFactory}.
     * Can be used, to return other, or customized implementations
     * of the DataConverts.
     *
     * @param dataConverterFactory new {@link DataConverterFactory} instance.
     */
    public void setDataConverterFactory(DataConverterFactory dataConverterFactory) {
        this.dataConverterFactory = dataConverterFactory;
    }

    /**
     * Return, whether this Class supports the Headerline or not.
     *
     * @return headerSupported, true, when the class supports Headers, else false.
     */
    public boolean isHeaderSupported() {
        return headerSupported;
    }

    /**
     * Create a new Unmarshaller instance. This would use the default Configuration,
     * for the CSVFormat. Use this now, to provide a Reader, to read the
     * Entities from an CSV-file.
     *
     * @return <code>Unmarshaller</code> instance. never null.
     *
     * @throws CSVProcessingException
     */
    public Unmarshaller createUnmarshaller() throws CSVProcessingException {
        // first create the DataConverters for all columns. That is done
        // when an unmarshaller instance will be generated.
        if ( ! dataConverterGenerated) {
            CSVEntityColumnData binding = null;
            try {
                for (int i = 0; i < bindings.size(); i++) {
                    binding = bindings.get(i);
                    DataConverter converter = dataConverterFactory.createConverter( 
                            binding.getColumnIndex(),
                            binding.getColumnName(),
                            binding.getDataType());

                    // ok; we get the DataConverter instance. So we now configure it with the
                    // parameters, which are given by the Annoation.
                    CSVColumn column = binding.getCsvColumn();
                    converter.setStrict(column.strict());
                    converter.setNullable(column.nullable());
                    // Format and default value are passed on only when non-empty, so the converter
                    // keeps its own setting otherwise. Strict, nullable and length are always set;
                    // length is 0 unless given.
                    if (! "".equals(column.format())) {
                        converter.setFormat(column.format());
                    }
                    if (! "".equals(column.defaultValue())) {
                        converter.setDefaultValue(column.defaultValue());
                    }

                    converter.setLength(column.length());

                    // ok, all set; now give the dataconverter to the binding, so it could be
                    // used for reading the colum.
                    binding.setConverter(converter);
                } // for

                // Set only after every column has a converter. If one fails, the flag stays false
                // and the next call rebuilds all converters from the start.
                dataConverterGenerated = true;
            } catch (Exception e) {
                // Catch any exception and process them. Cause is wrapped into a CSVProcessingException
                StringBuilder b = new StringBuilder();
                b.append("Error creating DataConverter");
                // binding is the column whose converter failed. It is never null here, because it
                // is assigned before the factory call.
                if (binding.haveColumnName()) {
                    b.append(" for Column ").append(binding.getColumnName());
                }
                b.append(" on Index ").append(binding.getColumnIndex());
                b.append(": ").append(e.getLocalizedMessage());
                throw new CSVProcessingException(b.toString(), e);
            }
        }

        // streams are not opened or closed 
        return new UnmarshallerImpl(bindings, jlcpClass);
    }

    /**
     * Create a Marshaller instance, which used to serialize Instances of the unmarshalled
     * class, into a CSV file.
     * @return <code>Marshaller</code> instance; never null.
     * @throws CSVProcessingException
     */
    public Marshaller createMarshaller() throws CSVProcessingException {
        if ( ! dataConverterGenerated) {
            for (CSVEntityColumnData binding : bindings) { 
                DataConverter converter = dataConverterFactory.createConverter( 
                        binding.getColumnIndex(),
                        binding.getColumnName(),
                        binding.getDataType());

                // ok; we get the DataConverter instance. So we now configure it with the
                // parameters, which are given by the Annoation.
                CSVColumn column = binding.getCsvColumn();
                converter.setStrict(column.strict());
                converter.setNullable(column.nullable());
                if (! "".equals(column.format())) {
                    converter.setFormat(column.format());
                }
                if (! "".equals(column.defaultValue())) {
                    converter.setDefaultValue(column.defaultValue());
                }

                converter.setLength(column.length());

                // ok, all set; now give the dataconverter to the binding, so it could be
                // used for converting the colum.
                binding.setConverter(converter);
            } // for
            dataConverterGenerated = true;
        }
        return new MarshallerImpl(this, bindings, jlcpClass);
    }

    /**
     * Factory function to get an new instance of the <code>JLCPContext</code> Object.
     *
     * @param jlcpClass the class, for which the constext should be created.
     * @return the context; never null.
     * @throws CSVProcessingException if the class does not have the CSVEntity annotation,
     *         or its annotated methods are invalid.
     */
    public static JLCPContext newInstance(Class<?> jlcpClass) throws CSVProcessingException {
        // The class must carry CSVEntity. A null class fails here with a NullPointerException.
        if (jlcpClass.isAnnotationPresent(CSVEntity.class)) {
            return new JLCPContext(jlcpClass);
        } else {
            throw new CSVProcessingException("Class " + jlcpClass + " dos not have the CSVEntity annotation");
        }
    }
}
