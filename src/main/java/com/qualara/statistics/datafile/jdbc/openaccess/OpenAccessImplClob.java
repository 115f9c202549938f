/*
 * Wraps a character LOB held on the server so that the JDBC layer sees text as UCS-2 bytes, two
 * per character, while the server sees bytes produced by the supplied transliterator. Writes
 * decode the caller's UCS-2 bytes and re-encode them before sending; reads decode the SSP stream
 * with the same transliterator and re-encode the text as UCS-2. Capability bits fetched at
 * construction gate reads, writes and truncates. The cached lobLength, -1 while unknown, is
 * updated by writes and truncates only once it is known.
 */
package com.qualara.statistics.datafile.jdbc.openaccess;

import com.qualara.statistics.datafile.jdbc.oabase.BaseImplClob;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.oautil.UtilTransliteratorForUCS2;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.Message;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspLob;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.sql.SQLException;

/**
 * @exclude This class is an internal support class
 */
public class OpenAccessImplClob extends BaseImplClob implements SspLob
{

	private OpenAccessImplConnection implCon;
	private byte[] locator;
	private long lobLength;
	private boolean moreToCome;
	private int lobOptions;
	private String encoding;
	private UtilTransliterator ut;
	private UtilTransliteratorForUCS2 ucs2;

	public OpenAccessImplClob(OpenAccessImplConnection implCon, byte[] locator, String encoding, UtilTransliterator ut)
	{
		super(implCon.exceptions);

		this.implCon = implCon;
		this.locator = locator;
		this.lobLength = -1;
		try
		{
			this.lobOptions = implCon.conCtxt.supportsLobs(DiagnosticList.GetADummyList());
		}
		catch (SQLException e)
		{
			throw new InternalError("OpenAccessImplClob ctor " + e.toString());
		}
		this.ut = ut;
		this.encoding = encoding;
		// One UCS-2 transliterator per object serves both directions of the character conversion.
		this.ucs2 = new UtilTransliteratorForUCS2();
	}

	public int getCharacterEncoding() {
		return 2;
	}
	public long getMaxChunkSize() { return 30000; }
	  
	public int readData(byte[] buf, int ofs, long lobLengthgth, int length)
	throws SQLException
	  {
		if ((lobOptions & 0x01) == 0)
		  {
			String[] args = new String[1];
			args[0] = "Clob.readData";
			throw exceptions.getException(6003, args);
		  }
		// Converts the 1-based position to a 0-based offset before handing the read to the
		// connection.
		return implCon.getLobData(this, buf, ofs, lobLengthgth-1, length);
	  }

	  public int writeData(long lobLengthgth, byte[] buf, int ofs, int length)
	throws SQLException
	  {
	    if ((lobOptions & 0x04) == 0)
	      {
	        String[] args = new String[1];
	        args[0] = "Clob.writeData";
	        throw exceptions.getException(6003, args);
	      }
	    
		String stringToConvert;
		
		try {
			// length counts characters, so twice as many bytes are decoded: 10 characters read 20
			// bytes starting at ofs.
			stringToConvert = ucs2.decode(buf, ofs, length*2);
			buf = ut.encode(stringToConvert);
		} catch (UtilException e) {
			// A conversion failure is reported as a SQLException that carries the transliterator's
			// message.
			SQLException len = Message.Gen.getSqlException(7452);
			Message.Gen.addMessageToSQLException(len,  e.getMessage());
			throw len;
		}
		  
		// The encoded byte count can differ from the character count, so the whole re-encoded
		// array is sent from offset 0.
		implCon.setLobData(this, buf, 0, lobLengthgth-1, buf.length);	    
	    
	    // The length tracked here is in characters, so a 10-character write at position 5 makes a
	    // known length at least 4 + 10 = 14.
	    int rc = length; // we consumed the whole buffer
	    
	    if (lobLength != -1)
	      lobLength = Math.max(lobLength, lobLengthgth - 1 + rc);

	    return rc;
	  }

	public long getLength()
	throws SQLException
	  {
	    if (lobLength != -1)
	      return lobLength;
	    else {

	      implCon.getLobLength(this);
	      return lobLength;
	    }
	  }
	public boolean supportsSearch() { return true; }

	public long find(String pattern, long lobLengthgth)
	throws SQLException
	  {
		byte[] patternOut;
			try {
				// The pattern is encoded the same way as text written through writeData before it
				// goes to the connection.
				patternOut = ut.encode(pattern);
			} catch (UtilException e) {
				SQLException len = Message.Gen.getSqlException(7452);
					Message.Gen.addMessageToSQLException(len,  e.getMessage());
					throw len;
			}
	    return implCon.getLobPosition(this, patternOut, lobLengthgth);
	  }
	public void truncate(long newLength)
	throws SQLException
	  {
	    if ((lobOptions & 0x04) == 0)
	      {
	        String[] args = new String[1];
	        args[0] = "Clob.truncate";
	        throw exceptions.getException(6003, args);
	      }
	    if (this.lobLength == -1 || newLength < this.lobLength) {
	      implCon.lobTruncate(this, newLength);
	      if (this.lobLength != -1)
	        this.lobLength = newLength;
	    }
	  }
	public void close() throws SQLException { implCon = null; }
	public void setLocator(byte[] locator) { this.locator = locator; }
	public byte[] getLocator() { return locator; }
	public int getLobType() { return 2; }
	public void setLobLength(long lobLength) { this.lobLength = lobLength; }
	public void setMoreToCome(boolean moreToCome) {
	    this.moreToCome = moreToCome;
	}
	public String getEncoding() { return encoding; }
	public int readLobData(SspInputStream in, byte[] buf, int ofs, int length)
	throws IOException, UtilException
	{
		UtilTransliterator oldUt = in.getTransliterator();
		String inputString;
		// The stream's own transliterator is swapped for this LOB's only during the read and
		// restored in finally, even if the read fails.
		if (oldUt != this.ut) {
			try {
				in.setTransliterator(this.ut);
				inputString = in.readSSPString();
			} finally {
				in.setTransliterator(oldUt);
			}
		} else {
			inputString = in.readSSPString();
		}
		byte[] readIn = ucs2.encode(inputString);
		
		// The decoded text, as UCS-2, is copied whole into buf at ofs; the returned count is in
		// bytes, twice the number of characters read.
		System.arraycopy(readIn, 0, buf, ofs, readIn.length);

		return readIn.length;  // number of bytes  
	}
	
	public int writeLobData(SspOutputStream out, byte[] buf, int ofs, int length)
	throws IOException, UtilException
	{
	  out.writeSSPLongVarChar(buf, ofs, length);
	  return length;
	}

}
