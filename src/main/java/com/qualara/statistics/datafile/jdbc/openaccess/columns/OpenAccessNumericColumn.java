/*
 * Holds a numeric column's values for a block of rows: one BigDecimal per row, read from the SSP
 * stream with the column's scale, or null for NULL. getData hands the stored BigDecimal to the
 * shared BaseData. The exception is internalType 10, where it builds a plain digit string from the
 * unscaled value and the scale. clearData empties the array before the next block is read.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.ObjectArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;

public class OpenAccessNumericColumn extends OpenAccessColumn
{
	/**
	 * Indexed by row in read order; readNull keeps the indexes aligned by adding null.
	 */
	private ObjectArray array;

	public OpenAccessNumericColumn(StatementContext ctxt, OpenAccessColumnDescribe columnDescription, int variableIndex) throws SQLException
	{
		super(ctxt, columnDescription, variableIndex, 8);
		array = new ObjectArray();
	}


	protected void setBindInfo()
	{
		sqlnkType = 11;
		sqlnkSize = precision;
	}


	protected void readDataFromStream(SspInputStream in) throws IOException, UtilException
	{
		array.add(in.readSSPBcdType(scale));
	}


	protected void readNull()
	{
		array.add(null);
	}


	/**
	 * Takes the sign and the magnitude digits separately so that a leading '-' can sit before "0."
	 * in the fractional cases: signum -1, "5" and scale 3 give "-0.005".
	 */
	private String getValueString(int signum, String value, int scale)
	{
		// len counts the digits before the decimal point; zero or below means the magnitude is
		// under one.
		int len = value.length() - scale;
		// len == 0: all digits are fractional, 12 scale 2 => 0.12
		String resultString;
		StringBuffer resultStringBuffer;
		if (len == 0)
		{
			resultStringBuffer = new StringBuffer((signum < 0) ? "-0." : "0.");
			resultStringBuffer.append(value);
			resultString = resultStringBuffer.toString();
		}
		else if (len > 0)
		{
			// 120 scale 2 => 1.20
			resultStringBuffer = new StringBuffer(value);
			resultStringBuffer.insert(len, '.');
			// The sign goes on after the point, so insert(len) counts only digits: unscaled -1234
			// with scale 1 gives "1234", then "123.4", then "-123.4".
			if (signum < 0)
				resultStringBuffer.insert(0, '-');
			resultString = resultStringBuffer.toString();
		}
		else
		{
			// 120 scale 6 => 0.000120
			resultStringBuffer = new StringBuffer(3 - len + value.length());
			resultStringBuffer.append((signum < 0) ? "-0." : "0.");
			for (int i = 0; i < -len; i++)
			{
				resultStringBuffer.append('0');
			}
			resultStringBuffer.append(value);
			resultString = resultStringBuffer.toString();
		}
		return resultString;
	}


	public BaseData getData(int internalType, int row, DiagnosticList messages) throws SQLException
	{
		BigDecimal tempObject = (BigDecimal) array.get(row);
		// NULL values and non-text requests both go through setBigDecimal, so NULL reaches
		// BaseData as a null BigDecimal.
		if ((tempObject == null) || (internalType != 10))
			myBaseData.setBigDecimal((BigDecimal) array.get(row));
		else
		{
			BigInteger integer = tempObject.unscaledValue();
			String resultString;
			// With scale 0 the unscaled value is already the whole number, sign included.
			if (tempObject.scale() == 0)
			{
				resultString = integer.toString();
			}
			else
			{
				// pick up sign
				resultString = getValueString(tempObject.signum(), integer.abs().toString(), tempObject.scale());
			}
			myBaseData.setString(resultString);
		}
		return myBaseData;
	}


	public void clearData()
	{
		array.reset();
	}
}
