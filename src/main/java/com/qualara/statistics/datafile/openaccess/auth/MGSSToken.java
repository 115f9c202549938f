/*
 * Wraps the raw bytes of one authentication token and moves them to and from the SSP wire format
 * through the stream's binary type methods. The no-argument constructor leaves the bytes null
 * until unstreamToken fills them.
 */
package com.qualara.statistics.datafile.openaccess.auth;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;

public class MGSSToken
{
  private byte[] byteArray;

  public MGSSToken()
  {
  }

  public MGSSToken(byte[] bytes)
  {
     // Stores the array reference itself, so later changes to it by the caller show in the token.
     byteArray = bytes;
  }

  public byte[] getBytes()
                  throws MGSSException
  {
     return byteArray;
  }

  public void streamToken(SspOutputStream os)
                                   throws IOException,
                                          UtilException
  {
    os.writeSSPBinaryType(byteArray);
  }

  public void unstreamToken(SspInputStream is)
                                         throws IOException,
                                                UtilException
  {
    byteArray = is.readSSPBinaryType();
  }

}
