package com.qualara.statistics.datafile.jdbcx.oabase;

/**
 * A data source of a driver; its name (the class name) gives the driver's root name.
 */
public abstract class BaseDataSource {
	@Override
	public String toString() {
		return getClass().getName();
	}
}
