/*
 * Base for long, stream-valued columns: it reports itself as long, passes variable index 0 and
 * keeps no per-row arrays, so clearData has nothing to reset. The definition, partial, long-data,
 * length, null and value read/write hooks throw InternalError. Only writeObjectOn writes anything,
 * describing the object as position, bind type, length and an empty string. Subclasses supply
 * readLongData to pull chunks of the value from the SSP stream.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;
import com.qualara.statistics.datafile.openaccess.variables.StreamVariable;

import java.io.IOException;
import java.sql.SQLException;

/**
 * OpenAccessStreamColumn is the abstract OpenAccessColumn for all long (stream based) types.
 */
public abstract class OpenAccessStreamColumn extends OpenAccessColumn implements StreamVariable
{

	/**
	 * Package-private, so only classes in this package can extend it.
	 */
	OpenAccessStreamColumn(StatementContext ctxt, OpenAccessColumnDescribe columnDescription, int baseDataType) throws SQLException
	{
		super(ctxt, columnDescription, 0, baseDataType);
	}


	public boolean isLong()
	{
		return true;
	}


	public void writeDefinitionOn(SspOutputStream out) throws IOException
	{
		throw new InternalError(this.getClass().getName() + " writeDefinitionOn");
	}


	public void readObjectAndIndicatorFrom(SspInputStream in) throws IOException
	{
		throw new InternalError(this.getClass().getName() + " readObjectAndIndicatorFrom");
	}


	protected void readDataFromStream(SspInputStream in) throws IOException, UtilException
	{
		throw new InternalError(this.getClass().getName() + " readDataFromStream");
	}


	protected void readNull()
	{
		throw new InternalError(this.getClass().getName() + " readNull");
	}


	public void clearData()
	{
		// nothing is cached
	}


	/**
	 * getContext
	 *
	 * @return StatementContext
	 */
	public StatementContext getContext()
	{
		// Hands the statement context to StreamVariable callers.
		return this.stmtCtxt;
	}


	public void writePartialObjectOn(SspOutputStream out, int objectLength, int maxLength, byte[] objectName) throws IOException
	{
		throw new InternalError(this.getClass().getName() + " writePartialObjectOn");
	}


	public void writeLongData(SspOutputStream out, byte[] b, int offset, int length) throws IOException
	{
		throw new InternalError(this.getClass().getName() + " writeLongData");
	}


	public int getTotalLength()
	{
		throw new InternalError(this.getClass().getName() + " getTotalLength");
	}


	public boolean isNull()
	{
		throw new InternalError(this.getClass().getName() + " isNull");
	}


	public void writeObjectOn(SspOutputStream out, int objectLength) throws IOException, UtilException
	{
		// Fields go out in this order: position, sqlnkType as set by the subclass's setBindInfo,
		// objectLength, then an empty string.
		out.writeSSPInt32(position);
		out.writeSSPEnum(sqlnkType);
		out.writeSSPInt32(objectLength);
		out.writeSSPString("");
	}


	/**
	 * Each subclass calls the SSP reader for its own type and returns that reader's count.
	 */
	public abstract int readLongData(SspInputStream in, byte[] b, int offset, int length) throws IOException;
}
