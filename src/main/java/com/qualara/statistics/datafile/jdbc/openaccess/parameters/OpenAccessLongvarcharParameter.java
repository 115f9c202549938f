/*
 * Streams a long character parameter to the server, taking its data either from an ASCII byte
 * stream or from a character reader. setDataIn records the input and measures its length up front.
 * xfer later picks a writer from the input's type code, encodes the data through the
 * transliterator and sends it through an OpenAccessOutputStream built on this parameter.
 * totalLength is shared state: it starts as the source length and is replaced by the encoded byte
 * count, or by an upper bound, before the output stream is created.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseCharacterStreamWrapper;
import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.jdbc.oabase.BaseInputStreamWrapper;
import com.qualara.statistics.datafile.jdbc.oabase.BaseParameter;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTempBuffer;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.OpenAccessOutputStream;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.Message;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLException;

public class OpenAccessLongvarcharParameter extends OpenAccessStreamParameter {
	public OpenAccessLongvarcharParameter(StatementContext stmtCtxt, int position, int kind,
			BaseExceptions exceptions) throws SQLException {
		// Passes -1 as the service type and 0 as the scale to the stream-parameter base class.
		super(stmtCtxt, position, -1, 0, kind, exceptions);
	}

	protected void setBindInfo() {
		sqlnkType = 4;
		sqlnkSize = 0;
	}

	public void writeLongData(SspOutputStream outputStream, byte[] o, int offset, int length)
			throws IOException {
		outputStream.writeSSPLongVarChar(o, offset, length);
	}

	public void setDataIn(BaseParameter parameter) throws SQLException {
		this.bdIn = parameter;
		this.bdOut = null;
		// Type 15 keeps the ASCII stream as it is. Any other type is converted to a character
		// reader here and stored back on the input, so xfer can read it with the no-convert
		// getter.
		if (this.bdIn.getType() == 15) {
			BaseInputStreamWrapper in = (BaseInputStreamWrapper) this.bdIn
					.getASCIIStreamNoConvert();
			if (in != null) {
				// The length is cast to int, and a missing stream counts as zero length.
				this.totalLength = (int) in.determineLength();
			} else {
				this.totalLength = 0;
			}
		} else {
			BaseCharacterStreamWrapper in = (BaseCharacterStreamWrapper) parameter
					.getCharacterStreamReader(-1, (String) null, this.exceptions);
			if (in != null) {
				this.totalLength = (int) in.determineLength();
			} else {
				this.totalLength = 0;
			}

			this.bdIn.setCharacterStreamReader(in);
		}

	}

	public void xfer(DiagnosticList diags) throws SQLException {
		try {
			if (this.bdIn.isNull()) {
				// A null input still goes through writeAsciiStream, so an output stream is created
				// for the parameter even though no data is encoded.
				this.writeAsciiStream((InputStream) null, diags);
			} else {
				switch (this.bdIn.getType()) {
				case 15:
					this.writeAsciiStream(this.bdIn.getASCIIStreamNoConvert(), diags);
					break;
				case 18:
					this.writeCharacterStream(this.bdIn.getCharacterStreamReaderNoConvert(), diags);
					break;
				default:
					// Type codes other than 15 and 18 raise an InternalError, not an SQLException.
					throw new InternalError(
							this.getClass().getName() + " xfer 2 " + this.bdIn.getType());
				}
			}

		} catch (UtilException utilException) {
			// Encoding failures from the util layer surface as SQL message 7452, with the original
			// text appended.
			SQLException e = Message.Gen.getSqlException(7452);
			Message.Gen.addMessageToSQLException(e, utilException.getMessage());
			throw e;
		}
	}

	private void writeAsciiStream(InputStream in, DiagnosticList diags)
			throws SQLException, UtilException {
		try {
			OpenAccessOutputStream os;
			UtilTempBuffer tempBuffer;
			// With variable-width encodings the byte count can't be derived from the character
			// count. So the data is first encoded into the statement's temp buffer, and
			// totalLength becomes the real size. For example, 10 characters that encode to 13
			// bytes move totalLength from 10 to 13.
			if (!this.ut.isFixedBytesPerChar()) {
				if (!this.isNull() && this.totalLength != 0) {
					tempBuffer = this.stmtCtxt.getTempBuffer();
					this.ut.encode(in, this.totalLength,
							tempBuffer.getOutputStream());
					this.totalLength = (int) tempBuffer.getSize();
					// The output stream is created only after totalLength holds the final byte
					// count.
					os = new OpenAccessOutputStream(this, diags);
					this.writeStream(tempBuffer.getInputStream(), os, this.totalLength);
					// Empties the statement's shared temp buffer so the statement can reuse it.
					tempBuffer.truncate();
				} else {
					os = new OpenAccessOutputStream(this, diags);
				}
			} else {
				int inputLength = this.totalLength;
				// With fixed-width encodings totalLength becomes characters times the maximum
				// bytes per character, for example 10 × 2 = 20. The data is then encoded straight
				// into the output stream without buffering.
				this.totalLength *= this.ut.getMaxBytesPerChar();
				os = new OpenAccessOutputStream(this, diags);
				if (!this.isNull() && this.totalLength != 0) {
					this.ut.encode(in, inputLength, os);
				}
			}

		} catch (IOException e) {
			// I/O failures are reported as SQLException with SQLSTATE HY000.
			throw new SQLException(e.toString(), "HY000");
		}
	}

	private void writeCharacterStream(Reader reader, DiagnosticList diags)
			throws SQLException, UtilException {
		try {
			// Unlike the ASCII path, a null or empty input returns right after creating the output
			// stream, so totalLength is never scaled.
			if (this.isNull() || this.totalLength == 0) {
				new OpenAccessOutputStream(this, diags);
				return;
			}

			OpenAccessOutputStream os;
			UtilTempBuffer tempBuffer;
			if (!this.ut.isFixedBytesPerChar()) {
				tempBuffer = this.stmtCtxt.getTempBuffer();
				this.ut.encode(reader, this.totalLength,
						tempBuffer.getOutputStream());
				this.totalLength = (int) tempBuffer.getSize();
				os = new OpenAccessOutputStream(this, diags);
				this.writeStream(tempBuffer.getInputStream(), os, this.totalLength);
				tempBuffer.truncate();
			} else {
				int inputLength = this.totalLength;
				this.totalLength *= this.ut.getMaxBytesPerChar();
				os = new OpenAccessOutputStream(this, diags);
				this.ut.encode(reader, inputLength, os);
			}
		} catch (IOException e) {
			throw new SQLException(e.toString(), "HY000");
		}
	}
}
