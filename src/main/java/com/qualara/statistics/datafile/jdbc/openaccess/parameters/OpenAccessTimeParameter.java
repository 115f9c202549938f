/*
 * Binds a JDBC TIME parameter with base data type 12 and bind type 8, size 3. convertDataIn first
 * turns the caller's value into a Time and stores it back. writeToStream then sends it as three
 * one-byte fields (hours, minutes, seconds), and readFromStream rebuilds a Time from the same
 * three fields.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;

public class OpenAccessTimeParameter extends OpenAccessParameter {

	public OpenAccessTimeParameter(final StatementContext context, final int position, final int length,
			final BaseExceptions exceptions) throws SQLException {
		super(context, position, Types.TIME, 0, length, exceptions);
		baseDataType = 12;
	}

	@Override
	protected void setBindInfo() {
		sqlnkType = 8;
		sqlnkSize = 3;
	}

	@Override
	protected void convertDataIn() throws SQLException {
		// Conversion errors are reported through exceptions. Storing the result back lets
		// writeToStream use getTimeNoConvert without converting again.
		Time t = bdIn.getTime(exceptions);
		bdIn.setTime(t);
	}

	@Override
	protected void writeToStream(final SspOutputStream stream) throws IOException, UtilException {
		Time value = bdIn.getTimeNoConvert();
		stream.writeSSPInt8(value.getHours());
		stream.writeSSPInt8(value.getMinutes());
		stream.writeSSPInt8(value.getSeconds());
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void readFromStream(final SspInputStream stream) throws IOException, UtilException {
		// Java evaluates arguments left to right, so the three reads line up with the hours,
		// minutes, seconds order that writeToStream uses.
		bdOut.setTime(new Time(stream.readSSPInt8(), stream.readSSPInt8(), stream.readSSPInt8()));
	}
}
