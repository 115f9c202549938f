package com.qualara.statistics.datafile.openaccess.net;

import com.qualara.statistics.datafile.openaccess.util.BufferManager;
import com.qualara.statistics.datafile.openaccess.util.OutputStreamOnByteArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class provides a way to write data to a buffer
 * exceeding its original size if necessary.
 */
public class NetOutputStream extends NetOutput {

    // The offset used to reserve enough space for message header components
    private int preambleSize;

    // The actual buffer where data are written
    protected byte[] buf;

    // Indicates the beginning of the data
    protected int begin;

    // The end position in the buffer
    protected int end;

    // Where to write to next
    protected int position;

    // preallocate buffer and save buffer position
    NetOutputStream(int preambleSize) {
        // The first preambleSize bytes are kept free for headers written later, so data start at
        // that offset.
        this.preambleSize = preambleSize;
        this.begin = preambleSize;
        buf = BufferManager.GetBuffer();
        end = buf.length;
        position = preambleSize;
    }

    public final void write(int b) throws IOException {
        // Grows the buffer when it is full; end always tracks buf.length.
        if (position >= end) {
            buf = BufferManager.GetBiggerBuffer(buf);
            end = buf.length;
        }
        buf[position++] = (byte)b;
    }

    /**
     * A len of zero or less writes nothing.
     */
    public final void write(byte[] b, int off, int len) throws IOException {
        if (len <= 0) {
            return;
        }
        // Keeps growing until the whole run fits, since a single growth step may not be enough for
        // a large write.
        while (position+len > buf.length) {
            buf = BufferManager.GetBiggerBuffer(buf);
            end = buf.length;
        }
        System.arraycopy(b, off, buf, position, len);
        position += len;
    }

    public final int write(InputStream in, int count) throws IOException {
        if (count <= 0) {
            return 0;
        }
        // Grows only when no free space is left; otherwise the read is cut down to the space left,
        // so fewer than count bytes may be read.
        if (position == end) {
            buf = BufferManager.GetBiggerBuffer(buf);
            end = buf.length;
        }
        int left = end - position;
        int to_read = (left < count ? left : count);
        int red = in.read(buf, position, to_read);
        // end of stream (-1) must not move the position
        if (red > 0) {
            position += red;
        }
        return red;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int pos) throws IOException {
        // The position may not move into the reserved preamble or past the end of the buffer.
        if (pos < begin) {
            throw new IOException();
        }
        if (pos > end) {
            throw new IOException();
        }
        position = pos;
    }

    public final int getFreeSpace() {
        return end - position;
    }

    public int getIncrement() {
        return BufferManager.getIncrement();
    }

    // Translate an offset from a message offset to a protocol header offset.
    public final int getProtoHdrOffset(int offset) {
        // The header sits right before the data, so for a header of 12 bytes and a preamble of 32
        // it starts at offset 20.
        return preambleSize - offset;
    }

    /**
     * Writes a protocol header of the given size into the preamble, ending exactly where the data
     * begin.
     */
    final OutputStream getCurrentHeader(int protoHeaderSize) {
        return new OutputStreamOnByteArray(buf,
                                            getProtoHdrOffset(protoHeaderSize),
                                            preambleSize);
    }

    final OutputStream getCurrentHeader() {
        // Covers the whole preamble from offset 0.
        return new OutputStreamOnByteArray(buf, 0, preambleSize);
    }

    final byte[] getCurrentBuffer() {
        return buf;
    }

    /**
     * Returns the old buffer to the pool before taking a new one, so the old array must not be
     * used after this.
     */
    final void reset() {
        BufferManager.ReturnBuffer(buf);
        buf = BufferManager.GetBuffer();
        end = buf.length;
        position = preambleSize;
    }

    final int getSize() {
        // Counts data bytes only, without the preamble.
        return position - begin;
    }

    public void close() {
        // Guarded so that closing twice returns the buffer only once.
        if (buf != null) {
            BufferManager.ReturnBuffer(buf);
        }
        buf = null;
    }

    /**
     * Encrypts the data in place after the preamble; the buffer grows first if the encrypted
     * output can be longer than the input.
     */
    public void encrypt(NetCrypto crypto) throws NetworkException {
        int len = position - begin;
        int outlen = crypto.getEncryptionOutputSize(len);
        if (buf.length < begin + outlen) {
            buf = BufferManager.GetBiggerBuffer(buf, begin + outlen);
            end = buf.length;
        }
        // The position follows the encrypted length, which can differ from the plain length.
        position = begin + crypto.encrypt(buf, begin, len, buf, begin);
    }

}
