/*
 * Binds an INTEGER parameter. convertDataIn turns the input into an int or a typed null,
 * writeToStream sends all 32 bits, and readFromStream reads a 32-bit value into the output.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;

public class OpenAccessIntegerParameter extends OpenAccessParameter
{
   public OpenAccessIntegerParameter(StatementContext stmt, int paramIndex, int paramIOType,  
         BaseExceptions ex) throws SQLException
   {
      super(stmt, paramIndex, Types.INTEGER, 0, paramIOType, ex);
      baseDataType = 4;
   }

   protected void setBindInfo()
   {
     sqlnkType = 3;
     // 4 bytes matches the 32-bit value that writeSSPFullInt32 writes.
     sqlnkSize = 4;
   }
   
   protected void convertDataIn() throws SQLException
   {
      int i = bdIn.getInteger(exceptions);
      // getInteger returns a primitive even for a null input, so isNull is tested afterwards and
      // the null is stored as a null of baseDataType.
      if (bdIn.isNull())
         bdIn.setNull(baseDataType);
      else
         bdIn.setInteger(i);
   }
   
   protected void writeToStream(SspOutputStream s) throws IOException, UtilException
   {
      s.writeSSPFullInt32(bdIn.getIntegerNoConvert());
   }
   
   protected void readFromStream(SspInputStream s) throws IOException, UtilException
   {
      bdOut.setInteger(s.readSSPFullInt32());
   }
}
