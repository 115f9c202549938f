package com.qualara.reporting.ws.schema;

/**
 * What the prompts need to know of a report: its data sets.
 */
public class ReportMetadata {

	private DataSet[] dataSets;

	/**
	 * The array is kept as passed, so later changes to it show here.
	 */
	public ReportMetadata(DataSet[] dataSets) {
		this.dataSets = dataSets;
	}

	public DataSet[] getDataSets() {
		return dataSets;
	}
}
