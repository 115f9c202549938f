/*
 * Provides the concrete Jdk operations: loading properties inside a privileged block, and hashing
 * a byte array with the platform SHA message digest.
 */
package com.qualara.statistics.datafile.openaccess.compat;

import com.qualara.statistics.datafile.openaccess.OpenAccessProperties;

/** 
 * The Jdk12 subclass wraps up implementation classes, which can be instantiated in their given form for Jdk 1.2 and above
 */

class Jdk12 extends Jdk
{
    public void initProperties(OpenAccessProperties openAccessProperties, String message) throws java.sql.SQLException
    {
        java.security.PrivilegedExceptionAction action = new PropertiesAction(openAccessProperties, message);
        try
        {
            java.security.AccessController.doPrivileged(action);
        }
        catch (java.security.PrivilegedActionException pae)
        {
            // The cast holds because PropertiesAction.run declares only SQLException, so that is
            // the only checked exception doDoPrivileged can wrap here.
            throw (java.sql.SQLException) pae.getException();
        }
    }
    
    public byte[] shash(byte[] bytes) throws java.sql.SQLException
    {
        try
        {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA");
            byte[] digest = md.digest(bytes);
            return digest;
        }
        catch (java.security.NoSuchAlgorithmException e)
        {
            // A missing SHA provider is reported as the generated SQLException for code 7445, so
            // callers only ever see SQLException.
            throw com.qualara.statistics.datafile.openaccess.ssp.Message.Gen.getSqlException(7445);
        }
    }
}
