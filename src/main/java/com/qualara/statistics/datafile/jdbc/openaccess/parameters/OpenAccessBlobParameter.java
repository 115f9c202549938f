/*
 * Binds a BLOB parameter by locator. Only the locator bytes of an existing OpenAccessImplBlob are
 * written, and a returned locator is wrapped together with the connection into a new
 * OpenAccessImplBlob. The constructor throws error 6024 when the connection reports no native LOB
 * support, and convertDataIn always throws the same error, so values of other types are not
 * converted into a blob.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseBlob;
import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.jdbc.openaccess.OpenAccessImplBlob;
import com.qualara.statistics.datafile.jdbc.openaccess.OpenAccessImplConnection;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.sql.Blob;
import java.sql.SQLException;
import java.sql.Types;

public class OpenAccessBlobParameter extends OpenAccessParameter
{
   private OpenAccessImplConnection implCon;
   
   public OpenAccessBlobParameter(StatementContext stmt,
                                  int paramIndex,
                                  int paramIOType,
                                  BaseExceptions ex,
                                  OpenAccessImplConnection impl) throws SQLException
   {
      super(stmt, paramIndex, Types.BLOB, 0, paramIOType, ex);
      baseDataType = 19;
      implCon = impl;
      if (!impl.supportsLobsNatively())
         throw ex.getException(6024);
   }

   protected void setBindInfo() throws SQLException
   {
     // treat it as a byte array
     sqlnkType = 5;
     // The bind length is the statement's locator size, because only the locator is sent.
     sqlnkSize = stmtCtxt.getLobLocatorSize();
   }

   protected void convertDataIn() throws SQLException
   {
      throw exceptions.getException(6024);
   }

   protected void writeToStream(SspOutputStream s) throws IOException, UtilException
   {
      Blob b = bdIn.getBlobNoConvert();
      OpenAccessImplBlob obl;
      // A BaseBlob is unwrapped to its native blob, and any other Blob is cast directly, so it
      // must already be an OpenAccessImplBlob or the cast throws ClassCastException.
      if(b instanceof BaseBlob)
         obl = (OpenAccessImplBlob) ((BaseBlob)b).getNativeImplBlob();
      else
         obl = (OpenAccessImplBlob) b;
      s.writeSSPBinaryType(obl.getLocator());
   }

   protected void readFromStream(SspInputStream s) throws IOException, UtilException
   {
      byte[] loc = (byte[]) s.readSSPBinaryType();
      // implCon is kept from construction for this step, because the new blob is built from the
      // connection as well as the locator.
      bdOut.setBlob(new OpenAccessImplBlob(implCon,loc));
   }
}
