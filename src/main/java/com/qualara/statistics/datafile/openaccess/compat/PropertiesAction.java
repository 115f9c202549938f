/*
 * Loads a properties resource into a given OpenAccessProperties object as a privileged action. The
 * resource is resolved relative to that object's class, and any failure is reported as an
 * SQLException.
 */
package com.qualara.statistics.datafile.openaccess.compat;

import com.qualara.statistics.datafile.openaccess.OpenAccessProperties;

class PropertiesAction implements java.security.PrivilegedExceptionAction
{
    private OpenAccessProperties openAccessProperties = null;
    private String message = null;
    
    public PropertiesAction(OpenAccessProperties openAccessProperties, String message)
    {
        super();
        this.openAccessProperties = openAccessProperties;
        this.message = message;
    }
    
    public Object run() throws java.sql.SQLException
    {
        java.io.InputStream is = null;
        try
        {
            is = openAccessProperties.getClass().getResourceAsStream(message);
			// getResourceAsStream returns null when no resource matches, and that case raises the
			// same code 7400 error as a read failure.
			if (is != null)
			{
				openAccessProperties.load(is);
			}
			else
			{
				throw com.qualara.statistics.datafile.openaccess.ssp.Message.Gen.getSqlException(7400);
			}
        }
        catch (java.io.IOException e)
        {
           java.sql.SQLException se = com.qualara.statistics.datafile.openaccess.ssp.Message.Gen.getSqlException(7400);
           // The IOException text is appended, so the caller can tell a read failure apart from a
           // missing resource.
           throw com.qualara.statistics.datafile.openaccess.ssp.Message.Gen.addMessageToSQLException(se, e.toString());
        }
        finally
        {
            if (is != null)
            {
                // A failure on close is ignored so that it cannot replace a load result or an
                // exception already on its way out.
                try { is.close(); } catch (java.io.IOException e) {} 
            }
        }
        // The properties are filled in place, so no result is returned.
        return null;
    }
}
