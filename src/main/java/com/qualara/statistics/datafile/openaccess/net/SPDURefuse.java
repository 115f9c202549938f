/*
 * Holds the refuse reason of a type-3 SPDU, the type that gTokIn pairs with kSI_REFUSE.
 */
package com.qualara.statistics.datafile.openaccess.net;

public class SPDURefuse extends SPDU
{
	private int refuseReason;
	
	SPDURefuse(int reason) throws NetworkException
	{
		super(3);
		refuseReason = reason;
	}
	
	public int getRefuseReason()
	{
		return refuseReason;
	}
	
}
