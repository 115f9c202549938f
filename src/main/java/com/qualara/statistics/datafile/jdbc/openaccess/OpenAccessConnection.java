package com.qualara.statistics.datafile.jdbc.openaccess;

import com.ellefen.jdbc.extensions.SlExtensionInterface;
import com.qualara.statistics.datafile.jdbc.oabase.BaseConnection;
import com.qualara.statistics.datafile.jdbc.oabase.BaseConnectionProperties;
import com.qualara.statistics.datafile.jdbc.oabase.BaseDriverPropertyInfos;
import com.qualara.statistics.datafile.jdbc.oabase.BaseImplConnection;
import com.qualara.statistics.datafile.jdbc.oabase.BaseImplDatabaseMetaData;
import com.qualara.statistics.datafile.openaccess.jdbc.ConnectAttributes;

import java.sql.DriverPropertyInfo;
import java.sql.SQLException;

/**
 * PUBLIC: The main external entry point to an OpenAccess Connection.
 * @exclude
 */

public final class OpenAccessConnection
    extends BaseConnection
    implements SlExtensionInterface
{

    OpenAccessImplDatabaseMetaData implDmd;
    OpenAccessImplConnection       implCon;
    ConnectAttributes              ca;
    DriverPropertyInfo[]           dpis;
    BaseConnectionProperties       bcp; 

    /** Fill the given container with the connection property infos. */
    protected void getImplPropertyInfo(BaseDriverPropertyInfos baseDpis) {

        // A single ConnectAttributes is created on first use and shared by property lookup and
        // connection creation.
        if (ca==null) {
            ca = new ConnectAttributes();
        }

        try {
            dpis = ca.getPropertyInfo();
        } catch (SQLException e) {
            // This method declares no checked exceptions, so the SQLException is rethrown as an
            // unchecked InternalError.
            throw new InternalError(e.getMessage());
        }

        for (int i=0; i < dpis.length; i++) {
            DriverPropertyInfo dpi = dpis[i];
            baseDpis.put(dpi.name,
                         dpi.description,
                         dpi.value,
                         dpi.choices,
                         dpi.required);
        }
    }

    /** Construct and return an implConnection. */
    protected BaseImplConnection createImplConnection(BaseConnectionProperties connectProps)
    throws SQLException {
        // The first properties passed in are kept, and later calls do not replace bcp.
        if (bcp == null) {
            bcp = connectProps;
        }

        if (ca==null) {
            ca = new ConnectAttributes();
        }

        BaseImplConnection baseImplCon;

        baseImplCon = new OpenAccessImplConnection(this);
        // Only the first impl connection is stored. setOemId, setApplicationId and doUnlock act on
        // that one, even when later connections are returned.
        if (implCon==null)
            implCon = (OpenAccessImplConnection) baseImplCon;

        return baseImplCon;
    }

    /** Construct and return an implDatabaseMetaData. */
    public BaseImplDatabaseMetaData createImplDatabaseMetaData(BaseConnectionProperties connectProps)
    throws SQLException {

        if (bcp == null) {
            bcp = connectProps;
        }

        return implDmd;
    }
    
    public OpenAccessImplConnection getImplConnection() {
    	return implCon;
    }

    protected void doUnlock() throws SQLException {
        implCon.doUnlock();
    }
    
    /**
     * Sets the OEM ID. 
     * 
     * @param oemId This is the OEM ID to use.
     * @throws SQLException
     */
    public void setOemId(String oemId) throws SQLException
    {
		// Applies only while lockedEmbedding is set. If implCon.setOemId throws, the exception
		// propagates and the lock stays set.
		if (lockedEmbedding)
		{
			implCon.setOemId(oemId);
			lockedEmbedding = false;
		}
    }

    /**
     * Sets your application id. 
     * 
     * @param applicationId
     * @throws SQLException
     */
    public void setApplicationId(String applicationId) throws SQLException
    {
    	implCon.setApplicationId(applicationId);
    }

    /**
     * PUBLIC: Unlock the runtime license.
     * @param oemId A valid license key.
     * @exception SQLException if a problem occurs.
     */
    public boolean unlock( String oemId )
    throws SQLException
    {
        // A rejected key returns false and keeps the lock. Once unlocked, later calls return true
        // without using the key.
        if (lockedEmbedding)
        {
            try
            {
                implCon.setOemId(oemId);
            }
            catch (SQLException e)
            {
                return false;
            }
            lockedEmbedding = false;
        }

        return true;
    }

}
