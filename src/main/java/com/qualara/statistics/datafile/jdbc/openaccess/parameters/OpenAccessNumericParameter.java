/*
 * Binds an exact numeric parameter: input is coerced to BigDecimal and written as a BCD value, and
 * output is read back as BCD using the parameter's scale.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;

public class OpenAccessNumericParameter extends OpenAccessParameter {
	public OpenAccessNumericParameter(StatementContext stmtCtxt, int position, int scale,
			int kind, BaseExceptions exceptions) throws SQLException {
		super(stmtCtxt, position, 2, scale, kind, exceptions);
		// Base type 8 means setDataIn calls convertDataIn for any input of another type.
		this.baseDataType = 8;
	}

	protected void setBindInfo() {
		this.sqlnkType = 11;
		this.sqlnkSize = 0;
	}

	protected void convertDataIn() throws SQLException {
		// Reads the value with conversion, then stores it back, so writeToStream can use the
		// no-convert getter.
		BigDecimal b = this.bdIn.getBigDecimal(this.exceptions);
		this.bdIn.setBigDecimal(b);
	}

	protected void writeToStream(SspOutputStream outputStream) throws IOException, UtilException {
		outputStream.writeSSPBcdType(this.bdIn.getBigDecimalNoConvert());
	}

	protected void readFromStream(SspInputStream inputStream) throws IOException, UtilException {
		// The scale given to the constructor is passed to the BCD reader.
		this.bdOut.setBigDecimal(inputStream.readSSPBcdType(this.scale));
	}
}
