/*
 * Holds one result column's description in public fields that are filled and read directly.
 * isNullable is an int, so it can carry the nullability codes that ResultSetMetaData uses.
 */
package com.qualara.statistics.datafile.jdbc.oabase;

/**
 * The description of a result column, as ResultSetMetaData gives it.
 */
public abstract class BaseColumn {
	public int type;
	public int baseDataType;
	public String catalogName;
	public int displaySize;
	public String label;
	public String name;
	public String typeName;
	public int precision;
	public int scale;
	public String schemaName;
	public String tableName;
	public boolean isAutoIncrement;
	public boolean isCaseSensitive;
	public boolean isCurrency;
	public boolean isDefinitelyWritable;
	public boolean isReadOnly;
	public boolean isWritable;
	public boolean isSigned;
	public int isNullable;
	public int isSearchable;
}
