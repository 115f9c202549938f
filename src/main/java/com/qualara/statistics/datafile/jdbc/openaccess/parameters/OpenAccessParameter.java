/*
 * Base class for parameters that are bound to a statement and exchanged over the SSP stream. The
 * constructor fixes position, service type, scale and kind, takes a transliterator for the current
 * encoding and lets the subclass set its bind type and size. setDataIn converts input to the
 * subclass's baseDataType when it differs and queues it in batch mode. writeObjectAndIndicatorOn
 * then sends a null indicator followed by the value, and readObjectAndIndicatorFrom fills bdOut
 * from the reply.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.jdbc.oabase.BaseExceptions;
import com.qualara.statistics.datafile.jdbc.oabase.BaseParameter;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.Message;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;
import com.qualara.statistics.datafile.openaccess.variables.Variable;

import java.io.IOException;
import java.sql.SQLException;

public abstract class OpenAccessParameter implements Variable {
	protected StatementContext stmtCtxt;
	protected int position;				
	protected int sqlnkType;			
	protected int rsrvcType;           	
	protected BaseParameter bdIn;			
	protected BaseParameter bdOut; 			
	protected BaseExceptions exceptions;	
	protected String encoding;           	
	protected UtilTransliterator ut;		

	private int kind;
	protected int sqlnkSize;			
	private int precision;				
	protected int scale;					

	protected int baseDataType;

	private boolean isBatch;
	private UnSyncVector bdInBatch;

	OpenAccessParameter(StatementContext stmtCtxt, int position, int rsrvcType, int scale, int kind, BaseExceptions exceptions) throws SQLException {
		this.stmtCtxt = stmtCtxt;
		this.position = position;
		this.rsrvcType = rsrvcType;
		this.kind = kind;
		this.exceptions = exceptions;
		this.scale = scale;
		this.precision = 0;                   
		this.encoding = "";                   
		this.ut = getTransliterator();
		// Called from the base constructor before the subclass constructor body runs.
		// Implementations must not rely on fields the subclass constructor sets, such as
		// baseDataType.
		setBindInfo();
	}

	public void setType(int rsrvcType) {
		this.rsrvcType = rsrvcType;
	}

	public void overrideEncoding(String encoding) throws SQLException {
		this.encoding = encoding;
		// Refreshes ut so later encoding uses the new encoding.
		this.ut = getTransliterator();
	}

	private UtilTransliterator getTransliterator() throws SQLException {
		return this.stmtCtxt.getSsp().getTransliterator(this.encoding);
	}

	protected abstract void setBindInfo() throws SQLException;

	/**
	 * 
	 * Whether this parameter carries long (streamed) data.
	 * 
	 * @return - false for ordinary parameters
	 */

	public boolean isLong() {
		return false;
	}

	public boolean isInput() {
		// Kind 2 is input only, and kind 6 counts as both input and output.
		if (this.kind != 2 && this.kind != 6) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isOutput() {
		// Kind 5 is output only, and kind 6 also counts here.
		if (this.kind != 5 && this.kind != 6) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 
	 * Switches this parameter to batch mode. This method must be called
	 * before setDataIn so that the input values are queued.
	 */

	public void setBatch() throws SQLException {
		this.isBatch = true;
		this.bdInBatch = new UnSyncVector();
	}

	protected abstract void convertDataIn() throws SQLException;

	public void setDataIn(BaseParameter bdIn) throws SQLException {
		this.bdIn = bdIn;
		// Conversion runs only when the input type differs from baseDataType, so every queued
		// batch row is already in the base type.
		if (this.bdIn.getType() != this.baseDataType) {
			convertDataIn();
		}
		if (this.isBatch == true) {
			// The queue holds object references, so rows stay distinct only if each call passes
			// its own BaseParameter.
			this.bdInBatch.addElement(this.bdIn);
		}
	}

	public void setDataOut(BaseParameter bdOut) throws SQLException {
		if (this.isBatch == true) {
			// Output binding is refused in batch mode with message 7417.
			throw Message.Gen.getSqlException(7417);
		}
		this.bdOut = bdOut;	
	}

	/**
	 * @return true if this parameter's input value is null, false otherwise
	 */

	public boolean isNull() {
		return this.bdIn.isNull();
	}

	public void writeDefinitionOn(SspOutputStream outputStream)
			throws IOException, UtilException {
		outputStream.writeSSPInt32(this.position);
		outputStream.writeSSPEnum(this.sqlnkType);
		outputStream.writeSSPEnum(this.rsrvcType);
		outputStream.writeSSPEnum(this.kind);
		outputStream.writeSSPInt32(this.sqlnkSize);
		// Writes an empty string field. precision is private and only set to 0, so the definition
		// always carries precision 0.
		outputStream.writeSSPString("");
		outputStream.writeSSPInt32(this.precision);
		outputStream.writeSSPInt32(this.scale);
	}

	protected abstract void writeToStream(SspOutputStream outputStream) throws IOException, UtilException;

	public void writeObjectAndIndicatorOn(SspOutputStream outputStream) throws IOException, UtilException {
		if (this.isBatch == true) {
			// In batch mode each write consumes the oldest queued row, in the same order the rows
			// were added by setDataIn.
			this.bdIn = (BaseParameter) this.bdInBatch.elementAt(0);
			this.bdInBatch.removeElementAt(0);
		}

		// A null input writes indicator -1 and no value.
		int indicator = this.isNull() ? -1 : 0;
		outputStream.writeSSPIndicator(indicator);
		if (indicator != -1) {
			this.writeToStream(outputStream);
		}
	}

	protected abstract void readFromStream(SspInputStream inputStream) throws IOException, UtilException;

	public void readObjectAndIndicatorFrom(SspInputStream inputStream)
			throws IOException, UtilException {
		int indicator = inputStream.readSSPIndicator();
		// A non-negative indicator or -2 means a value follows. Any other negative, such as -1,
		// sets bdOut to a null of baseDataType.
		if (indicator > -1 || indicator == -2) {
			readFromStream(inputStream);
		} else {
			this.bdOut.setNull(this.baseDataType);
		}
	}

}
