/*
 * Checks that the given SPDU is type 3 and throws error 7571 otherwise. It then reads the reason
 * through decodeTag with tag kTag_Reflect (6) and keeps it in an SPDURefuse built once in the
 * constructor.
 */
package com.qualara.statistics.datafile.openaccess.net;

import java.io.InputStream;

public class SPDURefuseDecoder extends SPDUDecoder
{
	private int refuseReason;
	private SPDURefuse spdu;
	
	SPDURefuseDecoder(SPDU spdu, InputStream inputStream) throws NetworkException
	{
		super(spdu, inputStream);
		
		if (spdu.getSpduType() != 3)
			throw SPDU.getException(7571);
		
		refuseReason = decodeTag(SPDUFormat.kTag_Reflect);
		this.spdu = new SPDURefuse(refuseReason);
	}
	
	public SPDURefuse getSPDURefuse()
	{
		return spdu;
	}
	
}
