/*
 * Binds a BIGINT parameter. convertDataIn turns the caller's value into a long or a typed null,
 * writeToStream sends it as a BCD number, and readFromStream turns a returned BCD value back into
 * a long on the output side.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.sql.Types;

public class OpenAccessBigintParameter extends OpenAccessParameter
{

   public OpenAccessBigintParameter(StatementContext stmt, int paramIndex, int paramIOType, 
         BaseExceptions ex) throws SQLException
   {
      super(stmt, paramIndex, Types.BIGINT, 0, paramIOType, ex);
      baseDataType = 5;
   }

   protected void setBindInfo()
   {
     sqlnkType = 11;
     sqlnkSize = 0;
   }
   
   protected void convertDataIn() throws SQLException
   {
      long lng = bdIn.getLong(exceptions);
      // getLong returns a primitive even for a null input, so null is tested afterwards and stored
      // as a null of baseDataType.
      if (bdIn.isNull())
         bdIn.setNull(baseDataType);
      else
         bdIn.setLong(lng);
   }
   
   protected void writeToStream(SspOutputStream s) throws IOException, UtilException
   {
      // The long passes through its decimal string into a BigDecimal of scale 0; -42 becomes "-42"
      // and then -42.
      BigDecimal bcd = new BigDecimal(new BigInteger(Long.toString(bdIn.getLongNoConvert())));
      s.writeSSPBcdType(bcd);
   }
   
   protected void readFromStream(SspInputStream s) throws IOException, UtilException
   {
      BigDecimal bcd = s.readSSPBcdType(0);
      // longValue drops any fraction and keeps only the low 64 bits of a larger value.
      bdOut.setLong(bcd.longValue());
   }

   
}
