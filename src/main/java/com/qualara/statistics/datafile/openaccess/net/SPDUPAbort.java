/*
 * Carries the abort reason of an SPDU of type 13, the type that gTokIn pairs with kSI_PABORT.
 */
package com.qualara.statistics.datafile.openaccess.net;

public class SPDUPAbort extends SPDU
{
	private int abortReason;
	
	SPDUPAbort(int type) throws NetworkException
	{
		super(13);
		abortReason = type;
	}
	
	public int getAbortReason()
	{
		return abortReason;
	}
}
