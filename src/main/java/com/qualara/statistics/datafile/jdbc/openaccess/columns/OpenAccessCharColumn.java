package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.ObjectArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.sql.SQLException;

public class OpenAccessCharColumn extends OpenAccessColumn  {
	private ObjectArray array = new ObjectArray();

	public OpenAccessCharColumn(StatementContext stmtCtxt, OpenAccessColumnDescribe describe, int maxFieldSize) throws SQLException {
		super(stmtCtxt, describe, maxFieldSize, 10);
	}

	/**
	 * Set the subcommand SQLNKTYPE_TAG and SQLNKSIZE_TAG that correspond to this
	 * metadata for a statement.
	 */
	protected void setBindInfo() {
		// For a char fetch we will always bind an fixed or character variable.
		sqlnkType = 4;
		sqlnkSize = precision;

		// Apply the maxFieldSize, if specified
		if (maxFieldSize != 0 ) {
			// A maxFieldSize of zero means no limit; otherwise strings are read at most
			// min(precision, maxFieldSize) long, e.g. 100 and 40 give 40.
			sqlnkSize = Math.min(sqlnkSize, maxFieldSize);
		}
	}

	private String readString(SspInputStream stream) throws IOException, UtilException {
		// Read with the column's transliterator, restoring the stream's own afterwards.
		UtilTransliterator svut = stream.getTransliterator();
		// When the stream already uses this column's transliterator there is nothing to swap or
		// restore.
		if (svut == ut) return stream.readSSPString(sqlnkSize);

		try {
			// The finally block restores the stream's transliterator even if the read throws, so
			// later columns read with their own encoding.
			stream.setTransliterator(ut);
			return stream.readSSPString(sqlnkSize);
		}
		finally {
			stream.setTransliterator(svut);
		}
	}

	protected void readDataFromStream(SspInputStream stream) throws IOException, UtilException {
		array.add(readString(stream));
	}

	protected void readNull() {
		array.add(null);
	}

	public BaseData getData(int outputType, int row, DiagnosticList diags) throws SQLException {
		// A null row passes a null string through; outputType is not used.
		myBaseData.setString((String)array.get(row));
		return myBaseData;
	}

	public void clearData() {
		array.reset();
	}
}
