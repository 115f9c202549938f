/*
 * Holds the abort reason of a type-12 SPDU, the type that gTokIn pairs with kSI_UABORT.
 */
package com.qualara.statistics.datafile.openaccess.net;

public class SPDUUAbort extends SPDU
{
	private int abortReason;
	
	SPDUUAbort(int type) throws NetworkException
	{
		super(12);
		abortReason = type;
	}
	
	public int getAbortReason()
	{
		return abortReason;
	}
}
