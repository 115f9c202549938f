package com.qualara.statistics.datafile.jdbc.openaccess;

import com.qualara.statistics.datafile.jdbc.oabase.BaseImplDatabaseMetaData;

/**
 * The database metadata of a connection to the data-access server.
 */
public final class OpenAccessImplDatabaseMetaData extends BaseImplDatabaseMetaData {
	private final OpenAccessImplConnection implCon;

	OpenAccessImplDatabaseMetaData(OpenAccessImplConnection implCon) {
		this.implCon = implCon;
	}
}
