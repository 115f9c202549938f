/*
 * Binds a DOUBLE parameter. convertDataIn turns the input into a double or a typed null,
 * writeToStream sends it as an SSP float value, and readFromStream sets the returned value on the
 * output side.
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

public class OpenAccessDoubleParameter extends OpenAccessParameter
{
   public OpenAccessDoubleParameter(StatementContext stmt, int paramIndex, int paramIOType,  
         BaseExceptions ex) throws SQLException
   {
      super(stmt, paramIndex, Types.DOUBLE, 0, paramIOType, ex);
      baseDataType = 7;
   }

   protected void setBindInfo()
   {
     sqlnkType = 7;
     // 8 bytes matches the size of a Java double.
     sqlnkSize = 8;
   }
   
   protected void convertDataIn() throws SQLException
   {
      double dbl = bdIn.getDouble(exceptions);
      // getDouble returns a primitive even for a null input, so the null test comes after it and
      // stores a null of baseDataType instead.
      if (bdIn.isNull())
         bdIn.setNull(baseDataType);
      else
         bdIn.setDouble(dbl);
   }
   
   protected void writeToStream(SspOutputStream s) throws IOException, UtilException
   {
      s.writeSSPFloatType(bdIn.getDoubleNoConvert());
   }
   
   protected void readFromStream(SspInputStream s) throws IOException, UtilException
   {
      bdOut.setDouble(s.readSSPFloatType());
   }
}
