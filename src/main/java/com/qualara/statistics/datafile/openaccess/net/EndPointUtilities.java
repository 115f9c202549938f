package com.qualara.statistics.datafile.openaccess.net;

import java.util.Properties;

/**
 * Checks the end point properties for a protocol before an end point is made.
 */
public class EndPointUtilities {
	/**
	 * Only "socket" and "ssl" pass, in any letter case. A null owner is refused, and the
	 * properties are not examined.
	 */
	public static void CheckProperties(String owner, Properties props) throws NetworkException {
		if (!"socket".equalsIgnoreCase(owner) && !"ssl".equalsIgnoreCase(owner))
			throw NetMessage.Message.getNetworkException(NetMessage.UNSUP_PROTOCOL, owner);
	}
}
