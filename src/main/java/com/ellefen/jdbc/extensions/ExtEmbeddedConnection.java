/*
 * Declares one interface method, which takes a password string and may throw SQLException.
 */
package com.ellefen.jdbc.extensions;

import java.sql.SQLException;

public interface ExtEmbeddedConnection
{
   static final String footprint = "$Revision:   1.1  $";
   
   public boolean unlock(String cryptPassword) throws SQLException;
}
