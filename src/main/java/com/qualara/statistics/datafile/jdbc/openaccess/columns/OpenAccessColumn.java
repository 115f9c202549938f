package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseColumn;
import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;
import com.qualara.statistics.datafile.openaccess.variables.Variable;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Base class used to implement any type of column data necessary for this driver.
 */
public abstract class OpenAccessColumn extends BaseColumn implements Variable {
	protected int 	position; 		// position of column (as set by describe). Used for writedefinitions
	protected int   sqlnkType;		// Engine SQLNKTYPE_TAG metadata (as set by setBindInfo)
	protected int   sqlnkSize;		// Engine SQLNKSIZE_TAG metadata (as set by setBindInfo)
	protected UtilTransliterator ut;		// transliterator to convert column data
	protected int 	maxFieldSize;
	protected StatementContext 	stmtCtxt;
	protected String encoding;
	private OpenAccessColumnDescribe describe;
	protected BaseData myBaseData;

	/**
	 * Fields used by setBindInfo (precision, maxFieldSize, stmtCtxt, encoding, ut) are all
	 * assigned before it is called, so subclasses can rely on them there; moving the call earlier
	 * would bind with zero or null values.
	 */
	OpenAccessColumn(StatementContext stmtContext, OpenAccessColumnDescribe describe, int maxFieldSize, int baseDataType) throws SQLException {
		this.stmtCtxt = stmtContext;
		this.describe = describe;
		
		position	 		= describe.getPosition();
		this.maxFieldSize = maxFieldSize;
	
		// BaseColumn Metadata from describe
		type 				= describe.getType();
		this.baseDataType	= baseDataType;
		
		catalogName  		= describe.getCatalogName();
		displaySize  		= describe.getDisplaySize();
		label        		= describe.getLabel();
		name         		= describe.getName();
		typeName     		= describe.getTypeName();
		precision    		= describe.getPrecision();
		scale		 		= describe.getScale();
		schemaName   		= describe.getSchemaName();
		tableName    		= describe.getTableName();
		isAutoIncrement  	= describe.isAutoIncrement();
		isCaseSensitive  	= describe.isCaseSensitive();
		isCurrency       	= describe.isCurrency();
		isDefinitelyWritable = describe.isDefinitelyWritable();
		isNullable 			= describe.isNullable();
		isReadOnly 			= describe.isReadOnly();
		isWritable 			= describe.isWritable();
		isSearchable 		= describe.isSearchable();	
		isSigned			= describe.isSigned();
		
		// Extended metadata used inside of Col object
		encoding 			= describe.getEncoding();	// let describe determine correct encoding
		// Depends on encoding and stmtCtxt, so it must follow both assignments.
		ut 					= _getTransliterator();
		
		// Set remaining info needed to bind statement
		setBindInfo();
		
		// Base data used to store data when fetching data
		myBaseData 			= new BaseData(baseDataType, null, describe.implCon.getConnection());
	}


	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Find out if this column is considered a LONG type such as LONG, LONG VARCHAR, etc
	 * @return always false
	 */
	public boolean isLong() {
		return false;
	}
	
	/**
	 * All OpenAccessColumn represent real columns; never psuedo columns
	 * @return false
	 */
	public boolean isPseudo() {
		return false;
	}
	
	/**
	 * @return the transliterator for this column's encoding
	 * @throws SQLException
	 */
	private UtilTransliterator _getTransliterator() throws SQLException {
		return stmtCtxt.getSsp().getTransliterator(encoding);
	}

	/**
	 * Always returns null, not the ut field built in the constructor.
	 */
	public UtilTransliterator getTransliterator() {
		return null;
	}

	/**
	 * Set the subcommand SQLNKTYPE and SQLNKSIZE that correspond to this metadata. Each
	 * subclass will get this information depending on the type of data being retrieved.
	 * @throws SQLException 
	 */
	protected abstract void setBindInfo() throws SQLException;

	/**
	 * Writes the data definition for this column to the SSP.
	 *
	 * @param out The output stream to write to
	 */
	public void writeDefinitionOn(SspOutputStream out) throws IOException, UtilException {
		// The order of these fields is the definition layout the engine reads; reordering or
		// dropping one shifts every later field.
		out.writeSSPInt32(position);
		out.writeSSPEnum( sqlnkType);	// maybe different from type, e.g. when fetching a lob locator
		// Fixed values 0 and 1 are written for every column type.
		out.writeSSPEnum(0);
		out.writeSSPEnum(1);
		out.writeSSPInt32(sqlnkSize); 
		// An empty string is written in the slot for a dynamic buffer size.
		out.writeSSPString(""); // No dynamic buffer size.
		out.writeSSPInt32(precision);
		out.writeSSPInt32(scale);
	}

	public void writeObjectAndIndicatorOn(SspOutputStream out) throws IOException {
		// Columns here are fetch-only; any attempt to send a value fails with an InternalError
		// naming the subclass.
		throw new InternalError(getClass().getName()+" writeObjectAndIndicatorOn");
	}

	/**
	 * Read the actual data from the SSP and place into data object.
	 *
	 * @param in The input stream to read from
	 */
	public void readObjectAndIndicatorFrom(SspInputStream in) throws IOException, UtilException {
		int indicator = in.readSSPIndicator();
		
		// Negative indicators mean null, except -2 which is still followed by data
		if ((indicator < 0) && (indicator != -2)){
			// Both branches append exactly one entry, keeping the row index aligned with each
			// subclass's array.
			readNull();
		}
		else {
			readDataFromStream(in);
		}
	}

	/**
	 * Read this columns data from the stream
	 * @param in
	 * @throws IOException
	 * @throws UtilException
	 */
	protected abstract void readDataFromStream(SspInputStream in) throws IOException, UtilException;
	
	/**
	 * No data in stream has been read; set value to null in data structure
	 */
	protected abstract void readNull();
	
	public abstract BaseData getData(int outputType, int row, DiagnosticList diags) throws SQLException;

	/**
	 * Load the data from secondary storage into the cache; noop most drivers
	 * @throws SQLException
	 */
	public void cacheData(int row, DiagnosticList diags) throws SQLException {
		/* noop */
	}

	/**
	 * Clear this cache; noop most drivers
	 */
	public void clearCache() {
		/* noop */
	}

	/**
	 * Clean any resources allocated by this column; noop most drivers
	 */
	public void cleanUp() {
		/* noop */
	}

	/**
	 * Drops all buffered rows, after which row indexes start again from 0.
	 */
	public abstract void clearData();
}
