/*
 * Stores a time column for a block of rows as one packed int per row, with a parallel BooleanArray
 * marking NULL rows. readDataFromStream reads hours, minutes and seconds as three Int8 values and
 * packs them into six-bit fields. getData unpacks the fields and, depending on internalType, gives
 * BaseData a padded string, a Time or a timestamp. getTimeString formats into the inherited out
 * buffer through writeInt.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.oabase.BaseTimestamp;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.BooleanArray;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.IntArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Time;

public class OpenAccessTimeColumn extends OpenAccessDateTimeColumn
{
	private IntArray array;
	private BooleanArray isNull;

	public OpenAccessTimeColumn(StatementContext ctxt, OpenAccessColumnDescribe columnDescription, int variableIndex) throws SQLException
	{
		super(ctxt, columnDescription, variableIndex, 12);
		// Scratch space for getTimeString, which fills 8 of the 19 chars with hh:mm:ss.
		out = new char[19];
		//hours *2^12 +minutes *2^6 +seconds
		array = new IntArray();
		isNull = new BooleanArray();
	}


	protected void setBindInfo()
	{
		sqlnkType = 8;
		sqlnkSize = 3;
	}


	protected void readDataFromStream(SspInputStream in) throws IOException, UtilException
	{
		int seconds = in.readSSPInt8();
		seconds = seconds << 6;
		seconds = seconds | in.readSSPInt8();
		seconds = seconds << 6;
		// Worked example: 13, 45 and 30 pack to 13*4096 + 45*64 + 30 = 56158.
		seconds = seconds | in.readSSPInt8();
		array.add(seconds);
		isNull.add(false);
	}


	protected void readNull()
	{
		// The 0 placeholder keeps the value and null arrays aligned by row.
		array.add(0);
		isNull.add(true);
	}


	public void clearData()
	{
		array.reset();
		isNull.reset();
	}


	public BaseData getData(int internalType, int row, DiagnosticList messages) throws SQLException
	{
		if (isNull.get(row))
			myBaseData.setNull(baseDataType);
		else
		{
			int hours, minutes, seconds, tempi;

			tempi = array.get(row);
			// Masking with 0x3f keeps six bits per field: 56158 gives seconds 30, then 877 gives
			// minutes 45, and what remains is hours 13.
			seconds = tempi & 0x003f;
			tempi = tempi >> 6;
			minutes = tempi & 0x003f;
			tempi = tempi >> 6;
			hours = tempi;
			switch (internalType)
			{
				case 10:
					// uses base method writeInt for padding
					String tempString = getTimeString(hours, minutes, seconds);
					myBaseData.setString(tempString);
					break;
				case 12:
					Time d = new Time(hours, minutes, seconds);
					myBaseData.setTime(d);
					break;
				case 13:
					// Type 13 puts the time on 1 January 1970, with no fraction.
					BaseTimestamp myt = new BaseTimestamp(1970, 0, 1, hours, minutes, seconds, 0, null);
					myBaseData.setTimestamp(myt);
					break;
				// Any other internalType falls back to a Time, as with 12.
				default:
					Time time = new Time(hours, minutes, seconds);
					myBaseData.setTime(time);
			}
		}
		return myBaseData;
	}


	private String getTimeString(int hours, int minutes, int seconds) throws SQLException
	{
		// Resetting pos makes each call rewrite out from the start; new String copies the chars,
		// so the result survives the next call.
		pos = 0;
		writeInt(hours, 2);
		out[pos++] = ':';
		writeInt(minutes, 2);
		out[pos++] = ':';
		writeInt(seconds, 2);
		return new String(out, 0, pos);
	}
}
