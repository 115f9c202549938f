/*
 * Buffers a binary column. Each fetched value or null is appended to a per-row list as a byte
 * array or as null. getData hands back the array for a row whatever data type is asked for, and
 * clearData empties the list for the next fetch.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.ObjectArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.sql.SQLException;

public class OpenAccessVarbinaryColumn extends OpenAccessColumn
{
   private ObjectArray array;
   
   public OpenAccessVarbinaryColumn(StatementContext stmt,
                                    OpenAccessColumnDescribe d,
                                    int index) throws SQLException
   {
      super(stmt,d,index,2);
      array = new ObjectArray();
   }
   
   protected void setBindInfo() {
      sqlnkType = 5;
      // A nonzero maxFieldSize caps the bind length; precision 8000 with a limit of 255 binds 255,
      // and a limit of 0 leaves the precision unchanged.
      sqlnkSize = precision;  // use the length from OA, not the display size
      if (maxFieldSize != 0)
         sqlnkSize = java.lang.Math.min(sqlnkSize,maxFieldSize);
   }

   protected void readDataFromStream(SspInputStream in)
      throws IOException, UtilException
   {
      byte[] b = (byte[]) in.readSSPBinaryType();
      array.add(b);
   }

   protected void readNull() 
   {
      // A null row is stored as a null entry so row numbers stay aligned with the fetched rows,
      // and getData then passes null to setBytes.
      array.add(null);
   }

   public BaseData getData(int dataType,
                           int row,
                           DiagnosticList diag) throws SQLException
   {
      myBaseData.setBytes((byte[]) array.get(row));
      return myBaseData;
   }
   
   public void clearData()
   {
      array.reset();
   }
   
}
