package com.qualara.statistics.datafile.openaccess.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This abstract class defines the output stream for
 * specific implementations of encoding functions.
 */
abstract public class NetOutput extends OutputStream {

    /**
     * Reads at most count bytes from in into the stream and returns the number read, or -1 at end
     * of stream.
     */
    public abstract int write(InputStream in, int count)
        throws IOException;

    /**
     * Position of the next write, counted in buffer offsets.
     */
    public abstract int getPosition() throws IOException;

    public abstract void setPosition(int pos) throws IOException;

    /**
     * Bytes left before the buffer has to grow.
     */
    public abstract int getFreeSpace();

    public abstract int getIncrement();

}
