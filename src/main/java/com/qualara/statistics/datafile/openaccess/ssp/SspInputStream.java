/*
 * Abstract reader for the values of the wire protocol: integers in several encodings,
 * transliterated and ASCII strings, packed decimals, binary data, floating types, transaction ids,
 * long data read into caller buffers, and the session signature. A stream is configured with
 * setInputStream and, for string reads, setTransliterator before use. SspFactory.GetSsp does both,
 * then reads the signature and a full 4-byte attribute count. SspInputStreamOnDataInputStream is
 * an implementation.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.net.NetInputStream;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;

public abstract class SspInputStream
{
    public abstract UtilTransliterator getTransliterator();

    public abstract void setTransliterator (UtilTransliterator transliterator);
    
    /**
     * In SspInputStreamOnDataInputStream, every read goes through this stream, either directly or
     * through a DataInputStream wrapped around it.
     */
    public abstract void setInputStream (NetInputStream inputStream);
    
    ///////////////////////////////////////////////////////////////////////// 

    public abstract int readSSPInt8() throws IOException;

   public abstract int readSSPInt16() throws IOException;

    public abstract int readSSPFullInt32() throws IOException;

    public abstract int readSSPInt32() throws IOException;

    public abstract int readSSPUInt32() throws IOException;

    public abstract int readSSPIndicator() throws IOException;

    public abstract int readSSPEnum() throws IOException;

    public abstract int readSSPErr() throws IOException;

    public abstract int readSSPRefNum() throws IOException;

    /**
     * In SspInputStreamOnDataInputStream, bLargeCount selects the compact variable-length form
     * instead of the full 4-byte one, and a count of -1 is returned as 0.
     */
    public abstract int readSSPRowCount(boolean bLargeCount) throws IOException;

    ///////////////////////////////////////////////////////////////////////// 

    public abstract String readSSPString() throws IOException, UtilException;
    
    /**
     * The extra argument is passed unchanged to the transliterator's decode.
     */
    public abstract String readSSPString(int param) throws IOException, UtilException;
    
    /**
     * A negative nScale lets the decimal count carried in the data decide the scale; zero or a
     * positive value forces that many decimal places.
     */
    public abstract BigDecimal readSSPBcdType( int nScale) throws IOException;
    
    public abstract byte[] readSSPBinaryType() throws IOException;

    public abstract byte[] readSSPBinaryType( int size) throws IOException;
    
   public abstract double readSSPFloatType() throws IOException;
    
    public abstract float readSSPRealType() throws IOException;
    
    ///////////////////////////////////////////////////////////////////////// 

    public abstract SlXid readXid() throws IOException;

    public abstract void readSequeLink() throws IOException, SQLException;
    
    public abstract void readOpenAccess() throws IOException, SQLException;

    public abstract String readSSPASCIIString() throws IOException;
    
    public abstract void skipBytes( int maxSkip) throws IOException, SQLException;
	
    /**
     * The last argument is the room available in the buffer and the result is the number of bytes
     * read; in SspInputStreamOnDataInputStream, a longer item fails with IOException.
     */
    public abstract int readSSPLongVarBinary( byte[] org1, int nZero, int nLength)
        throws IOException;
        
    public abstract int readSSPLongVarChar( byte[] org1, int nZero, int nLength)
        throws IOException;

}
