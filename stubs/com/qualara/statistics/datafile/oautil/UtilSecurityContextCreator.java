package com.qualara.statistics.datafile.oautil;

import com.qualara.statistics.datafile.openaccess.util.UtilMessage;

/**
 * Plain stand-in: platform Kerberos ticket access is not available, so creating a context fails.
 */
public class UtilSecurityContextCreator {
	public static UtilSecurityContext createType4SecurityContext(String serverName) throws UtilException {
		throw new UtilException(UtilMessage.Gen.getException(4, serverName));
	}
}
