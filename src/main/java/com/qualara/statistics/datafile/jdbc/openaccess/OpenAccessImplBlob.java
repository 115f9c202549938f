/*
 * Gives client code a handle on a binary LOB held on the server. Reads, writes, length, search and
 * truncation each go to the owning connection, passing this object, whose locator names the value.
 * The LOB option bits are fetched once at construction and gate every read, write and truncate.
 * The length is cached in lobLength, where -1 means not yet known, and writes and truncates keep
 * it current only once it is known. readLobData and writeLobData move the raw bytes over the SSP
 * streams unchanged.
 */
package com.qualara.statistics.datafile.jdbc.openaccess;

import com.qualara.statistics.datafile.jdbc.oabase.BaseImplBlob;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspLob;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.sql.SQLException;

/**
 * @exclude This class is an internal support class
 */
public class OpenAccessImplBlob extends BaseImplBlob implements SspLob
{

	private OpenAccessImplConnection implCon;
	private byte[] locator;
	private long lobLength;
	private boolean moreToCome;
	private int lobOptions;

	public OpenAccessImplBlob(OpenAccessImplConnection implCon, byte[] locator)
	{
		super(implCon.exceptions);
		
		this.implCon = implCon;
		this.locator = locator;
		// -1 marks the length as unknown until the connection reports it.
		this.lobLength = -1;
		try
		{
			// Capability bits are read once here; a failure becomes an InternalError, so the
			// constructor declares no checked exception.
			this.lobOptions = implCon.conCtxt.supportsLobs(DiagnosticList.GetADummyList());
		}
		catch (SQLException e)
		{
			throw new InternalError("OpenAccessImplBlob ctor " + e.toString());
		}
	}

	public long getMaxChunkSize()
	{
		return 30000L;
	}
	  
	public int readData(byte[] buf, int ofs, long lobLengthgth, int length)
	throws SQLException
	  {
		if ((lobOptions & 0x01) == 0)
		  {
			String[] args = new String[1];
			args[0] = "Blob.readData";
			throw exceptions.getException(6003, args);
		  }
		// Positions arrive 1-based, as in JDBC, and are passed on 0-based: position 1 reads from
		// offset 0.
		return implCon.getLobData(this, buf, ofs, lobLengthgth-1, length);
	  }

	  public int writeData(long lobLengthgth, byte[] buf, int ofs, int length)
	throws SQLException
	  {
	    if ((lobOptions & 0x04) == 0)
	      {
	        String[] args = new String[1];
	        args[0] = "Blob.writeData";
	        throw exceptions.getException(6003, args);
	      }
	    int rc = implCon.setLobData(this, buf, ofs, lobLengthgth-1, length);
	    
	    // A known length grows only if the write runs past the end: with length 100, writing 50
	    // bytes at position 81 gives 80 + 50 = 130.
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

	      // The result is the field as it stands after this call, not a value returned by the
	      // call.
	      implCon.getLobLength(this);
	      return lobLength;
	    }
	  }
	public boolean supportsSearch() { return true; }

	public long find(byte[] pattern, long lobLengthgth)
	throws SQLException
	  {
	    return implCon.getLobPosition(this, pattern, lobLengthgth);
	  }
	public void truncate(long newLength)
	throws SQLException
	  {
	    if ((lobOptions & 0x04) == 0)
	      {
	        String[] args = new String[1];
	        args[0] = "Blob.truncate";
	        throw exceptions.getException(6003, args);
	      }
	    // When the length is known, only a shrink reaches the server: with length 100,
	    // truncate(120) does nothing.
	    if (this.lobLength == -1 || newLength < this.lobLength) {
	      implCon.lobTruncate(this, newLength);
	      if (lobLength != -1)
	        lobLength = newLength;
	    }
	  }
	public void close() throws SQLException { implCon = null; }
	public void setLocator(byte[] locator) { this.locator = locator; }
	public byte[] getLocator() { return locator; }
	public int getLobType() { return 1; }
	public void setLobLength(long lobLength) { this.lobLength = lobLength; }
	public void setMoreToCome(boolean moreToCome) {
	    this.moreToCome = moreToCome;
	}
	public String getEncoding() { return ""; }
	public int readLobData(SspInputStream in, byte[] buf, int ofs, int length)
	throws IOException
	{
	  return in.readSSPLongVarBinary(buf, ofs, length);
	}
	public int writeLobData(SspOutputStream out, byte[] buf, int ofs, int length)
	throws IOException
	{
	  out.writeSSPLongVarBinary(buf, ofs, length);
	  return length;
	}

}
