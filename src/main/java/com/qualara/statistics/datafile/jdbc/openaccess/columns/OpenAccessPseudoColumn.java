/*
 * Represents a column that carries no transferred data. It reports itself as pseudo, binds nothing
 * and keeps no rows, so getData returns the shared BaseData as it stands. Its stream-read,
 * null-read and definition-write methods all throw InternalError, so wire data must never be
 * routed to it.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.sql.SQLException;

public class OpenAccessPseudoColumn extends OpenAccessColumn
{
	public OpenAccessPseudoColumn(StatementContext ctxt, OpenAccessColumnDescribe columnDescription) throws SQLException
	{
		// Passes variable index 0 and base data type 10 to the column base.
		super(ctxt, columnDescription, 0, 10);
	}


	public boolean isPseudo()
	{
		return true;
	}


	protected void setBindInfo()
	{
		// nothing to bind
	}


	public void writeDefinitionOn(SspOutputStream out) throws IOException, UtilException
	{
		throw new InternalError(this.getClass().getName() + " writeDefinitionOn");
	}


	protected void readDataFromStream(SspInputStream in) throws IOException, UtilException
	{
		throw new InternalError(this.getClass().getName() + " readDataFromStream");
	}


	protected void readNull()
	{
		// A NULL indicator for this column is treated as an internal error too.
		throw new InternalError(this.getClass().getName() + " readNull");
	}


	public void clearData()
	{
		// nothing to do
	}


	public BaseData getData(int internalType, int row, DiagnosticList messages) throws SQLException
	{
		return myBaseData;
	}
}
