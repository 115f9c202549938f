package com.qualara.statistics.datafile.jdbc.oabase;

/**
 * The order a catalog request's rows must come in. The server sorts them and the driver says
 * so by setSatisfied; the facade has nothing left to sort.
 */
public class BaseSortDescriptor {
	public void setSatisfied() {
	}
}
