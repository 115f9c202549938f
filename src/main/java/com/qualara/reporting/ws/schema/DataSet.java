package com.qualara.reporting.ws.schema;

/**
 * A report's named data set and the data source it reads.
 */
public class DataSet {

	private String name;
	private DataSource dataSource;

	/**
	 * Pairs the data set's name with the source its values are read from.
	 */
	public DataSet(String name, DataSource dataSource) {
		this.name = name;
		this.dataSource = dataSource;
	}

	public String getName() {
		return name;
	}

	public DataSource getDataSource() {
		return dataSource;
	}
}
