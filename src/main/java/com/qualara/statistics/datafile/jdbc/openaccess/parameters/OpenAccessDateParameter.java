/*
 * Binds a DATE parameter. The input is converted to a java.sql.Date and sent as a 16-bit year
 * followed by an 8-bit month and day, and a returned value is rebuilt from the same three fields.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Types;

public class OpenAccessDateParameter extends OpenAccessParameter
{
   public OpenAccessDateParameter(StatementContext stmt, int paramIndex, int paramIOType,  
         BaseExceptions ex) throws SQLException
   {
      super(stmt, paramIndex, Types.DATE, 0, paramIOType, ex);
      baseDataType = 11;
   }

   protected void setBindInfo()
   {
     sqlnkType = 9;
     sqlnkSize = 4;
   }
   
   protected void convertDataIn() throws SQLException
   {
      Date dt = bdIn.getDate(exceptions);
      bdIn.setDate(dt);
   }
   
   protected void writeToStream(SspOutputStream s) throws IOException, UtilException
   {
      Date dt = bdIn.getDateNoConvert();
      // Date keeps years since 1900 and 0-based months, so 2024-03-15 goes out as 2024, 3 and 15.
      s.writeSSPInt16((dt.getYear() + 1900));
      s.writeSSPInt8(dt.getMonth()+1);
      s.writeSSPInt8(dt.getDate());
   }
   
   protected void readFromStream(SspInputStream s) throws IOException, UtilException
   {
      // Java evaluates the arguments left to right, so the year, month and day are read in the
      // order they were written.
      Date dt = new Date(s.readSSPInt16()-1900,s.readSSPInt8()-1,
                         s.readSSPInt8());
      bdOut.setDate(dt);
   }
}
