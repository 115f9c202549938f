/*
 * Binds a JDBC VARBINARY parameter with base data type 2 and bind type 5, size 0. convertDataIn
 * converts the caller's value to a byte array and stores it back. writeToStream sends those bytes
 * through the stream's binary-type encoding, and readFromStream reads the same encoding into the
 * output value.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;

public class OpenAccessVarbinaryParameter extends OpenAccessParameter {

	public OpenAccessVarbinaryParameter(final StatementContext context, final int position, final int length,
			final BaseExceptions exceptions) throws SQLException {
		super(context, position, Types.VARBINARY, 0, length, exceptions);
		baseDataType = 2;
	}

	@Override
	protected void setBindInfo() {
		sqlnkType = 5;
		sqlnkSize = 0;
	}

	@Override
	protected void convertDataIn() throws SQLException {
		// Passes 4096 and exceptions to getBytes. Storing the result back lets writeToStream take
		// getBytesNoConvert without repeating the conversion.
		byte[] bytes = bdIn.getBytes(4096, exceptions);
		bdIn.setBytes(bytes);
	}

	@Override
	protected void writeToStream(final SspOutputStream stream) throws IOException, UtilException {
		// The stream's binary-type writer handles the value's encoding, so the sending side must
		// match readSSPBinaryType.
		stream.writeSSPBinaryType(bdIn.getBytesNoConvert());
	}

	@Override
	protected void readFromStream(final SspInputStream stream) throws IOException, UtilException {
		bdOut.setBytes(stream.readSSPBinaryType());
	}
}
