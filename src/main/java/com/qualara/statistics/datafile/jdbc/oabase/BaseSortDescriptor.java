package com.qualara.statistics.datafile.jdbc.oabase;

/**
 * The order a catalog request's rows must come in; satisfied once the server sorts them.
 */
public class BaseSortDescriptor {
	private boolean satisfied;

	public void setSatisfied() {
		satisfied = true;
	}

	public boolean isSatisfied() {
		return satisfied;
	}
}
