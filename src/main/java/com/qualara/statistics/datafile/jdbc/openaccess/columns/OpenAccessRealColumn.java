/*
 * Stores a real column's float values for a block of rows in a FloatArray, with a parallel
 * BooleanArray marking which rows were NULL. getData checks the flag first and gives BaseData
 * either a typed null or the float. clearData resets both arrays together so they stay the same
 * length.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.BooleanArray;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.FloatArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.sql.SQLException;

public class OpenAccessRealColumn extends OpenAccessColumn
{
	private FloatArray array;
	private BooleanArray isNull;

	public OpenAccessRealColumn(StatementContext ctxt, OpenAccessColumnDescribe columnDescription, int variableIndex) throws SQLException
	{
		super(ctxt, columnDescription, variableIndex, 6);
		this.array = new FloatArray();
		isNull = new BooleanArray();

	}


	protected void setBindInfo()
	{
		sqlnkType = 6;
		// The bound size is fixed at 4, whatever the precision.
		sqlnkSize = 4;
	}


	protected void readDataFromStream(SspInputStream in) throws IOException, UtilException
	{
		array.add(in.readSSPRealType());
		isNull.add(false);
	}


	protected void readNull()
	{
		// A 0.0F placeholder keeps the value and null arrays the same length, so row indexes line
		// up.
		array.add(0.0F);
		isNull.add(true);
	}


	public BaseData getData(int internalType, int row, DiagnosticList messages) throws SQLException
	{
		if (isNull.get(row))
			myBaseData.setNull(baseDataType);
		else
			myBaseData.setFloat(array.get(row));
		return myBaseData;
	}


	public void clearData()
	{
		array.reset();
		isNull.reset();
	}
}
