/*
 * Defines what MGSSFactory needs from a pluggable provider: mechanism checks used to choose a
 * provider, and credential and context creation that MGSSHandle calls with usage 1 on the client
 * side.
 */
package com.qualara.statistics.datafile.openaccess.auth;

public interface MGSSProvider
{
  String[] getMechs() throws MGSSException;

  boolean isMechSupported(String[] mech) throws MGSSException;

  boolean isMechSupported(String mech) throws MGSSException;

  MGSSCredential acquireCredential(StringBuffer credentialName, String mech, int usage)
                                                                             throws MGSSException;

  MGSSContext getSecContext(String mech, int usage) throws MGSSException;
}
