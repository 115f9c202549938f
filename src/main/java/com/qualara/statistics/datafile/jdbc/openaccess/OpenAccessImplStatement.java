/*
 * Runs SQL statements and catalog requests through a StatementContext service and presents the
 * results through the base statement API. Prepared or direct SQL is executed, or a metadata
 * request is mapped to a request number (rsn). Parameters are bound to typed variable objects and
 * their values are copied in before each execution. A result set from getNextResultSet pulls rows
 * with fetchRow and reads values with getData, and closeCursor or getNextResultType move to the
 * next result. All service calls share one context and one DiagnosticList, whose warnings are
 * copied into the base warnings after each call. A batch read ahead by prefetch must be discarded
 * before the context is reused.
 */
package com.qualara.statistics.datafile.jdbc.openaccess;

import com.qualara.statistics.datafile.jdbc.oabase.BaseColumns;
import com.qualara.statistics.datafile.jdbc.oabase.BaseData;
import com.qualara.statistics.datafile.jdbc.oabase.BaseImplResultSet;
import com.qualara.statistics.datafile.jdbc.oabase.BaseImplResultSetClientSideEmpty;
import com.qualara.statistics.datafile.jdbc.oabase.BaseImplStatement;
import com.qualara.statistics.datafile.jdbc.oabase.BaseParameter;
import com.qualara.statistics.datafile.jdbc.oabase.BaseParameterInfo;
import com.qualara.statistics.datafile.jdbc.oabase.BaseParameters;
import com.qualara.statistics.datafile.jdbc.oabase.BaseSQL;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessBigintColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessBinaryColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessBitColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessBlobColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessCharColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessClobColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessColumnDescribe;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessColumns;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessDatatypeColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessDateColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessDoubleColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessIntegerColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessLongvarbinaryColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessLongvarcharColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessNumericColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessPseudoColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessRealColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessTimeColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessTimestampColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessVarbinaryColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.columns.OpenAccessVarcharColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessBigintParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessBitParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessBlobParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessClobParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessDateParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessDoubleParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessIntegerParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessLongvarbinaryParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessLongvarcharParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessNumericParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessParamDescribe;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessParameters;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessRealParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessStreamParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessTimeParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessTimestampParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessVarbinaryParameter;
import com.qualara.statistics.datafile.jdbc.openaccess.parameters.OpenAccessVarcharParameter;
import com.qualara.statistics.datafile.openaccess.ctxt.stmt.StatementContext;
import com.qualara.statistics.datafile.openaccess.describe.VariableDescriptor;
import com.qualara.statistics.datafile.openaccess.ssp.Diagnostic;
import com.qualara.statistics.datafile.openaccess.ssp.DiagnosticList;
import com.qualara.statistics.datafile.openaccess.ssp.Message;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;

import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * Final, so the lifecycle and binding helpers cannot be overridden; sql, maxRows, maxFieldSize,
 * parameterSets, databaseMetaDataResultSet, filterDescriptor, sortDescriptor and warnings are not
 * declared here and come from the base, and they drive most of the choices below.
 */
public final class OpenAccessImplStatement extends BaseImplStatement
{
    private OpenAccessImplConnection implCon;
    private StatementContext stmtCtxt;
    private DiagnosticList diagnosticList;
    /**
     * prepared is set by prepare and picks the execute path; sqlChanged is set by setSQL and
     * cleared once the new text reaches the service; the two bound flags record that
     * extendedDefine has run, and only the invalidate methods clear them.
     */
    private boolean prepared,
                    sqlChanged,
                    columnsAreBound,
                    parametersAreBound;
    private OpenAccessColumns cursorVariables;
    private OpenAccessParameters parameterVariables;
    /**
     * rowsInBatch is the row count of the last fetch, fetchedFromBatch is the 1-based current row
     * within that batch and fetchedFromCursor is the running total. fetchFlag is 1 while more rows
     * may come. rsn is the catalog request number, and 999 means an empty answer built locally.
     * myMaxRows is the row limit of the open result set, and lastAccessedColumn is the highest
     * column read in the current row.
     */
    private int rowsInBatch,
                fetchFlag,
                fetchedFromBatch,
                fetchedFromCursor,
                rsn,
                myMaxRows,
                serverVersion,
                lastAccessedColumn;
    /**
     * multipleResults marks that the service reported a further result, so the next execute must
     * drop the cursor variables bound for the earlier one.
     */
    private boolean multipleResults,
                    supportsCatalogs,
                    allowBlockFetch, // Set in constructor
                    MSSMapLongToDecimal, // Set in constructor
                    ORANumber0IsNumeric, // Set in constructor
                    alreadyClosed, // Set from close()
                    prefetched, // True if we know that there is something in the prefetch buffer
                    allowPrefetch; // Set in constructor
    /**
     * updateCounts holds the per-statement counts of the last executeBatch and is cleared by
     * execute, prepare and reset; result tracks the current result type and row count.
     */
    private int[] updateCounts;
    private Result result;
    /**
     * rowid is null when the connection names no row-id column; defaultParameterEncoding is used
     * for parameters when the service offers no description.
     */
    private String rowid,
                   defaultParameterEncoding;
    /**
     * Connection-level setting handed unchanged to every OpenAccessParamDescribe built here.
     */
    private boolean isBadDescribeParam54;

    /**
     * Reads the per-connection settings once so later calls need not query the connection context;
     * diagnosticList is created before _getRowIdColumnName, which passes it to the connection, so
     * that order is required.
     */
    OpenAccessImplStatement( OpenAccessImplConnection implCon )
    {
        this.implCon = implCon;
        stmtCtxt = new StatementContext( implCon.conCtxt );
        diagnosticList = new DiagnosticList();
        allowBlockFetch = implCon.conCtxt.allowBlockFetch();
        MSSMapLongToDecimal = implCon.conCtxt.MSSMapLongToDecimal();
        ORANumber0IsNumeric = implCon.conCtxt.ORANumber0IsNumeric();
        serverVersion = implCon.conCtxt.getServerVersion();
        rowid = _getRowIdColumnName();
        
        // Are prefetches enabled?
        allowPrefetch = implCon.conCtxt.allowPrefetch();
        // Prefetch reads a batch ahead, so it is only enabled when block fetch is also allowed.
        allowPrefetch &= allowBlockFetch;
        
        try
        {
            // A throwaway diagnostic list keeps warnings from these two lookups off the
            // statement's own list.
            DiagnosticList dl = DiagnosticList.GetADummyList();
            defaultParameterEncoding = implCon.conCtxt.getDefaultParameterEncoding( dl );
            supportsCatalogs = implCon.conCtxt.supportsCatalogs( dl );
        }
        catch ( SQLException se )
        {
            // If either lookup throws, both settings fall back, so an encoding that was already
            // read is also replaced by the empty string; the statement is still constructed.
            defaultParameterEncoding = "";
            supportsCatalogs = true;
        }
        isBadDescribeParam54 = implCon.conCtxt.WABadDescribeParam54();
    }
    
    /**
     * Package-level accessor for the owning connection; it returns null after close.
     */
    OpenAccessImplConnection getImplConnection()
    {
        return implCon;
    }

    /**
     * The order matters: the pending prefetch is discarded and the context deactivated while it
     * still exists, and the warnings are copied before diagnosticList is dropped. Afterwards the
     * context, list and connection are null, so only closeCursor, which checks alreadyClosed, is
     * usable on a closed statement.
     */
    public void close() throws SQLException
    {
        // First, see whether anything is left in the prefetch buffer.
        if (prefetched == true) {
            // Discard it
            stmtCtxt.discardFetch(diagnosticList);
            prefetched = false;
        }
        
        stmtCtxt.deactivate( diagnosticList );
        addWarnings();
        
        if (cursorVariables != null)
        {
            // Column objects are cleaned up locally; the service-side variables go away with the
            // deactivated context.
            cursorVariables.cleanUp();
            cursorVariables = null;
        }
        parameterVariables = null;
        updateCounts = null;
        diagnosticList = null;
        implCon = null;
        stmtCtxt = null;

        alreadyClosed = true;
    }

    /**
     * Walks the SQLWarning chain and re-adds each warning to the base warnings under code 6001,
     * with its message as the only argument and its SQLState and vendor code kept. The list is
     * cleared only when it held a warning, so the same warning is never copied twice.
     */
    private void addWarnings()
    {
        SQLWarning sqlwarning = diagnosticList.getSQLWarning();
        if (sqlwarning != null)
        {
            String as[] = new String[1];
            while (sqlwarning != null)
            {
                as[0] = sqlwarning.getMessage();
                warnings.add( 6001, as, sqlwarning.getSQLState(), sqlwarning.getErrorCode() );
                sqlwarning = sqlwarning.getNextWarning();
            }
            diagnosticList.clear();
        }
    }

    /**
     * With rsn 999 an empty client-side result set is returned and the service is not touched.
     * Otherwise maxRows is copied into myMaxRows, so a later setMaxRows does not change the limit
     * of the result set already open.
     */
    public BaseImplResultSet getNextResultSet() throws SQLException
    {
        if (rsn == 999)
            return new BaseImplResultSetClientSideEmpty();
        myMaxRows = maxRows;
        return new OpenAccessImplResultSet( this );
    }

    /**
     * Moves the service to its next result, restarts the per-batch counters and allows fetching
     * only if the new result is a result set. fetchedFromCursor is not reset here, so a myMaxRows
     * limit counts rows across results. A result that is not the end sets multipleResults.
     */
    private void nextResult() throws SQLException
    {
        stmtCtxt.nextResult( parameterVariables.getNormalOutputParams(), diagnosticList );
        addWarnings();

        rowsInBatch = 0;
        fetchedFromBatch = 0;

        result.setResult( stmtCtxt.getResultType(), stmtCtxt.getRowCount() );
        if (result.isResultSet())
            fetchFlag = 1;
        else
            fetchFlag = 0;
    
        if (!result.isEnd())
            multipleResults = true;
    }
    
    /**
     * Like nextResult, but it also frees the bound columns when a further result set follows,
     * since its columns can differ. describeColumns must then run again before fetchRow, because
     * bindColumns needs cursorVariables.
     */
    void closeCursor() throws SQLException
    {
        // First, see whether anything is left in the prefetch buffer.
        if (prefetched == true) {
            // Discard it
            stmtCtxt.discardFetch(diagnosticList);
            prefetched = false;
        }

        // close leaves prefetched false, so the discard above never runs on a closed statement's
        // null context.
        if (alreadyClosed) return;

        // Nothing to advance for metadata result sets.
        if (databaseMetaDataResultSet != 0) return;

        stmtCtxt.nextResult( parameterVariables.getNormalOutputParams(), diagnosticList );

        addWarnings();
        result.setResult( stmtCtxt.getResultType(), stmtCtxt.getRowCount() );

        rowsInBatch = 0;
        fetchedFromBatch = 0;

        if (result.isResultSet())
            fetchFlag = 1;
        else
            fetchFlag = 0;

        if (!result.isEnd())
        {
            multipleResults = true;
            if (result.isResultSet())
                invalidateCursorVariables();
        }
    }

    /**
     * A code of 104 from Result means the next result has not been fetched yet; nextResult loads
     * it and the code is read again. Codes 100 to 103 map to 3, 2, 0 and 1, so 101 returns 2, and
     * any other code is an internal error.
     */
    public int getNextResultType() throws SQLException
    {
        int resultSN = result.getNextResultType();

        if (resultSN == 104)
        {
            nextResult();
            resultSN = result.getNextResultType();
        }

        switch (resultSN)
        {
        case 100:
            return 3;

        case 101:
            return 2;

        case 102:
            return 0;

        case 103:
            return 1;

        default:
            throw new InternalError( getClass().getName() + " getNextResultType" );
        }
    }

    /**
     * After executeBatch this is -1, because the per-statement counts are in updateCounts.
     */
    public int getNextRowsAffectedCount() throws SQLException
    {
        return result.getRowCount();
    }

    /**
     * Maps the base's metadata kind to the service request number used by execute. Kinds without a
     * case, such as 17, get 999, and so does kind 8 when the connection reports no catalog
     * support. Both execute and getNextResultSet then answer with an empty result set and never
     * call the service.
     */
    private int mapDatabaseMetaDataResultSetToRsn()
    {
        switch (databaseMetaDataResultSet)
        {
        case 1:
            return 103;

        case 2:
            return 107;

        case 3:
            return 116;

        case 4:
            return 106;

        case 5:
            return 101;

        case 6:
            return 102;

        case 7:
            return 110;

        case 8:
            if (supportsCatalogs == false) return 999; // No catalogs
            return 105;

        case 9:
            return 108;

        case 10:
            return 115;

        case 11:
            return 114;

        case 12:
            return 113;

        case 13:
            return 117;

        case 14:
            return 112;

        // A value of 104 here also makes describeColumns bind a single column for this kind.
        case 15:
            // Older servers get the older result set number
            if (serverVersion < 0x05030000) return 104;

            return 118;

        case 16:
            return 109;

        case 18:
            return 111;

        default:
            return 999;
        }
    }

    /**
     * Acts only when columns were bound: the service's column variables are freed before the local
     * objects are cleaned up. cursorVariables becomes null, so describeColumns has to run before
     * the next fetchRow.
     */
    private void invalidateCursorVariables() throws SQLException
    {
        if (columnsAreBound)
        {
            stmtCtxt.freeVariables( 1, diagnosticList );
            cursorVariables.cleanUp();
            cursorVariables = null;
            columnsAreBound = false;
        }
    }

    /**
     * The service is asked to free parameter variables only when normal parameters exist,
     * mirroring bindParameters, which calls extendedDefine only in that case.
     */
    private void invalidateParameterVariables() throws SQLException
    {
        if (parametersAreBound)
        {
            if ((parameterVariables != null) && parameterVariables.containsNormalParameters())
                stmtCtxt.freeVariables( 2, diagnosticList );
            parameterVariables = null;
            parametersAreBound = false;
        }
    }

    /**
     * Flags the new text so prepare or execute drops the bindings made for the old one.
     */
    protected void setSQL( BaseSQL sqlXLat ) throws SQLException
    {
        super.setSQL( sqlXLat );
        sqlChanged = true;
    }

    /**
     * When the SQL changed, the old bindings are dropped. When it did not, any binding still
     * present means prepare is being repeated for the same text, and that is treated as an
     * internal error. The formatted SQL is then associated with the context, together with whether
     * it has parameter markers, and prepared makes later executions skip execDirect.
     */
    public void prepare() throws SQLException
    {
        // If we have prefetched the next chunk of data into the context buffer,
        // we must discard it, since we are going to reuse the context object.
        if (prefetched) {
            stmtCtxt.discardFetch(diagnosticList);
            prefetched = false;
        }
        
        updateCounts = null;

        // Binding state must be cleared before the context is reassociated, because the bound
        // variables describe the previous statement.
        if (sqlChanged)
        {
            invalidateCursorVariables();
            invalidateParameterVariables();
        }
        else if (columnsAreBound || parametersAreBound)
            throw new InternalError( "not expected: sqlChanged == false, columnsAreBound == " +
                                     columnsAreBound + ", parametersAreBound == " +
                                     parametersAreBound );

        boolean parameters = sql.getParameterCount() != 0;
        stmtCtxt.associate( sql.getFormatted(), parameters, diagnosticList );
        addWarnings();
        prepared = true;
        sqlChanged = false;
    }

    /**
     * Steps: discard any prefetch, drop the columns of an earlier multi-result run, map a metadata
     * kind to rsn, bind parameters if needed and copy in their values, then run the service call.
     * Unprepared SQL uses execDirect, prepared SQL changed since then uses prepareAndExecute, and
     * anything else uses execute. Afterwards the counters restart and fetchFlag is 1, so the first
     * fetchRow asks the service for rows.
     */
    public void execute() throws SQLException
    {
        // If we have prefetched the next chunk of data into the context buffer,
        // we must discard it, since we are going to reuse the context object.
        if (prefetched) {
            stmtCtxt.discardFetch(diagnosticList);
            prefetched = false;
        }
        
        updateCounts = null;

        if (multipleResults)
        {
            invalidateCursorVariables();
            multipleResults = false;
        }

        // rsn is set before bindParameters, so bindParametersDDA can still replace it with 999 for
        // this execution when a list restriction is empty.
        if (databaseMetaDataResultSet != 0)
            rsn = mapDatabaseMetaDataResultSetToRsn();

        // Parameter variables are created and defined with the service only on the first execution
        // after they were invalidated; later executions only refresh their values.
        if (parametersAreBound == false)
        {
            bindParameters();
            parametersAreBound = true;
        }

        bindParameterData();

        if (databaseMetaDataResultSet == 0)
        {
            if (prepared == false)
            {
                invalidateCursorVariables();
                stmtCtxt.execDirect( sql.getFormatted(), sql.resultType(), parameterVariables.getNormalInputParams(), parameterVariables.getNormalOutputParams(), diagnosticList );
            }
            else if (sqlChanged)
            {
                invalidateCursorVariables();
                boolean parameters = sql.getParameterCount() != 0;
                stmtCtxt.prepareAndExecute( sql.getFormatted(), sql.resultType(), parameters, parameterVariables.getNormalInputParams(), parameterVariables.getNormalOutputParams(), diagnosticList );
                sqlChanged = false;
            }
            else
                stmtCtxt.execute( sql.resultType(), parameterVariables.getNormalInputParams(), parameterVariables.getNormalOutputParams(), diagnosticList );
        }
        else if (rsn != 999) // 999 is answered here with an empty result set, without the service
            stmtCtxt.execRsn( rsn, parameterVariables.getNormalInputParams(), parameterVariables.getNormalOutputParams(), diagnosticList );

        addWarnings();
        result = new Result();
        // For rsn 999 the service has not been called, so the result type is forced to a result
        // set and getNextResultSet hands back the empty one.
        result.setResult( rsn == 999 ? StatementContext.RESULT_RESULTSET : stmtCtxt.getResultType(), stmtCtxt.getRowCount() );
        rowsInBatch = 0;
        fetchedFromBatch = 0;
        fetchedFromCursor = 0;
        fetchFlag = 1;
    }

    /**
     * Handles two kinds of batch. A batch of statements collects each formatted statement and
     * sends them all in one connection call. A parameter batch binds once, copies every row of
     * parameterSets and runs the prepared statement over that many rows. Any SQLException other
     * than BatchUpdateException is rewrapped as one, carrying the counts obtained so far.
     */
    public void executeBatch() throws BatchUpdateException
    {
        try
        {
            updateCounts = null;

            if (sql.isBatch())
            {
                // Get the sequence of statements from the framework

                UnSyncVector statements = new UnSyncVector();
                int statementCount = sql.batchSize();

                for (int i = 0; i < statementCount; i++)
                {
                    // nextBatchStatement must come before getFormatted on each pass, or the same
                    // statement text would be collected again.
                    sql.nextBatchStatement();
                    statements.addElement( sql.getFormatted() );
                }

                // Now execute the statements in a single service call.

                updateCounts = implCon.executeBatch( statements, diagnosticList );
            }
            else
            {
                if (parametersAreBound == false)
                {
                    bindParameters();
                    parametersAreBound = true;
                }

                // Now fill the arrays with the current parameters

                int dataRows = bindParameterData();

                updateCounts = stmtCtxt.executeBatch( dataRows, parameterVariables.getNormalInputParams(), diagnosticList );
            }

            addWarnings();
            result = new Result();
            // Row count -1 because the counts per statement live in updateCounts; rows may still
            // be fetched, since fetchFlag is set to 1.
            result.setResult( 0, -1 );
            rowsInBatch = 0;
            fetchedFromBatch = 0;
            fetchedFromCursor = 0;
            fetchFlag = 1;
        }
        catch (BatchUpdateException bue)
        {
            throw bue;
        }
        catch (SQLException se)
        {
            // updateCounts is still null when the failure came before the service returned counts,
            // so an empty array keeps the exception's counts non-null.
            if (updateCounts == null)
                updateCounts = new int[0];
            BatchUpdateException bue = new BatchUpdateException( se.getMessage(), se.getSQLState(), se.getErrorCode(), updateCounts );
            bue.setNextException( se.getNextException() );
            throw bue;
        }
    }

    /**
     * Clears the result, diagnostics and counters but keeps the bindings and prepared state, so
     * the statement can run again. myMaxRows 0 means no row limit until the next getNextResultSet.
     */
    public void reset() throws SQLException
    {
        // If we have prefetched the next chunk of data into the context buffer,
        // we must discard it, since we are going to reuse the context object.
        if (prefetched) {
            stmtCtxt.discardFetch(diagnosticList);
            prefetched = false;
        }
        
        updateCounts = null;
        result = null;
        diagnosticList.clear();
        rowsInBatch = 0;
        fetchFlag = 0;
        fetchedFromBatch = 0;
        fetchedFromCursor = 0;
        myMaxRows = 0;
    }

    /**
     * Chooses a column class from the described JDBC type code. ddaMode picks the datatype column
     * for small integer types, and ddaWideVarchar only reaches varchar columns of metadata
     * results. Long types fall back to the short classes but keep their long type code. For
     * example, maxFieldSize 100 with LONGVARCHAR precision 1,000,000 still takes the first branch,
     * while maxFieldSize 0 with precision 5000 gets a long column.
     */
    private OpenAccessColumn makeColumn( OpenAccessColumnDescribe columnDescribe,
                                         boolean ddaMode,
                                         boolean ddaWideVarchar ) throws SQLException
    {
        int type = columnDescribe.getType();

        switch (type)
        {
        case -1: // LONGVARCHAR
            if (maxFieldSize > 0  &&  maxFieldSize <= 4096)
            {
                OpenAccessColumn column = new OpenAccessVarcharColumn( stmtCtxt, columnDescribe, maxFieldSize );
                column.setType( -1 );
                return column;
            }
            else if (columnDescribe.getPrecision() <= 4096)
            {
                OpenAccessColumn column = new OpenAccessVarcharColumn( stmtCtxt, columnDescribe, maxFieldSize );
                column.setType( -1 );
                return column;
            }
            else
            {
                return new OpenAccessLongvarcharColumn( stmtCtxt, columnDescribe );
            }

        case 12: // VARCHAR
            if (databaseMetaDataResultSet == 0)
                return new OpenAccessVarcharColumn( stmtCtxt, columnDescribe, maxFieldSize );
            else
                return new OpenAccessVarcharColumn( stmtCtxt, columnDescribe, maxFieldSize, ddaWideVarchar );

        case -4: // LONGVARBINARY
            if (maxFieldSize > 0  &&  maxFieldSize <= 4096)
            {
                OpenAccessColumn column = new OpenAccessVarbinaryColumn( stmtCtxt, columnDescribe, maxFieldSize );
                column.setType( -4 );
                return column;
            }
            else if (columnDescribe.getPrecision() <= 4096)
            {
                OpenAccessColumn column = new OpenAccessVarbinaryColumn( stmtCtxt, columnDescribe, maxFieldSize );
                column.setType( -4 );
                return column;
            }
            else
                return new OpenAccessLongvarbinaryColumn( stmtCtxt, columnDescribe );

        case -2: // BINARY
            return new OpenAccessBinaryColumn( stmtCtxt, columnDescribe, maxFieldSize );

        case -3: // VARBINARY
            return new OpenAccessVarbinaryColumn( stmtCtxt, columnDescribe, maxFieldSize );

        case -5: // BIGINT
            return new OpenAccessBigintColumn( stmtCtxt, columnDescribe, maxFieldSize );

        case -6: // TINYINT
        case 4: // INTEGER
        case 5: // SMALLINT
        {
            OpenAccessColumn column = null;
            if (ddaMode)
                column = new OpenAccessDatatypeColumn( stmtCtxt, columnDescribe, maxFieldSize );
            else
                column = new OpenAccessIntegerColumn( stmtCtxt, columnDescribe, maxFieldSize );
            // Only types other than 4 call setType, so the column reports the described type
            // rather than the class's own.
            if (type != 4)
                column.setType( type );
            return column;
        }

        case -7: // BIT
            return new OpenAccessBitColumn( stmtCtxt, columnDescribe, maxFieldSize );

        case 1: // CHAR
            return new OpenAccessCharColumn( stmtCtxt, columnDescribe, maxFieldSize );

        case 2: // NUMERIC
        case 3: // DECIMAL
        {
            OpenAccessColumn column = new OpenAccessNumericColumn( stmtCtxt, columnDescribe, maxFieldSize );
            if (type != 2)
                column.setType( type );
            return column;
        }

        case 6: // FLOAT
        case 8: // DOUBLE
        {
            OpenAccessColumn column = new OpenAccessDoubleColumn( stmtCtxt, columnDescribe, maxFieldSize );
            if (type != 8)
                column.setType( type );
            return column;
        }

        case 7: // REAL
            return new OpenAccessRealColumn( stmtCtxt, columnDescribe, maxFieldSize );

        case 91: // DATE
            return new OpenAccessDateColumn( stmtCtxt, columnDescribe, maxFieldSize );

        case 92: // TIME
            return new OpenAccessTimeColumn( stmtCtxt, columnDescribe, maxFieldSize );

        case 93: // TIMESTAMP
            return new OpenAccessTimestampColumn( stmtCtxt, columnDescribe, maxFieldSize );

        // LOB columns take the connection instead of maxFieldSize.
        case 2004: // BLOB
            return new OpenAccessBlobColumn( stmtCtxt, columnDescribe, implCon );

        case 2005: // CLOB
            return new OpenAccessClobColumn( stmtCtxt, columnDescribe, implCon );

        // OTHER and any code not listed fail with client error 7369.
        case 1111: // OTHER
        default:
            throw Diagnostic.ClientCoreError( 7369 );
        }
    }

    /**
     * Chooses a parameter class from the JDBC type code; scale is used only for NUMERIC and
     * DECIMAL. BIGINT becomes a DECIMAL numeric with scale 0 when MSSMapLongToDecimal is set. BLOB
     * and CLOB fall back to long varbinary and long varchar parameters when the connection does
     * not support LOBs natively.
     */
    private OpenAccessParameter makeParameter( int paramNumber, int dataType, int scale, int direction ) throws SQLException
    {
        switch (dataType)
        {
        case -1: // LONGVARCHAR
            return new OpenAccessLongvarcharParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );

        case -4: // LONGVARBINARY
            return new OpenAccessLongvarbinaryParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );

        case -5: // BIGINT
            if (MSSMapLongToDecimal)
            {
                OpenAccessParameter parameter = new OpenAccessNumericParameter( stmtCtxt, paramNumber, 0, direction, implCon.exceptions );
                parameter.setType( 3 ); // DECIMAL
                return parameter;
            }
            else
                return new OpenAccessBigintParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );

        case -7: // BIT
            return new OpenAccessBitParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );

        case -3: // VARBINARY
        case -2: // BINARY
        {
            OpenAccessParameter parameter = new OpenAccessVarbinaryParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );
            // Only the type that differs from the class's own gets setType, so the reported type
            // matches the requested one.
            if (dataType != -3)
                parameter.setType( dataType );
            return parameter;
        }

        case 91: // DATE
            return new OpenAccessDateParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );

        case 92: // TIME
            return new OpenAccessTimeParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );

        case 93: // TIMESTAMP
            return new OpenAccessTimestampParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );

        case 1: // CHAR
        case 12: // VARCHAR
        {
            OpenAccessParameter parameter = new OpenAccessVarcharParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );
            if (dataType != 12)
                parameter.setType( dataType );
            return parameter;
        }

        case 2: // NUMERIC
        case 3: // DECIMAL
        {
            OpenAccessParameter parameter = new OpenAccessNumericParameter( stmtCtxt, paramNumber, scale, direction, implCon.exceptions );
            if (dataType != 2)
                parameter.setType( dataType );
            return parameter;
        }

        case 6: // FLOAT
        case 8: // DOUBLE
        {
            OpenAccessParameter parameter = new OpenAccessDoubleParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );
            if (dataType != 8)
                parameter.setType( dataType );
            return parameter;
        }

        case 7: // REAL
            return new OpenAccessRealParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );

        case -6: // TINYINT
        case 4:  // INTEGER
        case 5:  // SMALLINT
        {
            OpenAccessParameter parameter = new OpenAccessIntegerParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );
            if (dataType != 4)
                parameter.setType( dataType );
            return parameter;
        }

        case 2004: // BLOB
            if (implCon.supportsLobsNatively())
                return new OpenAccessBlobParameter( stmtCtxt, paramNumber, direction, implCon.exceptions, implCon );
            else
                return new OpenAccessLongvarbinaryParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );

        case 2005: // CLOB
            if (implCon.supportsLobsNatively())
                return new OpenAccessClobParameter( stmtCtxt, paramNumber, direction, implCon.exceptions, implCon );
            else
                return new OpenAccessLongvarcharParameter( stmtCtxt, paramNumber, direction, implCon.exceptions );

        default:
            throw Diagnostic.ClientCoreError( 7369 );
        }
    }

    /**
     * With no describeVec, the service's cursor description yields one column per descriptor; a
     * null description returns null and leaves cursorVariables empty. With a describeVec (metadata
     * mode), serviceCount columns come back but only describeCount of them are bound, and the rest
     * become pseudo columns. For kind 2 with 20 described columns, for example, columns 1–18 are
     * bound and 19–20 are pseudo.
     */
    public BaseColumns describeColumns( BaseColumns describeVec ) throws SQLException
    {
        // The column set is rebuilt on every call; only the previous local objects are cleaned up
        // here.
        if (cursorVariables != null)
            cursorVariables.cleanUp();
        cursorVariables = new OpenAccessColumns();
        if (describeVec == null)
        {
            VariableDescriptor[][] describe = stmtCtxt.getDescribeCursor( diagnosticList );
            if (describe == null)
                return null;

            for (int i = 0, describeCount = describe.length; i < describeCount; i++)
            {
                int semiPosition = i + 1;
                OpenAccessColumnDescribe columnDescribe;
                columnDescribe = new OpenAccessColumnDescribe( implCon, describe[semiPosition - 1], semiPosition, ORANumber0IsNumeric );
                OpenAccessColumn column = makeColumn( columnDescribe, false, false );
                cursorVariables.add( column );
            }
        }
        else
        {
            int serviceCount,
                describeCount;
            // Kinds 7, 18 and 13 use a fixed service column count in place of describeVec's count.
            if (databaseMetaDataResultSet == 7)
            {
                serviceCount = 8;
            }
            else if (databaseMetaDataResultSet == 18)
            {
                serviceCount = 8;
            }
            else if (databaseMetaDataResultSet == 13)
            {
                serviceCount = 13;
            }
            else
                serviceCount = describeVec.count( 0 );
            describeCount = serviceCount;

            // Kind 15 binds one column only when the older request number 104 was chosen;
            // otherwise all serviceCount columns are bound.
            if (databaseMetaDataResultSet == 15)
            {
                if (rsn == 104)
                    describeCount = 1;
            }
            else if (databaseMetaDataResultSet == 2)
                describeCount = 18;
            else if (databaseMetaDataResultSet == 1)
                describeCount = 5;

            boolean ddaWideVarchar,
                    ddaModeSmallInt;
            for (int i = 0; i < describeCount; i++)
            {
                int position = i + 1;
                ddaWideVarchar = false;
                ddaModeSmallInt = false;
                // Sets, per metadata kind and 1-based position, which columns get wide varchar
                // handling and which take the datatype column. For kind 1, for example, positions
                // 1, 2 and 4 are wide.
                switch (databaseMetaDataResultSet)
                {
                default:
                    break;

                case 1:
                    ddaWideVarchar = (position <= 2) |
                                      (position == 4);
                    break;

                case 2:
                    ddaWideVarchar = (position <= 3) |
                                     (position == 18);
                    ddaModeSmallInt = (position == 5);
                    break;

                case 5:
                    ddaWideVarchar = position <= 2;
                    break;

                case 6:
                    ddaWideVarchar = position <= 3;
                    ddaModeSmallInt = position == 6;
                    break;

                case 7:
                    ddaModeSmallInt = position == 3;
                    break;

                case 9:
                    ddaWideVarchar = (position <= 4) | (position == 8);
                    break;

                case 10:
                    // position starts at 1, so this covers positions 1 to 8.
                    ddaWideVarchar = (position >= 1) && (position <= 8);
                    break;

                case 11:
                    ddaWideVarchar = (position >= 1) && (position <= 8);
                    break;

                case 12:
                    ddaWideVarchar = (position >= 1) && (position <= 8);
                    break;

                case 13:
                    ddaWideVarchar = (position <= 3) | (position == 5) | (position == 10);
                    break;

                case 14:
                    ddaWideVarchar = position <= 3;
                    break;

                case 16:
                    ddaWideVarchar = (position <= 3) || (position == 6);
                    break;

                case 17:
                    ddaWideVarchar = (position <= 3);
                    ddaModeSmallInt = (position == 5);
                    break;

                case 18:
                    ddaModeSmallInt = (position == 3);
                    break;
                }
                OpenAccessColumnDescribe columnDescribe;
                // Unlike the regular path, no ORANumber0IsNumeric setting is passed for metadata
                // columns.
                columnDescribe = new OpenAccessColumnDescribe( implCon, describeVec.get( position ), position );
                OpenAccessColumn column = makeColumn( columnDescribe, ddaModeSmallInt, ddaWideVarchar );
                cursorVariables.add( column );
            }
            
            // bindParametersDDA reads these restrictions, so it must run before they are removed
            // here.
            if (filterDescriptor != null)
                filterDescriptor.removeAllRestrictions();
            if (sortDescriptor != null)
                sortDescriptor.setSatisfied();

            // Remaining described columns are not bound; they become pseudo columns.
            for (int i = describeCount; i < serviceCount; i++)
            {
                int position = i + 1;
                OpenAccessColumnDescribe columnDescribe;
                columnDescribe = new OpenAccessColumnDescribe( implCon, describeVec.get( position ), position );
                OpenAccessPseudoColumn column = new OpenAccessPseudoColumn( stmtCtxt, columnDescribe );
                cursorVariables.add( column );
            }
        }

        return cursorVariables;
    }

    /**
     * Columns are defined with the service on the first fetch after describeColumns, and the
     * per-row cache is cleared for each row. The row advances within the current batch, and only
     * when the batch is used up does fetchBatch go back to the service. For a batch of 3 rows,
     * fetchBatch leaves the index at 1, the next two calls move it to 2 and 3, and the fourth
     * calls fetchBatch.
     */
    boolean fetchRow() throws SQLException
    {
        if (!columnsAreBound)
        {
            bindColumns();
            columnsAreBound = true;
        }
        lastAccessedColumn = 0;
        cursorVariables.clearCache();

        if (fetchedFromBatch < rowsInBatch)
        {
            fetchedFromBatch++;
            return true;
        }
        else
            return fetchBatch();
    }

    /**
     * One row at a time when block fetch is off or a long column is present; otherwise unlimited,
     * capped by the rows left under myMaxRows. For example, myMaxRows 10 with 7 rows already
     * fetched gives 3.
     */
    private int calculateBatchSize()
    {
        int batch;

        if (allowBlockFetch == false  ||  cursorVariables.containsLongColumns())
            batch = 1;
        else
            batch = Integer.MAX_VALUE;

        if (myMaxRows > 0)
        {
            batch = Math.min( myMaxRows - fetchedFromCursor, batch );
        }
        return batch;
    }

    /**
     * Stops when the service reported no more rows or the myMaxRows limit has been reached. A
     * pending prefetch is collected with postFetch, and otherwise a fresh fetch runs. The counters
     * and fetchFlag then come from the context. When more rows are available, the next batch is
     * prefetched at once. The return value tells whether any row arrived, and fetchedFromBatch is
     * left at 1 on the first row.
     */
    private boolean fetchBatch() throws SQLException
    {
        if (fetchFlag == 0)
            return false;

        if ((myMaxRows > 0)  &&  (myMaxRows == fetchedFromCursor))
            return false;

        // Old column data is cleared before the new batch is written into the same variables.
        cursorVariables.clearData();

        if (prefetched)
        {
            stmtCtxt.postFetch( diagnosticList );
            prefetched = false;
        }
        else
        {
            stmtCtxt.fetch( calculateBatchSize(),
                            cursorVariables,
                            parameterVariables.getNormalOutputParams(),
                            diagnosticList );
        }
        rowsInBatch = stmtCtxt.getRowCount();
        fetchedFromCursor += rowsInBatch;
        fetchFlag = stmtCtxt.getFetchFlag(); // 0 => no more rows, 1 => more available


        // Can we use prefetch?
        if ((allowPrefetch) && (fetchFlag == 1) && !cursorVariables.containsLongColumns()) {
            stmtCtxt.preFetch( calculateBatchSize(),
                               cursorVariables,
                               parameterVariables.getNormalOutputParams(),
                               diagnosticList );
            prefetched = true;
        }

        if (rowsInBatch == 0)
        {
            fetchedFromBatch = 0;
            return false;
        }
        else
        {
            fetchedFromBatch = 1;
            return true;
        }
    }

    /**
     * describeColumns must have run first, or this fails with an internal error. Only the columns
     * the collection reports as normal are defined with the service.
     */
    private void bindColumns() throws SQLException
    {
        if (cursorVariables == null)
            throw new InternalError( getClass().getName() + " bindColumns" );
        if (cursorVariables.containsNormalColumns())
            stmtCtxt.extendedDefine( cursorVariables.getNormalColumns(), diagnosticList );
    }

    /**
     * The direction comes from which values are present: both means 6, input only means 2 and
     * output only means 5. Type and scale come from the output value when there is one, and an
     * input-only parameter gets scale 0. A position with neither value is an internal error.
     */
    private OpenAccessParameter makeParameter( BaseParameter in,
                                               BaseParameter out,
                                               int paramNumber )
                                               throws SQLException
    {
        int direction,
            dataType,
            scale;

        if ((in != null)  &&  (out != null))
        {
            direction = 6; // input/output
            dataType = out.sqlType;
            scale = out.scale;
        }
        else if (in != null)
        {
            direction = 2; // input
            dataType = in.sqlType;
            scale = 0;
        }
        else if (out != null)
        {
            direction = 5; // output
            dataType = out.sqlType;
            scale = out.scale;
        }
        else
        {
            throw new InternalError( getClass().getName() + " makeParameter" );
        }

        return makeParameter( paramNumber, dataType, scale, direction );
    }

    /**
     * Builds a fresh parameter set, from parameterSets for normal SQL or from the filter
     * restrictions for metadata, then defines the normal parameters with the service in a single
     * call.
     */
    private void bindParameters() throws SQLException
    {
        parameterVariables = new OpenAccessParameters();
        if (databaseMetaDataResultSet == 0)
            bindParametersNormal();
        else
            bindParametersDDA();

        if (parameterVariables.containsNormalParameters())
            stmtCtxt.extendedDefine( parameterVariables.getNormalParams(), diagnosticList );
    }
    
    /**
     * Types are taken from the first parameter row only; bindParameterData then fills later rows
     * into the same variables by position, so every row must have the same shape. Each parameter's
     * encoding comes from the service's parameter description when one exists, and otherwise from
     * the connection default. A count that differs from the framework's is an internal error.
     */
    private void bindParametersNormal() throws SQLException
    {
        if (parameterSets == null)
            return;

        BaseParameters parameters = (BaseParameters)parameterSets.elementAt( 0 );
        if ((parameters == null))
            return;

        int parameterCount = parameters.count();
        if (parameterCount == 0)
            return;

        // Take parameter encodings from the service's description when it offers one
        VariableDescriptor[][] describe = (VariableDescriptor[][])null;
        if (stmtCtxt.hasDescribeParam() == true)
        {
            // A throwaway list keeps warnings from this lookup off the statement's diagnostics.
            describe = stmtCtxt.getDescribeParam( DiagnosticList.GetADummyList() );
	        if (describe.length != parameterCount)
    	        throw new InternalError( "Framework and OpenAccess Service disagree on parameter count" );
        }

        for (int iParam = 1; iParam <= parameterCount; iParam++)
        {
            BaseParameter in = parameters.get( iParam, 1 );
            BaseParameter out = parameters.get( iParam, 2 );
            OpenAccessParameter parameter = makeParameter( in, out, iParam );
            parameterVariables.add( parameter );
	        if (describe != null)
    	        parameter.overrideEncoding( new OpenAccessParamDescribe( describe[ iParam - 1 ], iParam, isBadDescribeParam54 ).getEncoding() );
    	    else
    	        parameter.overrideEncoding( defaultParameterEncoding );
        }
    }

    /**
     * Tells whether a 0-based restriction index is a catalog name for the current metadata kind.
     * Kind 10 has two, positions 1 and 4, so index 3 returns true there, and kinds without a case
     * have none.
     */
    private boolean isCatalogParam( int iParam0Based )
    {
        int pPos = iParam0Based + 1;
        switch (databaseMetaDataResultSet)
        {
        case 1:
            return pPos == 1;

        case 2:
            return pPos == 1;

        case 5:
            return pPos == 1;

        case 6:
            return pPos == 1;

        case 7:
            return pPos == 1;

        case 9:
            return pPos == 1;

        case 10:
            return (pPos == 1) || (pPos == 4);

        case 11:
            return pPos == 1;

        case 12:
            return pPos == 1;

        case 13:
            return pPos == 1;

        case 14:
            return pPos == 1;

        case 16:
            return pPos == 1;

        case 18:
            return pPos == 1;

        default:
            return false;
        }
    }
    
    /**
     * Turns each filter restriction into an input parameter typed by its Java class: null or
     * String becomes VARCHAR, a String array becomes one comma-joined VARCHAR, Boolean becomes BIT
     * and Integer becomes INTEGER. A non-null catalog restriction fails with error 7474 when
     * catalogs are unsupported.
     */
    private void bindParametersDDA() throws SQLException
    {
        int restrictions = filterDescriptor == null ? 0 : filterDescriptor.getRestrictionCount();
        for (int iParam = 0; iParam < restrictions; iParam++)
        {
            Object restriction;
            restriction = filterDescriptor.getRestrictionByIndex( iParam );

            if (isCatalogParam( iParam ) && (supportsCatalogs == false) && (restriction != null))
                throw Message.Gen.getSqlException( 7474 ); // Catalogs not supported

            int bindDataType,
                bindLength;
            if ((restriction == null) || (restriction instanceof String))
            {
                bindDataType = 12;  // VARCHAR
                bindLength = 10;
            }
            else if (restriction instanceof String[])
            {
                bindDataType = 12;
                bindLength = 10;

                // First convert the String[] into a comma-separated String
                String[] s = (String[])restriction;
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < s.length; j++)
                {
                    if (buffer.length() != 0)
                        buffer.append( "," );
                    buffer.append( s[j] );
                }
                // An empty array, such as no accepted table types, becomes an empty string and
                // sets rsn to 999; execute checks rsn after binding, so this execution returns an
                // empty result. An array such as {"TABLE","VIEW"} becomes "TABLE,VIEW".
                if (buffer.length() == 0)
                    rsn = 999; // No types accepted, return empty result set
                restriction = buffer.toString();
            }
            else if (restriction instanceof Boolean)
            {
                bindDataType = -7; // BIT
                bindLength = 9;
            }
            else if (restriction instanceof Integer)
            {
                bindDataType = 4; // INTEGER
                bindLength = 4;
            }
            else
                throw new InternalError( getClass().getName() + " bindParametersDDA - unexpected object " + restriction.getClass().getName() );

            BaseParameter in = new BaseParameter( bindDataType,
                                                  bindLength,
                                                  restriction,
                                                  implCon.con );
            BaseParameter out = null;
            OpenAccessParameter parameter = makeParameter( in, out, iParam + 1 );
            parameterVariables.add( parameter );

            // The value is set here directly because it comes from the filter, not from
            // parameterSets.
            parameter.setDataIn( in );
        }
    }

    /**
     * For each parameter row, inputs are copied into the input variables and outputs are attached
     * to the output variables, with separate counters in parameter order. With parameters (in,
     * in/out, out), for example, inputs take input slots 0 and 1 and outputs take output slots 0
     * and 1. In a multi-row batch, the first row marks each input as batched, and long inputs are
     * streamed to the service as soon as their value is set. A null or empty row stops early, but
     * the total row count is still returned.
     */
    private int bindParameterData() throws SQLException
    {
        if (parameterSets == null)
            return 0;

        int dataRows = parameterSets.size();

        if (dataRows == 0)
            return 0;

        for (int iRow = 0; iRow < dataRows; iRow++)
        {
            BaseParameters parameters = (BaseParameters)parameterSets.elementAt( iRow );
            if (parameters == null)
                return dataRows;

            int parameterCount = parameters.count();
            if (parameterCount == 0)
                return dataRows;

            int iDataIn = 0,
                iDataOut = 0;
            UnSyncVector inputParams = parameterVariables.getInputParams();
            UnSyncVector outputParams = parameterVariables.getOutputParams();

            for (int iParam = 1; iParam <= parameterCount; iParam++)
            {
                BaseParameter in = parameters.get( iParam, 1 );
                BaseParameter out = parameters.get( iParam, 2 );
                if (in != null)
                {
                    OpenAccessParameter parameter = (OpenAccessParameter)inputParams.elementAt( iDataIn++ );
                    if ((iRow == 0)  &&  (dataRows > 1))
                        parameter.setBatch();
                    parameter.setDataIn( in );
                    if (parameter.isLong())
                        ((OpenAccessStreamParameter)parameter).xfer( diagnosticList );
                }
                if (out != null)
                    ((OpenAccessParameter)outputParams.elementAt( iDataOut++ )).setDataOut( out );
            }
        }
        return dataRows;
    }

    /**
     * Columns can only be read forward in a row, so the columns skipped since the last read are
     * cached first. With lastAccessedColumn 1, reading column 4 caches 2 and 3 and then reads 4. A
     * later read of column 2 caches nothing and leaves lastAccessedColumn at 4. fetchedFromBatch -
     * 1 is the zero-based row within the batch.
     */
    BaseData getData( int column, int type ) throws SQLException
    {
        // Cache the columns skipped since the last access of this row.
        for (int n = lastAccessedColumn + 1; n < column; n++)
        {
            ++lastAccessedColumn;
            cursorVariables.cacheData( lastAccessedColumn, fetchedFromBatch - 1, diagnosticList );
        }
        if (column > lastAccessedColumn)
            lastAccessedColumn = column;

        return cursorVariables.getData( column, type, fetchedFromBatch - 1, diagnosticList );
    }

    /**
     * An empty name is treated as no name, so callers only have to check for null.
     */
    private String _getRowIdColumnName()
    {
        String ROWID = implCon.getRowIdColumnName( diagnosticList );
        if (ROWID == null)
            return null;
        if (ROWID.length() == 0)
            return null;
        return ROWID;
    }
    
    public String getRowIdColumnName()
    {
        return rowid;
    }

    public boolean supportsBatchStatements()
    {
        return true;
    }

    public boolean supportsBatchParameters()
    {
        return true;
    }

    /**
     * Null until an executeBatch has run; after a failed batch it holds the counts received so far
     * or an empty array.
     */
    public int[] getBatchRowsAffectedCount() throws SQLException
    {
        return updateCounts;
    }

    public void cancel() throws SQLException
    {
        stmtCtxt.cancel();
    }

    public void setQueryTimeout( int value ) throws SQLException
    {
        stmtCtxt.setQueryTimeout( value, diagnosticList );
    }

    /**
     * The service is told only when the value actually changes; the open result set keeps the
     * limit it copied into myMaxRows.
     */
    public void setMaxRows( int maxRows ) throws SQLException
    {
        if (maxRows != this.maxRows)
            stmtCtxt.setMaxRows( maxRows, diagnosticList );
        super.setMaxRows( maxRows );
    }

    /**
     * Returns 1 when any '?' appears anywhere in the text, and 0 otherwise.
     */
    public int getRequiredSQLProcessing( String sql )
    {
        if (sql.indexOf( '?' ) >= 0)
            return 1;
        else
            return 0;
    }

    /**
     * Does nothing when the service cannot describe parameters. A null description counts as zero
     * parameters, so any non-zero framework count then fails the count check. Each description is
     * copied into a BaseParameterInfo stored under its 0-based index.
     */
    public void describeParameters( BaseParameters params ) throws SQLException
    {
        if (stmtCtxt.supportsDescribeParam() == false)
            return;

        VariableDescriptor[][] describe = stmtCtxt.getDescribeParam( diagnosticList );
	    int dlen = describe == null ? 0 : describe.length;
        if (dlen != params.count())
            throw new InternalError( "Framework and OpenAccess Service disagree on parameter count" );

        for (int i = 0; i < dlen; i++)
        {
            OpenAccessParamDescribe description = new OpenAccessParamDescribe( describe[ i ], i + 1, isBadDescribeParam54 );
            BaseParameterInfo info = new BaseParameterInfo();

            info.sqlType = description.getType();
            info.mode = description.getMode();
            info.nullable = description.isNullable();
            info.signed = description.isSigned();
            info.precision = description.getPrecision();
            info.scale = description.getScale();
            info.nativeTypeName = description.getTypeName();
            info.typeClassName = description.getTypeClassName();

            params.setParameterInfo( i, info );
        }
    }
}
