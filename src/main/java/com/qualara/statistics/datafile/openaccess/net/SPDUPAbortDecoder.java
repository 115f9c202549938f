/*
 * After the superclass constructor runs, checks that the SPDU is type 13 and throws error 7571
 * otherwise. It then takes the reason from tag kTag_Reflect (6) into the inherited abortReason
 * field and wraps it in an SPDUPAbort.
 */
package com.qualara.statistics.datafile.openaccess.net;

import java.io.InputStream;

public class SPDUPAbortDecoder extends SPDUAbortDecoder
{
	private SPDUPAbort spdu;
	
	SPDUPAbortDecoder(SPDU spdu, InputStream inputStream) throws NetworkException
	{
		super(spdu, inputStream);
		
		if (spdu.getSpduType() != 13)
			throw SPDU.getException(7571);
		
		abortReason = decodeTag(SPDUFormat.kTag_Reflect);
		
		this.spdu = new SPDUPAbort(abortReason);
	}
	
	public SPDUPAbort getSPDUPAbort()
	{
		return spdu;
	}
}
