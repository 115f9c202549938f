/*
 * Buffers a character column. Strings read from the stream with the column's transliterator are
 * appended per row, getData returns the stored string for a row, and clearData empties the store
 * between fetches. The second constructor can choose a RepeatedStringArray in place of a plain
 * ObjectArray; both are filled and read through the same add, get and reset calls.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.ObjectArray;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.RepeatedStringArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.sql.SQLException;

public class OpenAccessVarcharColumn extends OpenAccessColumn
{  
   private ObjectArray array;
   
   public OpenAccessVarcharColumn(StatementContext stmt,
                                  OpenAccessColumnDescribe d,
                                  int index) throws SQLException
   {
      super(stmt,d,index,10);
      array = new ObjectArray();
   }
   
   public OpenAccessVarcharColumn(StatementContext stmt,
         OpenAccessColumnDescribe d,
         int index, boolean repeated) throws SQLException
   {
      super(stmt,d,index,10);
      if (repeated)
         array = new RepeatedStringArray();
      else
         array = new ObjectArray();
   }
   
   protected void setBindInfo() {
      sqlnkType = 4;
      sqlnkSize = precision;  // use the length from OA, not the display size
      // As with precision 8000 and a limit of 255, a nonzero maxFieldSize caps the bind length at
      // the smaller value.
      if (maxFieldSize != 0)
         sqlnkSize = java.lang.Math.min(sqlnkSize,maxFieldSize);
   }
   
   private String readString(SspInputStream in) throws IOException, UtilException
   {
      UtilTransliterator cur = in.getTransliterator();
      // The stream's transliterator is swapped only when it differs from this column's. The
      // finally block restores the previous one even when the read throws, so values read after
      // this one still decode with the stream's own transliterator.
      if (cur == ut) {
         return in.readSSPString();
      } else {
         try {
            in.setTransliterator(ut);
            return in.readSSPString();
         } finally {
            in.setTransliterator(cur);
         }
      }
   }

   protected void readDataFromStream(SspInputStream in)
      throws IOException, UtilException
   {
      String s = readString(in);
      array.add(s);
   }

   protected void readNull() 
   {
      // A null row keeps a null entry so row indexes stay aligned, and getData then passes null to
      // setString.
      array.add(null);
   }
   
   public BaseData getData(int dataType,
                           int row,
                           DiagnosticList diag) throws SQLException
   {
      myBaseData.setString((String) array.get(row));
      return myBaseData;
   }
   
   public void clearData()
   {
      array.reset();
   }
}
