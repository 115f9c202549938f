/*
 * Maps a data source to a connection: its string form and the "DataSource" label go to an
 * inherited helper to get a root name, which then looks up the connection.
 */
package com.qualara.statistics.datafile.jdbcx.oabase;

import com.qualara.statistics.datafile.jdbc.oabase.BaseClassUtility;
import com.qualara.statistics.datafile.jdbc.oabase.BaseConnection;

class BaseClassUtilityX extends BaseClassUtility {
    
    protected static String getRootName( BaseDataSource baseDataSource ) {
        String dsname = baseDataSource.toString();
        return getRootName( dsname, "DataSource");
    }

    protected static BaseConnection getConnection( BaseDataSource baseDataSource ) {
        // Getting the connection depends on the root name, so it follows the same string-based
        // path as getRootName.
        String rootname = getRootName( baseDataSource);
        return getConnection( rootname );
    }

}
