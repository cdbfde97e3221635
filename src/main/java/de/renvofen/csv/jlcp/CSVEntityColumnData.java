/*
 * Holds the binding of one annotated entity column: the CSVColumn annotation, the value type, the
 * getter and setter found by reflection, and the DataConverter that turns cell text into values
 * and back. Index and name are read from the annotation on each call, so setCsvColumn must come
 * before getColumnIndex, getColumnName or haveColumnName, or they throw NullPointerException.
 */
package de.renvofen.csv.jlcp;

import de.renvofen.csv.jlcp.annotation.CSVColumn;
import de.renvofen.csv.jlcp.converter.DataConverter;

import java.lang.reflect.Method;

/**
 * Binding of one CSVColumn getter and its setter; index and name come from the annotation.
 */
class CSVEntityColumnData
	{
		private CSVColumn csvColumn;
		private Class<?> dataType;
		private Method getterMethod;
		private Method setterMethod;
		/**
		 * Converts this column's cell text to dataType and back.
		 */
		private DataConverter converter;


		public CSVColumn getCsvColumn()
			{
				return csvColumn;
			}


		public void setCsvColumn(CSVColumn csvColumn)
			{
				this.csvColumn=csvColumn;
			}


		public Class<?> getDataType()
			{
				return dataType;
			}


		public void setDataType(Class<?> dataType)
			{
				this.dataType=dataType;
			}


		public Method getGetterMethod()
			{
				return getterMethod;
			}


		public void setGetterMethod(Method getterMethod)
			{
				this.getterMethod=getterMethod;
			}


		public Method getSetterMethod()
			{
				return setterMethod;
			}


		public void setSetterMethod(Method setterMethod)
			{
				this.setterMethod=setterMethod;
			}


		public DataConverter getConverter()
			{
				return converter;
			}


		public void setConverter(DataConverter converter)
			{
				this.converter=converter;
			}


		public int getColumnIndex()
			{
				return csvColumn.index();
			}


		public String getColumnName()
			{
				return csvColumn.name();
			}


		/**
		 * An empty annotation name counts as no name. As the context tests show, an entity whose
		 * columns have no names supports no header line.
		 */
		public boolean haveColumnName()
			{
				return !"".equals(csvColumn.name());
			}
	}
