/*
 * Serves a connection's metadata requests. The four catalog queries share one private path.
 * describe turns compact column specs into typed column descriptions. catalog() then checks the
 * connection, creates a forward-only, read-only driver statement and attaches a kind code, the
 * caller's arguments as restrictions and an empty sort. It runs that statement and returns its
 * result set, tied to close the statement. Driver name and version numbers come from sibling
 * classes found by root name through BaseClassUtility. Every remaining DatabaseMetaData method
 * throws the shared not-supported exception.
 */
package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The java.sql.DatabaseMetaData a caller gets. The catalog calls go to the driver as catalog
 * requests of a kind (TABLES, COLUMNS, CATALOGS, SCHEMAS) with their restrictions and the
 * standard columns of their result.
 */
public class BaseDatabaseMetaData implements DatabaseMetaData {
	/**
	 * Kind codes that catalog() stores in the driver statement's databaseMetaDataResultSet field.
	 * getTables, getColumns, getCatalogs and getSchemas each pass exactly one of them, so changing
	 * a value changes what every request of that kind carries to the driver side.
	 */
	public static final int TABLES = 1, COLUMNS = 2, CATALOGS = 8, SCHEMAS = 15;

	/**
	 * The owning connection. Each catalog request checks it is open and takes the driver statement
	 * factory from its implConnection. Its runtime class name is also the root from which the
	 * driver name and license class are found.
	 */
	private final BaseConnection connection;

	/**
	 * Package-private, so instances are made inside this package and bound for life to the
	 * connection they describe.
	 */
	BaseDatabaseMetaData(BaseConnection connection) {
		this.connection = connection;
	}

	/**
	 * Column description for the fixed result columns of catalog requests. Every field is set from
	 * just a name and a java.sql.Types code, so each catalog column is read-only and nullable,
	 * with empty catalog, schema and table names.
	 */
	private static final class Described extends BaseColumn {
		Described(String name, int type) {
			this.name = name;
			this.label = name;
			this.type = type;
			// JDBCType.valueOf throws IllegalArgumentException for a code with no JDBCType.
			// describe only produces VARCHAR, INTEGER or SMALLINT, so the type names are
			// "VARCHAR", "INTEGER" and "SMALLINT".
			this.typeName = JDBCType.valueOf(type).getName();
			// Text columns report precision 128 and both integer types report 10. Display size
			// copies it, so TABLE_NAME shows 128 and ORDINAL_POSITION shows 10.
			this.precision = type == Types.VARCHAR ? 128 : 10;
			this.displaySize = precision;
			this.isNullable = columnNullable;
			this.isReadOnly = true;
			// Integer columns count as signed; text columns do not.
			this.isSigned = type != Types.VARCHAR;
			this.catalogName = "";
			this.schemaName = "";
			this.tableName = "";
		}
	}

	/** Columns named by "NAME" (VARCHAR), "NAME:I" (INTEGER) or "NAME:S" (SMALLINT). */
	private static BaseColumns describe(String... names) {
		// Columns are added in argument order, so their positions follow the order of the names
		// given; no names gives an empty column list.
		BaseColumns columns = new BaseColumns();
		for (String n : names) {
			// Only the name's ending decides the type. Any name not ending in ":I" or ":S" becomes
			// VARCHAR.
			int type = n.endsWith(":I") ? Types.INTEGER : n.endsWith(":S") ? Types.SMALLINT : Types.VARCHAR;
			// The pattern removes a colon plus any one final character, so "DATA_TYPE:S" becomes
			// "DATA_TYPE". A spec like "X:Q" also loses its suffix yet stays VARCHAR, while a name
			// with a colon elsewhere, such as "A:BC", is kept whole.
			columns.add(new Described(n.replaceAll(":.$", ""), type));
		}
		return columns;
	}

	/**
	 * Shared path of the four catalog queries. kind is one of the constants above, columns is the
	 * result layout, and restrictions are the caller's arguments in parameter order, with each
	 * null argument kept as a null restriction.
	 */
	private ResultSet catalog(int kind, BaseColumns columns, Object... restrictions) throws SQLException {
		// Runs before any driver statement is created, so a failure here leaves no statement
		// behind.
		connection.checkOpen();
		// Catalog results are only read forward and never updated, hence forward-only and
		// read-only.
		BaseImplStatement impl = connection.implConnection.createImplStatement(ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
		// Wraps the driver statement in a caller-side statement on this connection; the result set
		// is taken from this wrapper after it runs.
		BaseStatement statement = new BaseStatement(connection, impl);
		// Kind, restrictions, sort and result columns are all set before run(null) below. No SQL
		// text is passed, so these fields are what describe the request.
		impl.databaseMetaDataResultSet = kind;
		// Restrictions are copied into a list in the given order. With none, as from getCatalogs
		// and getSchemas, the filter holds zero entries.
		impl.filterDescriptor = new BaseFilterDescriptor(restrictions);
		// A sort descriptor built with no arguments.
		impl.sortDescriptor = new BaseSortDescriptor();
		// The column layout goes on the caller-side statement, while kind and filter go on the
		// driver-side one.
		statement.catalogColumns = columns;
		// Null SQL text.
		statement.run(null);
		BaseResultSet rs = statement.requireResultSet();
		// The caller never gets a handle on the statement made here. The closesStatement flag ties
		// that statement to the result set the caller does get.
		rs.closesStatement = true;
		return rs;
	}

	/**
	 * Restrictions go in the order catalog, schema pattern, table name pattern, types. Because
	 * four arguments are passed, the types array travels as one restriction instead of being
	 * spread out. A null array stays one null restriction.
	 */
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
			throws SQLException {
		// Five columns, all VARCHAR since no name carries a suffix.
		return catalog(TABLES, describe("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS"),
				catalog, schemaPattern, tableNamePattern, types);
	}

	/**
	 * Four string restrictions, in parameter order, each null passed on as is.
	 */
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern,
			String columnNamePattern) throws SQLException {
		// Eighteen columns: DATA_TYPE is SMALLINT, the nine names marked ":I" are INTEGER, and the
		// other eight are VARCHAR.
		return catalog(COLUMNS, describe("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE:S",
				"TYPE_NAME", "COLUMN_SIZE:I", "BUFFER_LENGTH:I", "DECIMAL_DIGITS:I", "NUM_PREC_RADIX:I", "NULLABLE:I",
				"REMARKS", "COLUMN_DEF", "SQL_DATA_TYPE:I", "SQL_DATETIME_SUB:I", "CHAR_OCTET_LENGTH:I",
				"ORDINAL_POSITION:I", "IS_NULLABLE"), catalog, schemaPattern, tableNamePattern, columnNamePattern);
	}

	/**
	 * No restrictions, so the driver gets an empty filter and a single VARCHAR column.
	 */
	public ResultSet getCatalogs() throws SQLException {
		return catalog(CATALOGS, describe("TABLE_CAT"));
	}

	/**
	 * Only this no-argument form runs a request; the two-argument getSchemas further down throws.
	 * Two VARCHAR columns, with the schema first.
	 */
	public ResultSet getSchemas() throws SQLException {
		return catalog(SCHEMAS, describe("TABLE_SCHEM", "TABLE_CATALOG"));
	}

	/**
	 * Depends on the connection's runtime class rather than this class, so each driver's
	 * connection subclass yields its own root name, which license() builds on.
	 */
	public String getDriverName() {
		return BaseClassUtility.getRootName(connection.getClass().getName(), "Connection");
	}

	/**
	 * Creates a new object on every call, found by the root name and "License". The cast throws
	 * ClassCastException if the object created is not a BaseLicense.
	 */
	private BaseLicense license() {
		return (BaseLicense) BaseClassUtility.newInstance(getDriverName(), "License");
	}

	/**
	 * Each version call builds its own license object, so the major and minor numbers come from
	 * separate instances.
	 */
	public int getDriverMajorVersion() {
		return license().getMajorVer();
	}

	public int getDriverMinorVersion() {
		return license().getMinorVer();
	}

	// Not supported by this driver.

	public Connection getConnection() throws SQLException {
		// Each unsupported method throws the SQLFeatureNotSupportedException from
		// BaseExceptions.notSupported, with SQL state HYC00 and vendor code 6003. Code that probes
		// capabilities gets this exception instead of false or null and must catch it.
		throw BaseExceptions.notSupported();
	}

	public String getURL() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getUserName() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * The version string throws, even though getDriverMajorVersion and getDriverMinorVersion
	 * return numbers from the license.
	 */
	public String getDriverVersion() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * The JDBC version numbers throw as well.
	 */
	public int getJDBCMajorVersion() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getJDBCMinorVersion() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * Capability questions such as read-only state and transaction support throw rather than
	 * answer.
	 */
	public boolean isReadOnly() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsTransactions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * Throws for every argument, including TYPE_FORWARD_ONLY, the type catalog() itself uses.
	 */
	public boolean supportsResultSetType(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsResultSetConcurrency(int arg0, int arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getSearchStringEscape() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getIdentifierQuoteString() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public RowIdLifetime getRowIdLifetime() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean allProceduresAreCallable() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean allTablesAreSelectable() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * None of the four null-ordering questions is answered.
	 */
	public boolean nullsAreSortedHigh() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean nullsAreSortedLow() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean nullsAreSortedAtStart() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean nullsAreSortedAtEnd() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * Product name and version throw; of the naming calls, only getDriverName returns a value.
	 */
	public String getDatabaseProductName() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getDatabaseProductVersion() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean usesLocalFiles() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean usesLocalFilePerTable() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean storesUpperCaseIdentifiers() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean storesLowerCaseIdentifiers() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean storesMixedCaseIdentifiers() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getSQLKeywords() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getNumericFunctions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getStringFunctions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getSystemFunctions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getTimeDateFunctions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getExtraNameCharacters() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsColumnAliasing() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean nullPlusNonNullIsNull() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsConvert() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsConvert(int arg0, int arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsTableCorrelationNames() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsExpressionsInOrderBy() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsOrderByUnrelated() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsGroupBy() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsGroupByUnrelated() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsGroupByBeyondSelect() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsLikeEscapeClause() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsMultipleResultSets() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsMultipleTransactions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsNonNullableColumns() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsMinimumSQLGrammar() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsCoreSQLGrammar() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsExtendedSQLGrammar() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsANSI92FullSQL() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsOuterJoins() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsFullOuterJoins() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsLimitedOuterJoins() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getSchemaTerm() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getProcedureTerm() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getCatalogTerm() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean isCatalogAtStart() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public String getCatalogSeparator() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsSchemasInDataManipulation() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsPositionedDelete() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsPositionedUpdate() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsSelectForUpdate() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsStoredProcedures() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsSubqueriesInComparisons() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsSubqueriesInExists() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsSubqueriesInIns() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsCorrelatedSubqueries() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsUnion() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsUnionAll() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * Every getMax limit throws rather than returning 0, the JDBC value for a limit that is absent
	 * or unknown.
	 */
	public int getMaxBinaryLiteralLength() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxCharLiteralLength() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxColumnNameLength() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxColumnsInGroupBy() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxColumnsInIndex() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxColumnsInOrderBy() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxColumnsInSelect() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxColumnsInTable() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxConnections() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxCursorNameLength() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxIndexLength() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxSchemaNameLength() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxProcedureNameLength() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxCatalogNameLength() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxRowSize() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxStatementLength() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxStatements() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxTableNameLength() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxTablesInSelect() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getMaxUserNameLength() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * Isolation queries throw here, although the driver-side connection declares
	 * getTransactionIsolation and setTransactionIsolation.
	 */
	public int getDefaultTransactionIsolation() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsTransactionIsolationLevel(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * Of the calls returning ResultSet, only getTables, getColumns, getCatalogs and the
	 * no-argument getSchemas go through catalog(). This one and the ones below throw without
	 * checking the connection.
	 */
	public java.sql.ResultSet getProcedures(String arg0, String arg1, String arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getProcedureColumns(String arg0, String arg1, String arg2, String arg3) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * Table types throw, so the values a caller might put in getTables' types array cannot be
	 * listed through this object.
	 */
	public java.sql.ResultSet getTableTypes() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getColumnPrivileges(String arg0, String arg1, String arg2, String arg3) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getTablePrivileges(String arg0, String arg1, String arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getBestRowIdentifier(String arg0, String arg1, String arg2, int arg3, boolean arg4) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getVersionColumns(String arg0, String arg1, String arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getPrimaryKeys(String arg0, String arg1, String arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getImportedKeys(String arg0, String arg1, String arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getExportedKeys(String arg0, String arg1, String arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getCrossReference(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getTypeInfo() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getIndexInfo(String arg0, String arg1, String arg2, boolean arg3, boolean arg4) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * The visibility and detection questions throw for every result set type argument.
	 */
	public boolean ownUpdatesAreVisible(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean ownDeletesAreVisible(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean ownInsertsAreVisible(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean othersUpdatesAreVisible(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean othersDeletesAreVisible(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean othersInsertsAreVisible(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean updatesAreDetected(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean deletesAreDetected(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean insertsAreDetected(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsBatchUpdates() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getUDTs(String arg0, String arg1, String arg2, int[] arg3) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsSavepoints() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsNamedParameters() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsMultipleOpenResults() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsGetGeneratedKeys() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getSuperTypes(String arg0, String arg1, String arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getSuperTables(String arg0, String arg1, String arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getAttributes(String arg0, String arg1, String arg2, String arg3) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsResultSetHoldability(int arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * Holdability is neither reported nor checked.
	 */
	public int getResultSetHoldability() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getDatabaseMajorVersion() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getDatabaseMinorVersion() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public int getSQLStateType() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean locatorsUpdateCopy() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsStatementPooling() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * The pattern form throws, even though the plain getSchemas above runs a SCHEMAS request.
	 */
	public java.sql.ResultSet getSchemas(String arg0, String arg1) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getClientInfoProperties() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getFunctions(String arg0, String arg1, String arg2) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getFunctionColumns(String arg0, String arg1, String arg2, String arg3) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public java.sql.ResultSet getPseudoColumns(String arg0, String arg1, String arg2, String arg3) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean generatedKeyAlwaysReturned() throws SQLException {
		throw BaseExceptions.notSupported();
	}

	/**
	 * unwrap and isWrapperFor both throw, so this object cannot be unwrapped to, or tested for,
	 * any type through the Wrapper methods.
	 */
	public <T> T unwrap(Class<T> arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}

	public boolean isWrapperFor(Class<?> arg0) throws SQLException {
		throw BaseExceptions.notSupported();
	}
}
