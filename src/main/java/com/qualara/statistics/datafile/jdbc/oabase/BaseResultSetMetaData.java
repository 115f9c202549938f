package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * The java.sql.ResultSetMetaData of a result, from its columns' descriptions.
 */
public class BaseResultSetMetaData implements ResultSetMetaData {
	private final BaseColumns columns;

	BaseResultSetMetaData(BaseColumns columns) {
		this.columns = columns;
	}

	private BaseColumn column(int i) throws SQLException {
		if (i < 1 || i > columns.count(0))
			throw BaseExceptions.notSupported();
		return columns.get(i);
	}

	public int getColumnCount() { return columns.count(0); }
	public boolean isAutoIncrement(int i) throws SQLException { return column(i).isAutoIncrement; }
	public boolean isCaseSensitive(int i) throws SQLException { return column(i).isCaseSensitive; }
	public boolean isSearchable(int i) throws SQLException { return column(i).isSearchable != 1; }
	public boolean isCurrency(int i) throws SQLException { return column(i).isCurrency; }
	public int isNullable(int i) throws SQLException { return column(i).isNullable; }
	public boolean isSigned(int i) throws SQLException { return column(i).isSigned; }
	public int getColumnDisplaySize(int i) throws SQLException { return column(i).displaySize; }
	public String getColumnLabel(int i) throws SQLException {
		BaseColumn c = column(i);
		return c.label == null || c.label.length() == 0 ? c.name : c.label;
	}
	public String getColumnName(int i) throws SQLException { return column(i).name; }
	public String getSchemaName(int i) throws SQLException { return column(i).schemaName; }
	public int getPrecision(int i) throws SQLException { return column(i).precision; }
	public int getScale(int i) throws SQLException { return column(i).scale; }
	public String getTableName(int i) throws SQLException { return column(i).tableName; }
	public String getCatalogName(int i) throws SQLException { return column(i).catalogName; }
	public int getColumnType(int i) throws SQLException { return column(i).type; }
	public String getColumnTypeName(int i) throws SQLException { return column(i).typeName; }
	public boolean isReadOnly(int i) throws SQLException { return column(i).isReadOnly; }
	public boolean isWritable(int i) throws SQLException { return column(i).isWritable; }
	public boolean isDefinitelyWritable(int i) throws SQLException { return column(i).isDefinitelyWritable; }

	// Not supported by this driver.

	public String getColumnClassName(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public <T> T unwrap(Class<T> arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean isWrapperFor(Class<?> arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}
}
