package de.renvofen.csv.jlcp.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * CSVColum has to appear only on methods, of a CSVEntity.
 * </p>
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CSVColumn {
	/**
	 * <p>
	 * Defines, in which colum of the the CSV this CSVEntity is stored. The
	 * index is 0 based. It is NOT allowed to use an Index twice; the system
	 * would throw an exception, since it cannot decide, which value to read
	 * then. Every column has to have an CSVColumn attached.
	 * </p>
	 * 
	 * @return element index; can never be negative.
	 */
	public int index();

	/**
	 * <p>
	 * Defines the name of the column.
	 * </p>
	 * <p>
	 * This name is used, to extract the columns, if there is a header-Row.
	 * If any column has no columnName, the header row is not supported. If
	 * different columns have the same columnName, the {@link JLCPContext}
	 * will throw an Exception.
	 * </p>
	 * 
	 * @return human readable name; should not be null or empty; but allowed;
	 */
	public String name() default "";

	/**
	 * <p>
	 * Whether the entity is a strict entity or not. For example, if the entity
	 * demands an attribute of <code>Integer</code> type, then the string
	 * <code>Hello</code> could NOT be converted into an number. If the entity
	 * is strict, a user error must be raised, if the string does not represent
	 * a valid <code>Integer</code> value. For Default values, this setting also
	 * applies. If a <code>defaultValue</code> is specified, which not conforms
	 * to the datatype of the column, an exception is raised as well, if the
	 * strict flag is set to <code>true</code>.
	 * <p>
	 * Default value is <code>true</code>.
	 * </p>
	 */
	boolean strict() default true;

	/**
	 * <p>
	 * Whether the column could contain empty data or not. If the nullable
	 * flag is set to <code>false</code>, and the entity contains no value, a
	 * user error must be raised.
	 * </p>
	 * <p>
	 * Default value is <code>true</code>
	 * </p>
	 */
	boolean nullable() default true;

	/**
	 * Maximum Record length, handed to the DataConverter of the column.
	 * Default value is <code>0</code>.
	 */
	int length() default 0;

	/**
	 * <p>
	 * It is possible to define the format for a column. The format indicates
	 * how the data content of the column should be interpreted. For example, if
	 * the column contents the following date "20120201", a format indication
	 * "yyyyMMdd" will help the system to convert the date string to a java.util
	 * Date object.
	 * </p>
	 * <p>
	 * The format is just a String representation of the content data. By default
	 * no format is defined.
	 * </p>
	 *
	 * @return format indicator.
	 */
	String format() default "";

	/**
	 * <p>
	 * Since the CSV string format does not permit to detect empty cells from nulls,
	 * it is possible to define default value for a column. The default values is used
	 * to fill empty cells of blank records. 
	 * </p>
	 * <p>
	 * By default no default value is set for the column.
	 * </p>
	 *
	 * @return a string representing the default value for an empty column/record.
	 */
	String defaultValue() default "";
}
