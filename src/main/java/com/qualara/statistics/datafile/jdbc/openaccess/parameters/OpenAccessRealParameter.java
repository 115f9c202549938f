/*
 * Binds a single-precision float parameter: input is coerced to float and sent as an SSP real with
 * bind size 4, and output is read back as a float.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.sql.SQLException;

public class OpenAccessRealParameter extends OpenAccessParameter {
	public OpenAccessRealParameter(StatementContext stmtCtxt, int position,
			int kind, BaseExceptions exceptions) throws SQLException {
		super(stmtCtxt, position, 7, 0, kind, exceptions);
		// Base type 6 means inputs of any other type go through convertDataIn.
		this.baseDataType = 6;
	}

	protected void setBindInfo() {
		this.sqlnkType = 6;
		this.sqlnkSize = 4;
	}

	protected void convertDataIn() throws SQLException {
		float f = this.bdIn.getFloat(this.exceptions);
		// isNull is checked after getFloat, so a null input is retyped as a null of the base type
		// rather than storing the float returned for it.
		if (this.bdIn.isNull()) {
			this.bdIn.setNull(this.baseDataType);
		} else {
			this.bdIn.setFloat(f);
		}
	}

	protected void writeToStream(SspOutputStream outputStream)
			throws IOException, UtilException {
		outputStream.writeSSPRealType(this.bdIn.getFloatNoConvert());
	}

	protected void readFromStream(SspInputStream inputStream)
			throws IOException, UtilException {
		// Reached only when the indicator says a value follows; the null case is handled in the
		// base class.
		this.bdOut.setFloat(inputStream.readSSPRealType());
	}

}
