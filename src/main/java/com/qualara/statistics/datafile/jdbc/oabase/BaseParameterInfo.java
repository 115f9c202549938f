/*
 * Holds one parameter's description as public fields, with no checks or behavior of its own.
 */
package com.qualara.statistics.datafile.jdbc.oabase;

/**
 * The description of a parameter.
 */
public class BaseParameterInfo {
	public int sqlType;
	public int mode;
	public int nullable;
	public boolean signed;
	public int precision;
	public int scale;
	public String nativeTypeName;
	public String typeClassName;
}
