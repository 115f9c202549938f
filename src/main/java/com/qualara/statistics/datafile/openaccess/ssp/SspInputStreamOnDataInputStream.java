/*
 * Implements SspInputStream over a NetInputStream. Single bytes and bulk data are read from it
 * directly, and big-endian multi-byte values through a DataInputStream wrapped around the same
 * stream; DataInputStream adds no buffering, so both paths consume bytes in wire order. Compact
 * integers use a one-byte form, with an escape byte before a full 4-byte value. Strings carry a
 * length followed by bytes decoded by the transliterator, and packed decimals are read nibble by
 * nibble using state kept in fields. setInputStream must run before any read, and
 * setTransliterator before string reads.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.net.NetInputStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;

public class SspInputStreamOnDataInputStream extends SspInputStream
{
    private DataInputStream dis;
    private NetInputStream nis;
    private UtilTransliterator transliterator;
    /**
     * Scratch buffer shared by readSSPBcdType and readSSPASCIIString; it is replaced by a larger
     * one when needed and never shrinks.
     */
    private char[] acharBuf = new char[80];
    /**
     * State for readNibble: when bNewByte is true, the next call fetches a byte into nBuf and
     * returns its high half; otherwise it returns the low half of nBuf.
     */
    private boolean bNewByte;
    private int nBuf;

    /**
     * Expected signatures, which readSequeLink and readOpenAccess compare byte by byte with the
     * start of the reply.
     */
    private static byte[] bsSequeLinkSignature = { (byte)'S', (byte)'e', 
                                                   (byte)'q', (byte)'u',
                                                   (byte)'e', (byte)'L',
                                                   (byte)'i', (byte)'n',
                                                   (byte)'k' };
    private static byte[] bsOpenAccessSignature = { (byte)'O', (byte)'p', 
                                                    (byte)'e', (byte)'n',
                                                    (byte)'A', (byte)'c',
                                                    (byte)'c', (byte)'e',
                                                    (byte)'s', (byte)'s' };


    ///////////////////////////////////////////////////////////////////////// 

    public UtilTransliterator getTransliterator()
    {
        return transliterator;
    }
    
    public void setTransliterator( UtilTransliterator valIn )
    {
        transliterator = valIn;
    }
    
    ///////////////////////////////////////////////////////////////////////// 
        
    public void setInputStream( NetInputStream valIn )
    {
        nis = valIn; 
        dis = new DataInputStream( valIn );
    }

    ///////////////////////////////////////////////////////////////////////// 

    // reads nCount bytes, growing the buffer only as data actually arrives
    private byte[] readNetBytes( int nCount) throws IOException
    {
        // Negative counts are rejected. The buffer starts at min(nCount, 8192) and doubles, capped
        // at nCount, so for 20000 it goes 8192, 16384, 20000 and the returned array is exactly
        // nCount long (empty for 0). End of stream before nCount bytes throws EOFException.
        if (nCount < 0)
            throw new IOException();
        byte[] abs = new byte[Math.min(nCount, 8192)];
        int nRead = 0;
        while (nRead < nCount)
        {
            if (nRead == abs.length)
            {
                byte[] absNew = new byte[(int) Math.min((long) nCount, 2L * abs.length)];
                System.arraycopy(abs, 0, absNew, 0, nRead);
                abs = absNew;
            }
            int n = nis.read(abs, nRead, abs.length - nRead);
            if (n == -1) throw new java.io.EOFException();
            nRead += n;
        }
        return abs;
    }

    ///////////////////////////////////////////////////////////////////////// 
    
    // passthroughs

    public int readSSPInt8() throws IOException
    {
        int n;
        // Returns one unsigned byte, 0..255, without sign extension.
        n = nis.read();
        if (n == -1) throw new java.io.EOFException();
        return n;
    }

    ///////////////////////////////////////////////////////////////////////// 
    
    public int readSSPInt16() throws IOException
    {
        // Reads two big-endian bytes, sign-extended to int.
        return dis.readShort();
    }

    ///////////////////////////////////////////////////////////////////////// 

    public int readSSPFullInt32() throws IOException
    {
        return dis.readInt();
    }

    ///////////////////////////////////////////////////////////////////////// 

    public int readSSPInt32() throws IOException
    {
        // Any first byte other than 0x80 is the result itself, sign-extended (0x05 gives 5, 0xFE
        // gives -2); 0x80 is an escape followed by a full big-endian 4-byte int.
        int n;
        n = nis.read();
        if (n == -1) throw new java.io.EOFException();
        if (n != 0x80)
            return (byte)n;
        return dis.readInt();
    }
    
    ///////////////////////////////////////////////////////////////////////// 

    public int readSSPUInt32() throws IOException
    {
        // This is the unsigned variant: bytes 0x00..0xFE give 0..254 directly, and 0xFF escapes to
        // a full 4-byte int, which may be negative.
        int n;
        n = nis.read();
        if (n == -1) throw new java.io.EOFException();
        if (n != 0xFF)
            return n;
        return dis.readInt();
    }
    
    ///////////////////////////////////////////////////////////////////////// 

    public int readSSPIndicator() throws IOException
    {
        // Indicators and enums share the compact signed encoding of readSSPInt32.
        return readSSPInt32();
    }

    ///////////////////////////////////////////////////////////////////////// 
    
    public int readSSPEnum() throws IOException
    {
        return readSSPInt32();
    }

    ///////////////////////////////////////////////////////////////////////// 

    public int readSSPErr() throws IOException
    {
        // Error codes always use the full 4-byte form, while reference numbers below use the
        // compact unsigned form.
        return readSSPFullInt32();
    }

    ///////////////////////////////////////////////////////////////////////// 
    
    public int readSSPRefNum() throws IOException
    {
        return readSSPUInt32();
    }
    
    ///////////////////////////////////////////////////////////////////////// 

    // special functions
    
    public int readSSPRowCount( boolean bLargeCount) throws IOException
    {
        int nRowCount;

        nRowCount = bLargeCount 
                    ? readSSPInt32() 
                    : readSSPFullInt32();
        // A wire value of -1 is returned as 0; every other value, including other negatives,
        // passes through unchanged.
        return nRowCount == -1 ? 0 : nRowCount;
    }

    ///////////////////////////////////////////////////////////////////////// 

    
    ///////////////////////////////////////////////////////////////////////// 
    
    public String readSSPString() throws IOException, UtilException
    {
        // The length uses the compact unsigned form, and a negative length, possible only through
        // the 4-byte escape, is rejected. Strings that fit the transliterator's shared byte cache
        // are read into it, longer ones into a fresh array from readNetBytes, and only the first
        // nCount bytes are decoded.
        int nCount = readSSPUInt32();
        if (nCount < 0)
            throw new IOException();
        byte[] bsBuf = transliterator.getBytesCache();
        int nCountRead;
        if (nCount > bsBuf.length)
        {
            bsBuf = readNetBytes(nCount);
            nCountRead = nCount;
        }
        else
        {
            dis.readFully( bsBuf, 0, nCount);
            nCountRead = nCount;
        }
        return transliterator.decode(bsBuf, 0, nCountRead );
    }
    
    /**
     * Works the same way as readSSPString() except that opts is passed on to decode.
     */
    public String readSSPString(int opts) throws IOException, UtilException
    {
        int nCount = readSSPUInt32();
        if (nCount < 0)
            throw new IOException();
        byte[] bsBuf = transliterator.getBytesCache();
        int nCountRead;
        if (nCount > bsBuf.length)
        {
            bsBuf = readNetBytes(nCount);
            nCountRead = nCount;
        }
        else
        {
            dis.readFully( bsBuf, 0, nCount);
            nCountRead = nCount;
        }
        return transliterator.decode(bsBuf, 0, nCountRead, opts );
    }
    
    ///////////////////////////////////////////////////////////////////////// 

    private byte readNibble() throws IOException
    {
        int tnBuf;
        if (bNewByte)
        {
            nBuf = nis.read();
            if (nBuf == -1) throw new java.io.EOFException();
        }
        // The first call after a new byte yields the high nibble; for 0x3D, two calls return 3 and
        // then 13.
        tnBuf = bNewByte ?(nBuf >> 4) :(nBuf);
        tnBuf &= 0x0F;
        bNewByte = !bNewByte;
        return (byte) tnBuf;
    }
    
    ///////////////////////////////////////////////////////////////////////// 
    
    public BigDecimal readSSPBcdType( int nScale) throws IOException
    {
        int t1, t2, nDigits, n, nLength, nStart;

        // Each decimal starts on a byte boundary. t1 is the number of digits, and t2, taken as a
        // signed byte, is the number of decimals the value carries.
        bNewByte = true;
        t1 = nis.read();
        if (t1 == -1) throw new java.io.EOFException();
        t2 = nis.read();
        if (t2 == -1) throw new java.io.EOFException();
        byte nMaxDecimals = (byte) (t2 & 0xFF);
        nLength = t1+1;
        // Example: digits 123 (t1 = 3), nMaxDecimals 1 and nScale 2 give nLength 5; after one
        // padding zero the digits read 1230, giving BigDecimal 1230 with scale 2, i.e. 12.30.
        if (nScale >= 0)
        {
            // user specifies how many places to right; returned number may
            // not have this many
            nLength += (nScale - nMaxDecimals);
        }
        else if (nMaxDecimals <= 0)
        {
            // we need to pad on the right to match how decimal is missing
            nLength -= nMaxDecimals;
            // A negative decimal count means trailing zeros: with t2 = 0xFE (-2), the digits 12
            // become 1200 with scale 0.
            nScale = 0;
        }
        else
        {
            // output number must incorporate right decimals
            nScale = nMaxDecimals;
        }

        if (nLength > acharBuf.length)
            acharBuf = new char[nLength];
        // An even digit count is preceded by one zero pad nibble so that the digits plus the sign
        // fill whole bytes; a non-zero pad fails with IOException.
        if ((t1&1) == 0)
        {
            if (readNibble() != 0)
                throw new java.io.IOException();
        }
        // Digits go into acharBuf[1..t1], leaving slot 0 for a minus sign; positions up to nLength
        // are then zero-filled.
        nDigits = t1+1;
        for (n = 1; n < nDigits; n++)
            acharBuf[n] = (char)( (readNibble() + (byte)'0') );
        for (; n<nLength; n++)
            acharBuf[n] = '0';
        // Any sign nibble other than 0x0D is treated as positive.
        byte nNibble = readNibble();
        // 0x0D marks a negative number
        if (nNibble == 13)
        {
            acharBuf[0] = '-';
            nStart = 0;
            // The string starts at the minus sign and is never shorter than the sign plus all
            // digits.
            nLength = (nLength < t1+1)
                      ? t1+1
                      : nLength;
        }
        else
        {
            // Positive values skip the sign slot, so the length drops by one but never below the
            // digit count.
            nLength--;
            nLength = (nLength < t1)
                      ? t1
                      : nLength;
            nStart = 1;
        }
        String s = new String(acharBuf, nStart, nLength);
        BigInteger oi = new BigInteger(s);
        // The unscaled integer from the digit string gets nScale: the caller's value when
        // non-negative, otherwise the data's own decimal count, or 0 when that count is zero or
        // negative.
        BigDecimal oReturn = new BigDecimal(oi, nScale);
        return oReturn; 
    }
    
    ///////////////////////////////////////////////////////////////////////// 

    public byte[] readSSPBinaryType() throws IOException
    {
        // The length is a full 4-byte big-endian prefix.
        int nBytesLen = dis.readInt();
        byte abs[] = readNetBytes(nBytesLen);
        return abs;
    }

    ///////////////////////////////////////////////////////////////////////// 

    public byte[] readSSPBinaryType( int nSize) throws IOException
    {

        int nBytesLen = dis.readInt();
        byte absData[] = readNetBytes(nBytesLen);
        // The result is padded with zero bytes up to nSize but never truncated: nSize 8 with 5
        // data bytes gives 8 bytes ending in three zeros, while nSize 3 returns all 5.
        int n, nLen = (nSize < nBytesLen)
                      ?(nBytesLen)
                      :(nSize);
        if (nLen == nBytesLen)
            return absData;
        byte abs[] = new byte[nLen];
        System.arraycopy(absData, 0, abs, 0, nBytesLen);
        for (n = nBytesLen; n < nLen; n++)
            abs[n] = 0;
        return abs;
    }
    
    ///////////////////////////////////////////////////////////////////////// 
    
    public double readSSPFloatType() throws IOException
    {
        return dis.readDouble();
    }

    ///////////////////////////////////////////////////////////////////////// 

    public float readSSPRealType() throws IOException
    {
        return dis.readFloat();
    }

    ///////////////////////////////////////////////////////////////////////// 

    public SlXid readXid() throws IOException
    {
        int valFormatId;
        int lenGtxId;
        int lenBtxId;
        byte gtxId[],
            btxId[];
        // The format id is a full 4-byte int and the two lengths are compact signed ints; they are
        // followed by the gtxId bytes and then the btxId bytes.
        valFormatId = readSSPFullInt32();
        lenGtxId = readSSPInt32();
        lenBtxId = readSSPInt32();
        gtxId = readNetBytes(lenGtxId);
        btxId = readNetBytes(lenBtxId);
        return new SlXid(valFormatId, gtxId, btxId);        
    }

    ///////////////////////////////////////////////////////////////////////// 

    // Read signature methods
    
    public void readSequeLink() throws IOException, SQLException
    {
        byte[] absBuf = new byte[bsSequeLinkSignature.length];
        int    val;

        // A short read, or any byte that differs from the expected signature, gives error 7427.
        if (nis.read(absBuf) != absBuf.length)
            throw Message.Gen.getSqlException(7427);

        for (val = 0; val < absBuf.length; val++)
            if (absBuf[val] != bsSequeLinkSignature[val])
                throw Message.Gen.getSqlException(7427);
    }

    ///////////////////////////////////////////////////////////////////////// 

    public void readOpenAccess() throws IOException, SQLException
    {
        byte[] absBuf = new byte[bsOpenAccessSignature.length];
        int    val;

        // Runs the same check as readSequeLink, against the other signature.
        if (nis.read(absBuf) != absBuf.length)
            throw Message.Gen.getSqlException(7427);

        for (val = 0; val < absBuf.length; val++)
            if (absBuf[val] != bsOpenAccessSignature[val])
                throw Message.Gen.getSqlException(7427);
    }

    ///////////////////////////////////////////////////////////////////////// 

    // the following method should only be used for reading OpenAccess
    // packet headers, since all strings following are BYTEs
    
    public String readSSPASCIIString() throws IOException
    {
        // The length is a full 4-byte int, and each byte maps to the char with the same value
        // 0..255, so no transliterator is involved.
        int nCount = readSSPFullInt32();
        byte[] abs = readNetBytes(nCount);
        if (nCount > acharBuf.length)
            acharBuf = new char[nCount];
        for (int val=0; val < nCount; val++)
            acharBuf[val] = (char)(abs[val] & 0xFF);
        return new String(acharBuf, 0, nCount);
    }
    
    ///////////////////////////////////////////////////////////////////////// 

    public void skipBytes( int len) throws IOException, SQLException
    {
        // DataInputStream.skipBytes may skip fewer bytes than asked, for example at end of stream;
        // any shortfall is error 7428.
        if (dis.skipBytes(len) != len)
            throw Message.Gen.getSqlException(7428);
    }

	/////////////////////////////////////////////////////////////////////////

    public int readSSPLongVarBinary( byte abs[], int offset, int len)
        throws IOException
    {
        // len is the space available from offset; the 4-byte count must not exceed it, and exactly
        // that many bytes are read.
        int nCount = readSSPFullInt32();
        if (nCount > len)
            throw new IOException();
        dis.readFully(abs, offset, nCount);
        return nCount;
    }
    
	/////////////////////////////////////////////////////////////////////////

    public int readSSPLongVarChar( byte abs[], int offset, int len)
        throws IOException
    {
        // Differs from readSSPLongVarBinary only in the length prefix, which uses the compact
        // unsigned form.
        int nCount = readSSPUInt32();
        if (nCount > len)
            throw new IOException();
        dis.readFully(abs, offset, nCount);
        return nCount;
    }
    
	/////////////////////////////////////////////////////////////////////////
};
