package com.qualara.statistics.datafile.jdbc.oabase;

/**
 * A parameter value as the caller set it: its SQL type and scale, and the value (see BaseData).
 */
public class BaseParameter extends BaseData {
	public int sqlType;
	/**
	 * Not set by the constructor: it stays 0 unless assigned afterwards.
	 */
	public int scale;

	public BaseParameter(int sqlType, int type, Object data, BaseConnection connection) {
		super(type, data, connection);
		this.sqlType = sqlType;
	}
}
