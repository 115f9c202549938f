/*
 * Makes one object act as both DataInput and DataOutput over a pair of network data streams. Each
 * read method hands off to the input stream and each write method to the output stream, with no
 * buffering or change of bytes. The log file name given to the constructor is neither kept nor
 * used. Plain InputStream calls reach the same input stream through the FilterInputStream base.
 */
package com.qualara.statistics.datafile.openaccess.tools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.DataInput;
import java.io.DataOutput;

/**
 * The network streams of a session with a log file named. Pass-through: the bytes go on
 * unchanged and nothing is logged.
 */
public class LogInputOutputStream extends FilterInputStream implements DataInput, DataOutput {
	private final DataInputStream in;
	/**
	 * The inherited close() closes only the input stream, so out is left open by it.
	 */
	private final DataOutputStream out;

	public LogInputOutputStream(String logFileName, DataInputStream in, DataOutputStream out) {
		// Passing in to the base class makes inherited read(), available() and close() act on the
		// same stream, and at the same position, as the DataInput methods.
		super(in);
		this.in = in;
		this.out = out;
	}

	public void readFully(byte[] b) throws IOException { in.readFully(b); }
	public void readFully(byte[] b, int off, int len) throws IOException { in.readFully(b, off, len); }
	public int skipBytes(int n) throws IOException { return in.skipBytes(n); }
	public boolean readBoolean() throws IOException { return in.readBoolean(); }
	public byte readByte() throws IOException { return in.readByte(); }
	public int readUnsignedByte() throws IOException { return in.readUnsignedByte(); }
	public short readShort() throws IOException { return in.readShort(); }
	public int readUnsignedShort() throws IOException { return in.readUnsignedShort(); }
	public char readChar() throws IOException { return in.readChar(); }
	public int readInt() throws IOException { return in.readInt(); }
	public long readLong() throws IOException { return in.readLong(); }
	public float readFloat() throws IOException { return in.readFloat(); }
	public double readDouble() throws IOException { return in.readDouble(); }
	/**
	 * DataInputStream.readLine is deprecated; the annotation only silences that warning for this
	 * delegation.
	 */
	@SuppressWarnings("deprecation")
	public String readLine() throws IOException { return in.readLine(); }
	public String readUTF() throws IOException { return in.readUTF(); }

	/**
	 * As DataOutput requires, only the low 8 bits of b are written; e.g. 0x1FF writes 0xFF.
	 */
	public void write(int b) throws IOException { out.write(b); }
	public void write(byte[] b) throws IOException { out.write(b); }
	public void write(byte[] b, int off, int len) throws IOException { out.write(b, off, len); }
	public void writeBoolean(boolean v) throws IOException { out.writeBoolean(v); }
	public void writeByte(int v) throws IOException { out.writeByte(v); }
	public void writeShort(int v) throws IOException { out.writeShort(v); }
	public void writeChar(int v) throws IOException { out.writeChar(v); }
	public void writeInt(int v) throws IOException { out.writeInt(v); }
	public void writeLong(long v) throws IOException { out.writeLong(v); }
	public void writeFloat(float v) throws IOException { out.writeFloat(v); }
	public void writeDouble(double v) throws IOException { out.writeDouble(v); }
	/**
	 * Each char of s is written as its low byte only, so characters above 0xFF lose their high
	 * byte.
	 */
	public void writeBytes(String s) throws IOException { out.writeBytes(s); }
	public void writeChars(String s) throws IOException { out.writeChars(s); }
	public void writeUTF(String s) throws IOException { out.writeUTF(s); }
}
