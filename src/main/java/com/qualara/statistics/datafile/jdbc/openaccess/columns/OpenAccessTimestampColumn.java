/*
 * Buffers a timestamp column of a result set. readDataFromStream and readNull each add one entry
 * to three parallel per-row arrays, getData later unpacks one row into a timestamp, date, time or
 * string, and clearData empties the arrays between fetches. Date and time fields are packed into
 * one long per row, and fractional seconds are kept only when the display size is not 19. The
 * three arrays must stay the same length, because getData indexes all of them with the same row
 * number.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.oabase.BaseTimestamp;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.BooleanArray;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.IntArray;
import com.qualara.statistics.datafile.jdbc.openaccess.utilities.LongArray;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;

public class OpenAccessTimestampColumn extends OpenAccessDateTimeColumn
{
   /**
    * One packed long per row: year, month and day in the upper 32 bits, and hour, minute and
    * second in the lower 32 bits.
    */
   private LongArray datetime;
   private IntArray  nanos;
   private BooleanArray isNull;
   
   public OpenAccessTimestampColumn(StatementContext stmt,
                                    OpenAccessColumnDescribe d,
                                    int index) throws SQLException
   {
      super(stmt,d,index,13);
      // 29 characters fit the longest text form: 19 for "yyyy-mm-dd hh:mm:ss", one for the dot and
      // 9 fraction digits.
      out = new char[29];
      
      datetime = new LongArray();         
      // A display size of 19 is exactly the text without a fraction, so no nanoseconds are stored
      // and getTimestampString stops after the seconds.
      if (displaySize == 19) {
         nanos = null;
      }
      else {
         nanos = new IntArray();
      }
      isNull = new BooleanArray();
   }
   
   protected void setBindInfo() {
      sqlnkType = 10;
      sqlnkSize = 11;
   }

   protected void readDataFromStream(SspInputStream in)
      throws IOException, UtilException
   {
      // upper 32 bits: year, month (0-based), day
      int y = in.readSSPInt16();
      // For 2024-03-15 the month is stored 0-based as 2, and y becomes ((2024<<4)|2)<<5|15 =
      // 1036367.
      y <<= 4;
      y |= in.readSSPInt8() - 1;
      y <<= 5;
      y |= in.readSSPInt8();
      long dt = y;
      
      dt <<= 32;
      
      // lower 32 bits: hour, minute, second
      int t = in.readSSPInt8();
      // 13:45:30 packs as ((13<<6)|45)<<6|30 = 56158.
      t <<= 6;
      t |= in.readSSPInt8();
      t <<= 6;
      t |= in.readSSPInt8();
      dt |= t;
      
      datetime.add(dt);
      
      // The fraction is read even when it is not kept, so the stream stays positioned at the next
      // value.
      int nano = in.readSSPFullInt32();
      if (nanos != null) 
         nanos.add(nano);
      
      isNull.add(false);
   }

   protected void readNull() 
   {
      // These placeholders keep the arrays in step; only the isNull entry marks the row as null.
      datetime.add(0L);
      
      if (nanos != null)
         nanos.add(0);
      
      isNull.add(true);
   }
   
   public void clearData()
   {
      datetime.reset();
      
      if (nanos != null)
         nanos.reset();
      
      isNull.reset();
   }
   
   public BaseData getData(int dataType,
                           int row,
                           DiagnosticList diag) throws SQLException
   {
      // Null rows are answered before unpacking, so the zero placeholder is never decoded.
      if (isNull.get(row))
      {
         myBaseData.setNull(baseDataType);
         return myBaseData;
      }
      
      long dt = datetime.get(row);
      // The cast keeps the low 32 bits and the shift gives the high ones; 56158 unmasks to sec 30,
      // min 45 and hour 13.
      int lower = (int) dt;
      int upper = (int) (dt >> 32);
      
      int sec = lower & 0x3f;
      lower = lower >> 6;
      int min = lower & 0x3f;
      int hour = lower >> 6;
      
      int day = upper & 0x1f;
      upper = upper >> 5;
      int mon = upper & 0x0f;
      int year = upper >> 4; 
      
      // 11 gives a java.sql.Date, 12 a java.sql.Time and 10 a string, while 13 or any other value
      // gives a BaseTimestamp with the stored nanos, or 0.
      switch (dataType) {
      case 13:
         BaseTimestamp result = new BaseTimestamp(year, mon, day, hour, min, sec,(nanos == null ? 0 : nanos.get(row)),null);
         myBaseData.setTimestamp(result);
         break;
      case 11:
         Date dateconv = new Date(year-1900,mon,day);
         myBaseData.setDate(dateconv);
         break;
      case 12:
         Time convert = new Time(hour,min,sec);
         myBaseData.setTime(convert);
         break;
      case 10:
         String strconv = getTimestampString(year, mon, day, hour, 
                                             min, sec, (nanos == null ? 0 
                                                   : nanos.get(row)));
         myBaseData.setString(strconv);
         break;
      default:
         BaseTimestamp result2 = new BaseTimestamp(year, mon, day, hour, min, sec,(nanos == null ? 0 : nanos.get(row)),null);
         myBaseData.setTimestamp(result2);
      break;
      }
      
      return myBaseData;
   }

   private String getTimestampString(int year, int mon, int day, int hour,
                                     int min, int sec, int nano) throws SQLException 
   {
      
      // pos and out are buffer state reused on every call, so the text is copied into a new String
      // before returning.
      pos = 0;
      writeInt(year,4);
      out[pos++] = '-';
      mon++;   // month in java starts from 0
      writeInt(mon,2);
      out[pos++] = '-';
      writeInt(day,2);
      out[pos++] = ' ';
      writeInt(hour,2);
      out[pos++] = ':';
      writeInt(min,2);
      out[pos++] = ':';
      writeInt(sec,2);
      
      if (nanos == null)
         return new String(out,0,pos);
      
      out[pos++] = '.';
      writeInt(nano,9);
      
      // Cutting at displaySize drops trailing fraction digits; with a display size of 23 the
      // result is "yyyy-mm-dd hh:mm:ss.fff".
      int len = displaySize > pos ? pos : displaySize;
      
      return new String(out,0,len);
   }
}
