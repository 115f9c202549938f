/*
 * Handle for a large value moved in chunks: it holds a locator and its type, a length, a
 * more-to-come flag and an encoding, and copies data between an SspInputStream or SspOutputStream
 * and a slice of a caller's buffer.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;

public interface SspLob
{
    // data manipulation
    
    public void setLocator( byte[] locatorIn);
    
    public byte[] getLocator();
    
    // the type of the locator
    public int getLobType();
    
    public void setLobLength( long lobLength);

    public void setMoreToCome( boolean b);
    
    public String getEncoding();
    
    // for reading
    public int readLobData( SspInputStream sspIn, byte[] buf,
                            int nOffset, int bufLen) 
        throws IOException, UtilException;
    
    // for writing
    public int writeLobData( SspOutputStream sspOut, byte[] buf,
                            int nOffset, int bufLen)
        throws IOException, UtilException;
}
