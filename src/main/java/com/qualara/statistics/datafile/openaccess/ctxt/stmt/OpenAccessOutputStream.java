/*
 * Sends a long parameter value to the server one request per write call, each with indicator 0 and
 * the variable's total length. A null variable is sent from the constructor as length 0 with
 * indicator -1. write(int) sends a single byte per request.
 */
package com.qualara.statistics.datafile.openaccess.ctxt.stmt;

import com.qualara.statistics.datafile.openaccess.ssp.CodecPartialBind;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.variables.StreamVariable;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;

/**
 * Sends a long parameter value to the server, piece by piece; a null value is sent at once.
 */
public class OpenAccessOutputStream extends OutputStream {
	private final StreamVariable variable;
	private final DiagnosticList dl;
	private final StatementContext context;

	public OpenAccessOutputStream(StreamVariable variable, DiagnosticList dl) throws SQLException {
		this.variable = variable;
		this.dl = dl;
		this.context = variable.getContext();
		if (variable.isNull())
			send(null, 0, -1);
	}

	private void send(byte[] data, int length, int indicator) throws SQLException {
		CodecPartialBind bind = context.getSsp().getCodecPartialBind(variable, context);
		bind.setTotalSize(variable.getTotalLength());
		bind.setBytesToSend(length);
		bind.setData(data);
		bind.setIndicator(indicator);
		context.send(bind, dl);
	}

	@Override
	public void write(int b) throws IOException {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		byte[] piece = new byte[len];
		System.arraycopy(b, off, piece, 0, len);
		try {
			send(piece, len, 0);
		} catch (SQLException e) {
			throw new IOException(e.getMessage());
		}
	}
}
