package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;
import java.sql.SQLException;

/**
 * One request of a chain (see Chain for the layout). The request carries the command id and
 * then the body from encodeBody. Its reply carries the command id, the fields read by
 * decodeBodyMinus (present whatever the status), the status (an SSP error code), then, unless
 * the status is STATUS_ERROR, the fields read by decodeBodyPlus, and, when the status is
 * STATUS_WARNING or STATUS_ERROR, the diagnostics in the layout CodecGetDiagnostic reads.
 * A plain packet without a body serves close, close cursor, commit, logoff and rollback.
 */
public class CodecChainedPacket {
	public static final int STATUS_OK = 0;
	public static final int STATUS_WARNING = 1;
	/** Success, with no context made at the server. */
	public static final int STATUS_NO_CONTEXT = 2;
	public static final int STATUS_ERROR = -1;

	SspContext context;
	SspInputStream sis;
	SspOutputStream sos;
	int sspCall;
	int sspError;

	CodecChainedPacket(int id, SspContext context) {
		this.sspCall = id;
		this.context = context;
	}

	/** Writes the reference of the context (none for a context-less packet). */
	void encodeBody() throws IOException, UtilException {
		// A context-less packet writes nothing after the command id.
		if (context != null)
			sos.writeSSPRefNum(context.reference);
	}

	void decodeBodyMinus() throws IOException, SQLException {
	}

	void decodeBodyPlus() throws IOException, SQLException, UtilException {
	}

	/** Called once the reply is read and is no failure. */
	void decodeOK() throws SQLException {
	}

	final void encode(SspOutputStream out) throws IOException, UtilException {
		sos = out;
		sos.writeSSPFullInt32(sspCall);
		encodeBody();
	}

	/**
	 * Reads this packet's reply; the diagnostics go to dl, and a failure is thrown.
	 */
	final void decode(SspInputStream in, DiagnosticList dl) throws IOException, SQLException, UtilException {
		sis = in;
		// A reply for another command means the replies are out of step with the packets sent.
		if (sis.readSSPFullInt32() != sspCall)
			throw Diagnostic.ClientCoreError(Diagnostic.SQLE_UNEXPECTED_VALUE);
		decodeBodyMinus();
		// STATUS_NO_CONTEXT counts as success: the plus fields are read and no diagnostics follow.
		sspError = sis.readSSPErr();
		if (sspError != STATUS_ERROR)
			decodeBodyPlus();
		Diagnostic[] diagnostics = null;
		// A bare CodecGetDiagnostic shares this stream, so its reading continues right after this
		// packet's fields.
		if (sspError == STATUS_WARNING || sspError == STATUS_ERROR) {
			CodecGetDiagnostic diag = new CodecGetDiagnostic();
			diag.sis = sis;
			diag.decodeBodyPlus();
			diagnostics = diag.getDiagnostics();
		}
		if (sspError == STATUS_ERROR) {
			// An error carrying no diagnostics has nothing to report and is treated as a protocol
			// fault.
			if (diagnostics == null || diagnostics.length == 0)
				throw Diagnostic.ClientCoreError(Diagnostic.SQLE_UNEXPECTED_VALUE);
			// The first diagnostic is thrown, and the rest are chained behind it in order.
			SQLException e = diagnostics[0].toSQLException();
			for (int i = 1; i < diagnostics.length; i++)
				e.setNextException(diagnostics[i].toSQLException());
			throw e;
		}
		// Warnings reach dl only when there is no error; with an error, none are added.
		if (diagnostics != null)
			for (int i = 0; i < diagnostics.length; i++)
				dl.add(diagnostics[i]);
		// Runs only after the whole reply is read without error.
		decodeOK();
	}
}
