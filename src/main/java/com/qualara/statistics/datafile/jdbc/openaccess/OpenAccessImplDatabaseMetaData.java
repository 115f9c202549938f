package com.qualara.statistics.datafile.jdbc.openaccess;

import com.qualara.statistics.datafile.jdbc.oabase.BaseImplDatabaseMetaData;

/**
 * The database metadata of a connection to the data-access server; the catalog requests go
 * through the connection's statements, so it keeps nothing of its own.
 */
public final class OpenAccessImplDatabaseMetaData extends BaseImplDatabaseMetaData {
	OpenAccessImplDatabaseMetaData(OpenAccessImplConnection implCon) {
	}
}
