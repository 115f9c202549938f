/*
 * Streams one long column value of the current row. The constructor fetches the first piece into
 * the statement's transfer buffer, and later reads copy from that buffer and fetch the next piece
 * when it runs out. offsetAtServer advances by each piece's length, so every fetch continues where
 * the previous one ended. The buffer comes from getXferBuffer, which returns the same array for
 * every stream of the same statement.
 */
package com.qualara.statistics.datafile.openaccess.ctxt.stmt;

import com.qualara.statistics.datafile.openaccess.ssp.CodecPartialFetch;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.variables.StreamVariable;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

/**
 * Reads a long value of the current row from the server, piece by piece.
 */
public class OpenAccessInputStream extends InputStream {
	private final StreamVariable variable;
	private final DiagnosticList dl;
	private final StatementContext context;
	private final byte[] buf;
	private int pos;
	private int len;
	private int offsetAtServer;
	private boolean isNull;
	private boolean atEnd;

	/**
	 * The first fetch happens here, so isNull is known before any read; only an indicator of -1 on
	 * this first piece marks the value as null.
	 */
	public OpenAccessInputStream(StreamVariable variable, DiagnosticList dl) throws SQLException {
		this.variable = variable;
		this.dl = dl;
		this.context = variable.getContext();
		this.buf = context.getXferBuffer();
		fill();
		isNull = atEnd && len < 0;
	}

	public boolean isNull() {
		return isNull;
	}

	/**
	 * Asks for up to buf.length bytes starting at offsetAtServer. An indicator of -1 sets len to
	 * -1 and atEnd. A zero-length piece also sets atEnd, which marks the end of the value.
	 */
	private void fill() throws SQLException {
		CodecPartialFetch fetch = context.getSsp().getCodecPartialFetch(variable, context);
		fetch.setData(buf, 0, buf.length);
		fetch.setOffsetAtServer(offsetAtServer);
		context.send(fetch, dl);
		pos = 0;
		if (fetch.getIndicator() == -1) {
			atEnd = true;
			len = -1;
			return;
		}
		len = fetch.getLengthReturned();
		offsetAtServer += len;
		atEnd = len == 0;
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		return read(one, 0, 1) < 0 ? -1 : (one[0] & 0xFF);
	}

	@Override
	public int read(byte[] b, int off, int n) throws IOException {
		if (n == 0)
			return 0;
		if (pos >= len) {
			if (atEnd)
				return -1;
			try {
				fill();
			} catch (SQLException e) {
				throw new IOException(e.getMessage());
			}
			if (pos >= len)
				return -1;
		}
		int count = Math.min(n, len - pos);
		System.arraycopy(buf, pos, b, off, count);
		pos += count;
		return count;
	}
}
