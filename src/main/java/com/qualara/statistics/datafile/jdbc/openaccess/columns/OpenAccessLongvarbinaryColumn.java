/*
 * Supplies a long binary column value to the shared BaseData as an InputStream. The stream is
 * either read live from a new OpenAccessInputStream or replayed from a paged temporary buffer.
 * cacheData drains the live stream into the buffer and sets cached; the next getData serves the
 * buffer once and clears the flag, so a later call reads live again. clearCache truncates the
 * buffer between rows, and cleanUp also drops it so that a later cacheData allocates a new one.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilPagedTempBuffer;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.OpenAccessInputStream;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

public class OpenAccessLongvarbinaryColumn extends OpenAccessStreamColumn
{
	/**
	 * True from a completed cacheData until the next getData or clearCache.
	 */
	private boolean cached;
	private boolean cachedSQLNULL;
	/**
	 * Created on the first non-null cacheData and reused across rows; it is null again after
	 * cleanUp.
	 */
	private UtilPagedTempBuffer temp;

	public OpenAccessLongvarbinaryColumn(StatementContext ctxt, OpenAccessColumnDescribe columnDescription) throws SQLException
	{
		super(ctxt, columnDescription, 14);
	}


	protected void setBindInfo()
	{
		sqlnkType = 5;
		// The bound size is the precision, capped by maxFieldSize only when that is nonzero:
		// precision 100000 with maxFieldSize 8192 binds 8192.
		sqlnkSize = precision;
		if (maxFieldSize != 0)
			sqlnkSize = Math.min(sqlnkSize, maxFieldSize);
	}

	public int readLongData(SspInputStream in, byte[] b, int offset, int length) throws IOException
	{
		return in.readSSPLongVarBinary(b, offset, length);
	}


	public BaseData getData(int internalType, int row, DiagnosticList messages) throws SQLException
	{
		InputStream in;
		if (cached)
		{
			if (cachedSQLNULL)
				in = null;
			else
				in = temp.getInputStream();
			// Clearing the flag lets each cached value serve a single getData.
			cached = false;
		}
		else
		{
			in = getBinaryStream(messages);
		}
		myBaseData.setBinaryStream(in);
		return myBaseData;
	}



	public void cacheData(int row, DiagnosticList messages) throws SQLException
	{
		InputStream in = getBinaryStream(messages);
		if (in == null)
			cachedSQLNULL = true;
		else
		{
			cachedSQLNULL = false;
			if (temp == null)
				temp = new UtilPagedTempBuffer(2048);
			int read = 0;
			int written = 0;
			byte temparray[] = new byte[1024];
			try
			{
				// Copies in 1024-byte chunks at the running offset, so 2500 bytes land at 0, 1024
				// and 2048 with lengths 1024, 1024 and 452.
				while (read != -1)
				{
					read = in.read(temparray);
					if (read != -1)
					{
						temp.write(written, temparray, 0, read);
						written = written + read;
					}
				}
				in.close();
			}
			catch (IOException e)
			{
				throw new SQLException(e.toString());
			}
			catch (UtilException e)
			{
				throw new SQLException(e.toString());
			}
		}
		// Set for NULL too, so getData yields a null stream without reading again; an exception
		// above leaves the flag unchanged.
		cached = true;
	}


	/**
	 * clearCache, clear internal data values, typically called at a row change.
	 */
	public void clearCache()
	{
		cached = false;
		cachedSQLNULL = false;
		if (temp != null)
		{
			try
			{
				temp.truncate();
			}
			catch (UtilException e)
			{
				// ignore
			}
		}
	}


	/**
	 * cleanUp, this is called on close of the record set object.
	 */
	public void cleanUp()
	{
		if (temp != null)
		{
			try
			{
				temp.truncate(true);
			}
			catch (UtilException e)
			{
				// ignore
			}
			temp = null;
		}
	}


	private InputStream getBinaryStream(DiagnosticList messages) throws SQLException
	{
		OpenAccessInputStream inputStream = new OpenAccessInputStream(this, messages);
		// A NULL value comes back as a null stream, not an empty one.
		if (inputStream.isNull()) return null;
		return inputStream;
	}

}
