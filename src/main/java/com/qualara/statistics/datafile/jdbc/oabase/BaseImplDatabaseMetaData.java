package com.qualara.statistics.datafile.jdbc.oabase;

/**
 * What a driver tells about its server beyond the catalog requests.
 */
public abstract class BaseImplDatabaseMetaData {
}
