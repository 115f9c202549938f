/*
 * Abstract base for parameters whose value is sent as a long stream rather than inline: isLong is
 * true, and the ordinary inline paths (definition, object, indicator, conversion and stream
 * read/write) throw InternalError. Batching and output binding throw an SQLException built from a
 * message code. Subclasses supply writeLongData and xfer. They can use writeStream to copy data
 * through the statement context's transfer buffer. writePartialObjectOn writes only a fixed header
 * ahead of each piece.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.jdbc.oabase.BaseParameter;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.Message;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;
import com.qualara.statistics.datafile.openaccess.variables.StreamVariable;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public abstract class OpenAccessStreamParameter extends OpenAccessParameter implements StreamVariable {

	/**
	 * Starts at 0; getTotalLength returns it only while the bound input value exists and is not
	 * null.
	 */
	protected int totalLength = 0;

	public OpenAccessStreamParameter(final StatementContext context, final int position, final int driverType,
			final int sid, final int xfer, final BaseExceptions exceptions) throws SQLException {
		super(context, position, driverType, sid, xfer, exceptions);
	}

	@Override
	public boolean isLong() {
		return true;
	}

	@Override
	public void writeDefinitionOn(SspOutputStream stream) throws IOException {
		throw new InternalError(getClass().getName() + " writeDefinitionOn");
	}

	@Override
	public void readObjectAndIndicatorFrom(SspInputStream stream) throws IOException {
		throw new InternalError(getClass().getName() + " readObjectAndIndicatorFrom");
	}

	public StatementContext getContext() {
		return stmtCtxt;
	}
	
	@Override
	public boolean isNull() {
		// A parameter with no bound input yet counts as null, the same case in which
		// getTotalLength reports 0.
		if (bdIn == null) {
			return true;
		}
		return bdIn.isNull();
	}

	@Override
	public void writeObjectOn(SspOutputStream stream, int row) throws IOException {
		throw new InternalError(getClass().getName() + " writeObjectOn");
	}

	@Override
	public int readLongData(SspInputStream stream, byte[] b, int offset, int len) throws IOException {
		throw new InternalError(getClass().getName() + " readLongData");
	}

	@Override
	public void writePartialObjectOn(SspOutputStream stream, int start, int len, byte[] msgBuf)
			throws IOException, UtilException {
		// Header order is position, sqlnkType, rsrvcType, start offset, then an empty string; the
		// piece's bytes are not written here.
		stream.writeSSPInt32(position);
		stream.writeSSPEnum(sqlnkType);
		stream.writeSSPEnum(rsrvcType);
		stream.writeSSPInt32(start);
		stream.writeSSPString("");
	}

	@Override
	public abstract void writeLongData(SspOutputStream stream, byte[] b, int offset, int len) throws IOException;

	@Override
	public int getTotalLength() {
		// Both the unbound case and the null-value case report 0, whatever totalLength holds.
		if (bdIn == null) {
			return 0;
		}
		else if (bdIn.isNull()) {
			return 0;
		}
		else {
			return totalLength;
		}
	}

	@Override
	public void setBatch() throws SQLException {
		// Stream parameters cannot be batched, so this fails with the message-coded SQLException
		// instead of queuing a row.
		throw Message.Gen.getSqlException(7426);
	}

	@Override
	public void setDataOut(final BaseParameter parameter) throws SQLException {
		throw Message.Gen.getSqlException(7473);
	}

	@Override
	public void setDataIn(final BaseParameter parameter) throws SQLException {
		throw new InternalError(getClass().getName() + " setDataIn");
	}

	/**
	 * Each subclass performs the actual transfer of its stream data; the DiagnosticList is passed
	 * in from the caller.
	 */
	public abstract void xfer(final DiagnosticList diagnosticList) throws SQLException;

	@Override
	protected void writeToStream(final SspOutputStream stream) throws IOException, UtilException {
		throw new InternalError(getClass().getName() + " writeToStream");
	}

	@Override
	protected void convertDataIn() throws SQLException {
		throw new InternalError(getClass().getName() + " convertDataIn");
	}

	@Override
	protected void readFromStream(final SspInputStream stream) throws IOException, UtilException {
		throw new InternalError(getClass().getName() + " readFromStream");
	}
	
	/**
	 * Copies exactly length bytes, each read asking for at most the buffer size. For example,
	 * length 10000 with a 4096-byte buffer asks for 4096, 4096, then 1808. A short read only
	 * lowers the remaining count, so the next request shrinks to match. A length of 0 or less
	 * copies nothing.
	 */
	protected void writeStream(final InputStream inStream, final OutputStream outStream, int length) throws IOException {
		// The buffer belongs to the statement context and is reused, so its old contents beyond
		// bytesRead are never written.
		byte[] xferBuf = stmtCtxt.getXferBuffer();
		int maxLen = Math.min(length, xferBuf.length);
		int bytesRead;
		while (maxLen > 0) {
			bytesRead = inStream.read(xferBuf, 0, maxLen);
			// Input ended before length bytes arrived, so the copy cannot be completed.
			if (bytesRead == -1) {
				throw new EOFException();
			}
			outStream.write(xferBuf, 0, bytesRead);
			length -= bytesRead;
			maxLen = Math.min(length, xferBuf.length);
		}
	}
}
