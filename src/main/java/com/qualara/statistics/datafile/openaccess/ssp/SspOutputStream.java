/*
 * Abstract writer for the protocol and the write-side mirror of SspInputStream: most read methods
 * there have a write method here with the same name pattern, plus writeSSPCipherString, an offset
 * form of writeSSPFullInt32 and position accessors. SspFactory.GetSsp sets a transliterator and a
 * NetOutputStream on a stream; CreateRequest then writes a signature, a full 4-byte attribute
 * count and the encoded handshake attributes into it, and the session's attach sends them.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.net.NetOutputStream;

import java.io.IOException;
import java.math.BigDecimal;

public abstract class SspOutputStream
{
    
    /**
     * GetSsp sets the transliterator first and this output stream second, both before
     * CreateRequest writes anything.
     */
    public abstract void setOutputStream(NetOutputStream valIn);
    
    public abstract UtilTransliterator getTransliterator();
    
    public abstract void setTransliterator(UtilTransliterator valIn);

    public abstract int getPosition() throws IOException;

    public abstract void setPosition(int nPos) throws IOException;

    ///////////////////////////////////////////////////////////////////////// 
    
    // primitive functions
    
    public abstract void writeSSPInt8( int val) throws IOException;
	
	public abstract void writeSSPInt16( int val) throws IOException;
    
    /**
     * CreateRequest writes the attribute count in this 4-byte form, which ProcessReply reads back
     * with readSSPFullInt32.
     */
    public abstract void writeSSPFullInt32(int val) throws IOException;

    ///////////////////////////////////////////////////////////////////////// 

    public abstract void writeSSPFullInt32(int val, int nOffset) throws IOException;

    /**
     * Read back by readSSPUInt32, which SspInputStreamOnDataInputStream also uses for the length
     * prefix of readSSPString and readSSPLongVarChar.
     */
    public abstract void writeSSPUInt32( int valIn) throws IOException;
    
    // special functions
    
    public abstract void writeSSPInt32(int val) throws IOException;
    
    /**
     * Read back by readSSPIndicator, which in SspInputStreamOnDataInputStream uses the compact
     * signed form of readSSPInt32.
     */
    public abstract void writeSSPIndicator(int val) throws IOException;
    
    ///////////////////////////////////////////////////////////////////////// 

    public abstract void writeSSPEnum(int val) throws IOException;
     
    ///////////////////////////////////////////////////////////////////////// 

    public abstract void writeSSPErr(int val) throws IOException;
  
    ///////////////////////////////////////////////////////////////////////// 
    
    public abstract void writeSSPRefNum(int refNum) throws IOException;
    
    ///////////////////////////////////////////////////////////////////////// 

    public abstract void writeSSPString(String str) throws IOException, UtilException;

    ///////////////////////////////////////////////////////////////////////// 

    public abstract void writeSSPCipherString(String str) throws IOException, UtilException;
         
    ///////////////////////////////////////////////////////////////////////// 
         
    public abstract void writeSSPBcdType( BigDecimal x) throws IOException;
      
    ///////////////////////////////////////////////////////////////////////// 
    
    public abstract void writeSSPBinaryType(byte[] bytes) throws IOException;

    ///////////////////////////////////////////////////////////////////////// 
    
    public abstract void writeSSPFloatType( double val) throws IOException;

    ///////////////////////////////////////////////////////////////////////// 
     
    public abstract void writeSSPRealType( float val) throws IOException;
	
	/////////////////////////////////////////////////////////////////////////
	
    public abstract void writeXid( SlXid xid) throws IOException;

    ///////////////////////////////////////////////////////////////////////// 

    // Write signature methods
    
    public abstract void writeSequeLink() throws IOException;
    /**
     * CreateRequest calls exactly one of the two signature writers, chosen by
     * SspFactory.isOpenAccess, and ProcessReply expects the matching signature back.
     */
    public abstract void writeOpenAccess() throws IOException;

    ///////////////////////////////////////////////////////////////////////// 

    public abstract void writeSSPASCIIString(String str) throws IOException;

    ///////////////////////////////////////////////////////////////////////// 
	
    public abstract void writeSSPLongVarBinary( byte abs[], int nOffset,
                                   int len) throws IOException;
    ///////////////////////////////////////////////////////////////////////// 

    public abstract void writeSSPLongVarChar( byte abs[], int nOffset,
                                  int len) throws IOException;
    
	/////////////////////////////////////////////////////////////////////////
}
