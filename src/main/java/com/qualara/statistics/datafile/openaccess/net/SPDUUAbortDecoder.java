/*
 * Follows the same flow as SPDUPAbortDecoder but for type 12. Here the reason comes from tag
 * kTag_UserData (9) instead of kTag_Reflect, and a wrong type throws error 7571.
 */
package com.qualara.statistics.datafile.openaccess.net;

import java.io.InputStream;

public class SPDUUAbortDecoder extends SPDUAbortDecoder
{
	private SPDUUAbort spdu;
	
	SPDUUAbortDecoder(SPDU spdu, InputStream inputStream) throws NetworkException
	{
		super(spdu, inputStream);
		
		if (spdu.getSpduType() != 12)
			throw SPDU.getException(7571);
		
		abortReason = decodeTag(SPDUFormat.kTag_UserData);
		
		this.spdu = new SPDUUAbort(abortReason);
	}
	
	public SPDUUAbort getSPDUUAbort()
	{
		return spdu;
	}
}
