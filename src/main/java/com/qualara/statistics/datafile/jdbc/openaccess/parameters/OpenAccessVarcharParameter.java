/*
 * Binds a JDBC VARCHAR parameter with base data type 10 and bind type 4, size 0. convertDataIn
 * converts the input to a String and stores it back. Strings are written and read with the
 * parameter's own transliterator ut. The stream's current transliterator is swapped in only for
 * the duration of that one value.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;

public class OpenAccessVarcharParameter extends OpenAccessParameter {

	public OpenAccessVarcharParameter(final StatementContext context, final int position, final int length,
			final BaseExceptions exceptions) throws SQLException {
		super(context, position, Types.VARCHAR, 0, length, exceptions);
		baseDataType = 10;
	}

	@Override
	protected void setBindInfo() {
		sqlnkType = 4;
		sqlnkSize = 0;
	}

	@Override
	protected void convertDataIn() throws SQLException {
		String s = bdIn.getString(4096, exceptions);
		bdIn.setString(s);
	}

	@Override
	protected void writeToStream(final SspOutputStream stream) throws IOException, UtilException {
		// When the stream already uses ut, nothing is swapped. Otherwise ut is installed and the
		// previous transliterator is restored in finally, so a failed write cannot leave later
		// values on the wrong transliterator.
		UtilTransliterator saved = stream.getTransliterator();
		if (saved == ut) {
			stream.writeSSPString(bdIn.getStringNoConvert());
		} else {
			try {
				stream.setTransliterator(ut);
				stream.writeSSPString(bdIn.getStringNoConvert());
			} finally {
				stream.setTransliterator(saved);
			}
		}
	}

	@Override
	protected void readFromStream(final SspInputStream stream) throws IOException, UtilException {
		// Reads mirror writeToStream: ut is applied only for this string, and the saved
		// transliterator comes back even if the read throws.
		UtilTransliterator saved = stream.getTransliterator();
		if (saved == ut) {
			bdOut.setString(stream.readSSPString());
		} else {
			try {
				stream.setTransliterator(ut);
				bdOut.setString(stream.readSSPString());
			} finally {
				stream.setTransliterator(saved);
			}
		}
	}
}
