package com.qualara.statistics.datafile.oautil;

/**
 * A platform security context that gives the token sent to the server.
 */
public interface UtilSecurityContext {
	byte[] getSecurityToken(byte[] incoming) throws UtilException;
}
