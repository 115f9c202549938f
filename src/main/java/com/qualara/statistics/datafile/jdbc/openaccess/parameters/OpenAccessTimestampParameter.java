/*
 * Binds a JDBC TIMESTAMP parameter with base data type 13 and bind type 10, size 11. convertDataIn
 * normalizes the input to a BaseTimestamp and stores it back. writeToStream then emits year as 16
 * bits, month, day, hours, minutes and seconds as single bytes, and nanoseconds as a full 32-bit
 * int. readFromStream reads the fields in the same order.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.jdbc.oabase.BaseTimestamp;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;

public class OpenAccessTimestampParameter extends OpenAccessParameter {

	public OpenAccessTimestampParameter(final StatementContext context, final int position, final int length,
			final BaseExceptions exceptions) throws SQLException {
		super(context, position, Types.TIMESTAMP, 0, length, exceptions);
		baseDataType = 13;
	}

	@Override
	protected void setBindInfo() {
		sqlnkType = 10;
		sqlnkSize = 11;
	}

	@Override
	protected void convertDataIn() throws SQLException {
		BaseTimestamp ts = bdIn.getTimestamp(exceptions);
		bdIn.setTimestamp(ts);
	}

	@Override
	protected void writeToStream(final SspOutputStream stream) throws IOException, UtilException {
		BaseTimestamp value = bdIn.getTimestampNoConvert();
		stream.writeSSPInt16(value.getYear());
		// The month goes on the wire one higher than getMonth returns, and readFromStream
		// subtracts 1 again, so a getMonth of 0 is sent as 1 and read back as 0.
		stream.writeSSPInt8(value.getMonth() + 1);
		stream.writeSSPInt8(value.getDate());
		stream.writeSSPInt8(value.getHours());
		stream.writeSSPInt8(value.getMinutes());
		stream.writeSSPInt8(value.getSeconds());
		// Uses the full 32-bit writer, matching readSSPFullInt32 on the read side; the two sides
		// must stay paired.
		stream.writeSSPFullInt32(value.getNanos());
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void readFromStream(final SspInputStream stream) throws IOException, UtilException {
		// Arguments are evaluated left to right, so the reads follow the write order exactly. The
		// final constructor argument is passed as null.
		bdOut.setTimestamp(new BaseTimestamp(stream.readSSPInt16(), stream.readSSPInt8() - 1, stream.readSSPInt8(),
				stream.readSSPInt8(), stream.readSSPInt8(), stream.readSSPInt8(), stream.readSSPFullInt32(), null));
	}
}
