/*
 * Supplies a long character column value to the shared BaseData as either a Reader or an ASCII
 * InputStream, decoded by ut from a new OpenAccessInputStream. cacheData reads the value as
 * characters, turns them into bytes with UtilCharacterReaderToUCS2InputStream and stores them in a
 * paged temporary buffer. The next getData wraps that buffer in
 * UtilUCS2InputStreamToCharacterReader and clears the cached flag, so each cached value serves one
 * call. Decoding failures surface as an SQLException built from message 7452 plus the decoder's
 * text. clearCache truncates the buffer between rows, and cleanUp also drops it.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.oautil.UtilCharacterReaderToUCS2InputStream;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilPagedTempBuffer;
import com.qualara.statistics.datafile.oautil.UtilUCS2InputStreamToCharacterReader;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.OpenAccessInputStream;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.Message;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLException;

public class OpenAccessLongvarcharColumn extends OpenAccessStreamColumn
{
	private UtilPagedTempBuffer temp;
	private boolean cached;
	private boolean cachedSQLNULL;


	public OpenAccessLongvarcharColumn(StatementContext ctxt, OpenAccessColumnDescribe columnDescription) throws SQLException
	{
		super(ctxt, columnDescription, 18);
	}


	protected void setBindInfo()
	{
		sqlnkType = 4;
		sqlnkSize = precision;
		if (maxFieldSize != 0)
			sqlnkSize = Math.min(sqlnkSize, maxFieldSize);
	}


	public int readLongData(SspInputStream in, byte[] b, int offset, int length) throws IOException
	{
		return in.readSSPLongVarChar(b, offset, length);
	}


	public BaseData getData(int internalType, int row, DiagnosticList messages) throws SQLException
	{
		Object stream;
		int type;
		if (cached)
		{
			// A cached value is always delivered as a Reader, whatever internalType asks for,
			// because the buffer holds converted character data.
			type = 18;
			if (cachedSQLNULL)
				stream = null;
			else
				stream = new UtilUCS2InputStreamToCharacterReader(temp.getInputStream());
			cached = false;
		}
		else
		{
			try
			{
				// internalType 10 or 18 yields a Reader tagged 18; any other value yields an ASCII
				// stream tagged 15, and the tag picks the BaseData setter below.
				switch (internalType)
				{
					case 10:
					case 18:
						stream = getCharacterStream(messages);
						type = 18;
						break;
					default:
						stream = getAsciiStream(messages);
						type = 15;
						break;
				}
			}
			catch (UtilException ex)
			{
				SQLException throwAway = Message.Gen.getSqlException(7452);
				Message.Gen.addMessageToSQLException(throwAway, ex.getMessage());
				throw throwAway;
			}
		}
		// A NULL value still reaches the chosen setter, so BaseData receives a null Reader or a
		// null stream.
		if (type == 18)
			myBaseData.setCharacterStreamReader((Reader) stream);
		else
			myBaseData.setASCIIStream((InputStream) stream);
		return myBaseData;
	}


	public void cacheData(int row, DiagnosticList messages) throws SQLException
	{
		Reader rin;
		try
		{
			rin = getCharacterStream(messages);
		}
		catch (UtilException e)
		{
			SQLException throwAway = Message.Gen.getSqlException(7452);
			Message.Gen.addMessageToSQLException(throwAway, e.getMessage());
			throw throwAway;
		}
		if (rin == null)
		{
			cachedSQLNULL = true;
		}
		else
		{
			// Converting to bytes lets character data use the paged byte buffer and the same
			// 1024-byte copy loop.
			InputStream in = new UtilCharacterReaderToUCS2InputStream(rin);
			cachedSQLNULL = false;

			if (temp == null)
				temp = new UtilPagedTempBuffer(2048);
			int read = 0;
			int written = 0;
			byte temparray[] = new byte[1024];

			try
			{
				// Each chunk is written at the running byte offset: 3000 converted bytes are
				// stored as 1024, 1024 and 952 bytes at 0, 1024 and 2048.
				while (read != -1)
				{
					read = in.read(temparray);
					if (read != -1)
					{
						temp.write(written, temparray, 0, read);
						written = written + read;
					}
				}
				// The byte adapter and the underlying reader are both closed once the value is
				// fully copied.
				in.close();
				rin.close();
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
		// Set for NULL too, so getData returns a null Reader without reading; an exception above
		// leaves the flag as it was.
		cached = true;
	}


	/**
	 * Returns null for NULL; otherwise returns ut's ASCII-decoded view of the raw column stream.
	 */
	private InputStream getAsciiStream(DiagnosticList messages) throws SQLException, UtilException
	{
		OpenAccessInputStream inputStream = new OpenAccessInputStream(this, messages);
		if (inputStream.isNull()) return null;
		return ut.decodeAsAsciiStream(inputStream);
	}


	/**
	 * Returns null for NULL; otherwise returns a Reader that ut decodes from the raw column
	 * stream. Both cacheData and the Reader path of getData rely on it.
	 */
	private Reader getCharacterStream(DiagnosticList messages) throws SQLException, UtilException
	{
		OpenAccessInputStream inputStream = new OpenAccessInputStream(this, messages);
		if (inputStream.isNull()) return null;
		return ut.decodeAsReader(inputStream);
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
}
