/*
 * Extends Variable for values that travel over the Ssp streams in pieces as well as whole. Methods
 * write the object, its long data or a partial chunk for a column position, and read long data
 * into a byte buffer. Others report total length, nullness and the owning StatementContext.
 */
package com.qualara.statistics.datafile.openaccess.variables;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

public interface StreamVariable extends Variable {
	public void writeObjectOn(SspOutputStream sspOutputStream, int columnPosition)
		throws java.io.IOException, com.qualara.statistics.datafile.oautil.UtilException;
	public void writeLongData(SspOutputStream outstream, byte[] buffer, int location, int length)
		throws java.io.IOException;
	public int getTotalLength() ;
	public boolean isNull();
	public void writePartialObjectOn(SspOutputStream outstream, int subcommand, int columnPosition, byte [] bytes)
		throws java.io.IOException, UtilException;
	public StatementContext getContext();
	public int readLongData(com.qualara.statistics.datafile.openaccess.ssp.SspInputStream sIn, byte[] byteBuffer, int subCommand, int columnPosition)
		throws java.io.IOException;

}
