/*
 * Binds a CLOB parameter by locator. Only the locator bytes of an existing OpenAccessImplClob are
 * written, and a returned locator becomes a new OpenAccessImplClob built with the connection,
 * encoding and transliterator. The constructor throws error 6024 when the connection lacks native
 * LOB support, and convertDataIn always throws the same error, so values of other types are not
 * converted into a clob.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseClob;
import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.jdbc.openaccess.OpenAccessImplClob;
import com.qualara.statistics.datafile.jdbc.openaccess.OpenAccessImplConnection;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Types;

public class OpenAccessClobParameter extends OpenAccessParameter
{
   private OpenAccessImplConnection implCon;
   
   public OpenAccessClobParameter(StatementContext stmt,
                                  int paramIndex,
                                  int paramIOType,
                                  BaseExceptions ex,
                                  OpenAccessImplConnection impl) throws SQLException
   {
      super(stmt, paramIndex, Types.CLOB, 0, paramIOType, ex);
      baseDataType = 20;
      implCon = impl;
      if (!impl.supportsLobsNatively())
         throw ex.getException(6024);
   }

   protected void setBindInfo() throws SQLException
   {
     sqlnkType = 5;
     // The bind length is the statement's locator size, because only the locator travels.
     sqlnkSize = stmtCtxt.getLobLocatorSize();
   }

   protected void convertDataIn() throws SQLException
   {
      throw exceptions.getException(6024);
   }

   protected void writeToStream(SspOutputStream s) throws IOException, UtilException
   {
      Clob c = bdIn.getClobNoConvert();
      OpenAccessImplClob obc;
      // A BaseClob is unwrapped to its native clob, and any other Clob is cast directly, so it
      // must already be an OpenAccessImplClob or the cast throws ClassCastException.
      if(c instanceof BaseClob)
         obc = (OpenAccessImplClob) ((BaseClob)c).getNativeImplClob();
      else
         obc = (OpenAccessImplClob) c;
      s.writeSSPBinaryType(obc.getLocator());
   }

   protected void readFromStream(SspInputStream s) throws IOException, UtilException
   {
      byte[] loc = (byte[]) s.readSSPBinaryType();
      // encoding and ut are handed over with the connection and locator when the returned clob is
      // built.
      bdOut.setClob(new OpenAccessImplClob(implCon,loc,encoding,ut));
   }
}
