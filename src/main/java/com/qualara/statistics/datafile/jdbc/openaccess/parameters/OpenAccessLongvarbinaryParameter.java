/*
 * Binds a LONGVARBINARY parameter as a stream. setDataIn takes the caller's parameter, wraps its
 * binary stream and records its length, and xfer later copies that stream through an
 * OpenAccessOutputStream. setDataIn must run before xfer, because xfer reads bdIn and
 * writeBinaryStream depends on totalLength. writeLongData writes one chunk of bytes to the SSP
 * output stream.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.jdbc.oabase.BaseInputStreamWrapper;
import com.qualara.statistics.datafile.jdbc.oabase.BaseParameter;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.OpenAccessOutputStream;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Types;

public class OpenAccessLongvarbinaryParameter extends OpenAccessStreamParameter
{

   public OpenAccessLongvarbinaryParameter(StatementContext stmt, int paramIndex, int paramIOType,  
         BaseExceptions ex) throws SQLException
   {
      super(stmt, paramIndex, Types.LONGVARBINARY, 0, paramIOType, ex);
   }

   protected void setBindInfo()
   {
     // treat it as a byte array
     sqlnkType = 5;
     sqlnkSize = 0;
   }

   public void writeLongData(SspOutputStream out, byte[] b, int offset, int length) throws IOException
   {
      out.writeSSPLongVarBinary(b, offset, length);
   }

   public void setDataIn(BaseParameter param) throws SQLException 
   {
   	bdIn = param;
   	// Only the input side is used for this parameter, so any earlier output value is dropped.
   	bdOut = null;
   	BaseInputStreamWrapper in = (BaseInputStreamWrapper) bdIn.getBinaryStream(-1, null,exceptions);
   	// The wrapped stream is stored back into the parameter, so xfer later reads the same wrapper
   	// whose length was measured.
   	bdIn.setBinaryStream(in);
   	if (in != null) {
   		
   		// The length is measured once here and narrowed to int, and a null stream gives 0, so xfer
   		// then writes no data.
   		totalLength = (int) in.determineLength();
   	}
   	else {
   		totalLength = 0;
   	}
   }
   
   public void xfer(DiagnosticList diag) throws SQLException
   {
      InputStream in = (InputStream) bdIn.getBinaryStreamNoConvert();
      writeBinaryStream(in, diag);
   }
   
   private void writeBinaryStream(InputStream bin, DiagnosticList diag) throws SQLException 
   {
   	try {
         OpenAccessOutputStream out = new OpenAccessOutputStream(this,diag);
         // The output stream is created before these checks, and both null and zero-length values
         // return without writing any bytes.
         if (isNull())
   			return;
         if (totalLength == 0)
            return;
         writeStream(bin,out,totalLength);
   	}
   	catch (IOException e) {
   		// An IOException is rethrown as a SQLException with SQLState HY000 and the exception's
   		// text as its message.
   		throw new SQLException(e.toString(),"HY000");
   	}
   }
   
}
