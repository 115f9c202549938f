package com.qualara.statistics.datafile.jdbc.oabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a result, by position from 1.
 */
public class BaseColumns {
	private final List<BaseColumn> columns = new ArrayList<BaseColumn>();

	public void add(BaseColumn column) {
		columns.add(column);
	}

	/** The number of columns (the argument is not used). */
	public int count(int unused) {
		return columns.size();
	}

	public BaseColumn get(int position) {
		// Positions start at 1, as in JDBC; 0 or a position past the count throws
		// IndexOutOfBoundsException.
		return columns.get(position - 1);
	}
}
