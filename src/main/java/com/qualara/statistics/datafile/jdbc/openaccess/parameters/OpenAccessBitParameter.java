/*
 * Binds a BIT parameter. convertDataIn turns the input into a boolean or a typed null,
 * writeToStream sends it as one 8-bit value, and readFromStream reads one back for the output
 * value.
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

public class OpenAccessBitParameter extends OpenAccessParameter
{
   public OpenAccessBitParameter(StatementContext stmt, int paramIndex, int paramIOType,  
         BaseExceptions ex) throws SQLException
   {
      super(stmt, paramIndex, Types.BIT, 0, paramIOType, ex);
      baseDataType = 9;
   }

   protected void setBindInfo()
   {
     sqlnkType = 1;
     sqlnkSize = 1;
   }
   
   protected void convertDataIn() throws SQLException
   {
      boolean b = bdIn.getBoolean(exceptions);
      // getBoolean returns a primitive even for a null input, so the null test follows it and
      // stores a typed null in its place.
      if (bdIn.isNull())
         bdIn.setNull(baseDataType);
      else
         bdIn.setBoolean(b);
   }
   
   protected void writeToStream(SspOutputStream s) throws IOException, UtilException
   {
      // true is sent as 1 and false as 0.
      s.writeSSPInt8((bdIn.getBooleanNoConvert() ? 1 : 0));
   }
   
   protected void readFromStream(SspInputStream s) throws IOException, UtilException
   {
      int i = s.readSSPInt8();
      // Any nonzero value reads as true, so 2 or 255 also give true.
      bdOut.setBoolean(i != 0 ? true : false);
   }
}
