package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseColumn;
import com.qualara.statistics.datafile.jdbc.oabase.BaseColumns;
import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;
import com.qualara.statistics.datafile.openaccess.variables.CursorVariables;

import java.io.IOException;
import java.sql.SQLException;

/**
 * The columns which are needed for the data retrieval of a statement.
 */
public class OpenAccessColumns extends BaseColumns implements CursorVariables {

	/**
	 * Flag showing whether there is a long column among the variables.
	 */
	private boolean containsLongColumns;

	/**
	 * Flag showing whether there is a normal data column among the variables.
	 */
	private boolean containsNormalColumns;

	/**
	 * Caching of normal columns, which means not long and not pseudo.
	 */
	private UnSyncVector normalColumns;

	/**
	 * Adds a column and records whether it is a long or a normal column.
	 */
	public void add(BaseColumn column) {
		// Every column added must be an OpenAccessColumn; any other BaseColumn throws
		// ClassCastException.
		OpenAccessColumn varColumn = (OpenAccessColumn) column;
		// A column that is both long and pseudo counts as long. The flags are only ever set to
		// true, never cleared.
		if (varColumn.isLong()) {
			containsLongColumns = true;
		} else if (!varColumn.isPseudo()) {
			containsNormalColumns = true;
		}
		super.add(column);
	}

	/** 
	 * Returns the flag showing whether there is a long column among the variables.
     * 
	 * @return the containsLongColumns true if there is a long column, otherwise false.
	 */
	public boolean containsLongColumns() {
		return containsLongColumns;
	}

	/**
	 * Returns the flag showing whether there is a normal data column among
	 * the variables ('normal' = not long, not pseudo).
     * 
	 * @return the containsNormalColumns true if there is a normal data column, otherwise false.
	 */
	public boolean containsNormalColumns() {
		return containsNormalColumns;
	}

	/**
	 * Returns all the 'normal' columns; the result is cached.
	 * 
	 * 'normal' = not long, not pseudo
     * 
	 * @return all the 'normal' columns, empty if there are none.
	 */
	public UnSyncVector getNormalColumns() {
		// The cache is never invalidated, so columns added after the first call are missing from
		// it.
		if (normalColumns != null) {
			return normalColumns;
		}
		final int nCols = count(0);
		normalColumns = new UnSyncVector();

		// Column numbers are 1-based and run up to count(0).
		for (int c = 1; c <= nCols; c++) {
			final OpenAccessColumn col = (OpenAccessColumn) get(c);
			if (!(col.isLong() || col.isPseudo())) {
				normalColumns.addElement(col);
			}
		}

		return normalColumns;
	}

	/**
	 * The data transferred for the previous fetch operation has been read and must be deleted.
	 */
	public void clearData() {
		final int nCols = count(0);
		for (int c = 1; c <= nCols; c++) {
			final OpenAccessColumn col = (OpenAccessColumn) get(c);
			col.clearData();
		}
	}

	/**
	 * Read the values for all non-long, non-pseudo columns from the input buffer.
     * 
	 * @param buffer
	 *            The buffered data which are read from the data server.
	 * @throws java.io.IOException
	 *             If exceptions occur in the IO system.
	 * @throws java.sql.SQLException
	 *             If processing fails.
	 */
	public void readNormalVariablesFromStream(SspInputStream buffer) throws IOException, SQLException,
			UtilException {
		final int nCols = count(0);
		for (int c = 1; c <= nCols; c++) {
			final OpenAccessColumn col = (OpenAccessColumn) get(c);
			// Long and pseudo columns carry no value in this part of the stream, and skipping them
			// keeps the reads in step with the buffer.
			if (col.isLong() || col.isPseudo()) {
				continue;
			}
			col.readObjectAndIndicatorFrom(buffer);
		}
	}

	/**
	 * @see CursorVariables#getData(int, int, int, DiagnosticList)
	 */
	public BaseData getData(int colNr, int targetType, int rowNr, DiagnosticList warnings)
			throws SQLException {
		final OpenAccessColumn col = (OpenAccessColumn) get(colNr);
		return col.getData(targetType, rowNr, warnings);
	}

	/**
	 * @see CursorVariables#cacheData(int, int, DiagnosticList)
	 */
	public void cacheData(int colNr, int rowNr, DiagnosticList warnings) throws SQLException {
		final OpenAccessColumn col = (OpenAccessColumn) get(colNr);
		col.cacheData(rowNr, warnings);
	}

	/**
	 * @see CursorVariables#clearCache()
	 */
	public void clearCache() {
		final int nCols = count(0);
		for (int c = 1; c <= nCols; c++) {
			final OpenAccessColumn col = (OpenAccessColumn) get(c);
			col.clearCache();
		}
	}

	/**
	 * @see CursorVariables#cleanUp()
	 */
	public void cleanUp() {
		final int nCols = count(0);
		for (int c = 1; c <= nCols; c++) {
			final OpenAccessColumn col = (OpenAccessColumn) get(c);
			col.cleanUp();
		}
	}
}
