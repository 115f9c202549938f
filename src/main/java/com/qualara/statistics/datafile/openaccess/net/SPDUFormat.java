/*
 * Maps between wire token bytes and internal SPDU type numbers, and holds the tag codes and
 * parameter lengths used when parsing SPDUs. getToken and getSpduType scan the same gTokIn table
 * in opposite directions, so one new row there works both ways. validateTag accepts only the nine
 * kTag_ codes, 1 to 9. Every failed lookup or unknown tag throws a NetworkException built by
 * SPDU.getException.
 */
package com.qualara.statistics.datafile.openaccess.net;

public class SPDUFormat
{
	//ASN.1 encoding specific application tags.  Used to determine which SPDU
	//has been sent.
	private final static int kSI_CONNECT		= 13;
	private final static int kSI_ACCEPT			= 14;
	private final static int kSI_REFUSE			= 12;
	private final static int kSI_SINGLE			= 246;
	private final static int kSI_BEGIN			= 244;
	private final static int kSI_MIDDLE			= 240;
	private final static int kSI_END			= 242;
	private final static int kSI_GT				= 1;
	private final static int kSI_ND				= 1;
	private final static int kSI_SINGLE_GDT		= 247;
	private final static int kSI_END_GDT		= 243;
	private final static int kSI_PABORT			= 25;
	private final static int kSI_UABORT			= 32;
	private final static int kSI_ABORTACC		= 26;
	private final static int kSI_FINISH			= 9;
	private final static int kSI_DISC			= 10;
	private final static int kSI_NOTFIN			= 8;
	private final static int kSI_PT				= 2;
	private final static int kSI_EXPDATA		= 5;
	private final static int kSI_TYPEDATA		= 33;
	private final static int kSI_EXCDATA		= 48;
	private final static int kSI_EXCRPT			= 0;
	
	//Internal mapping between the wire tokens and the SPDU types.
	private final static int[][] gTokIn = { 
		{ kSI_SINGLE_GDT,	10 },
		{ kSI_CONNECT,		1 },
		{ kSI_ACCEPT,		2 },
		{ kSI_FINISH,		15 },
		{ kSI_DISC,			16 },
		{ kSI_REFUSE,		3 },
		{ kSI_TYPEDATA,		20 },
		{ kSI_EXPDATA,		19 },
		{ kSI_GT,			9 },
		{ kSI_PT,			18 },
		{ kSI_NOTFIN,		17 },
		{ kSI_BEGIN,		5 },
		{ kSI_MIDDLE,		6 },
		{ kSI_END,			7 },
		{ kSI_EXCDATA,		21 },
		{ kSI_EXCRPT,		22 },
		{ kSI_PABORT,		13 },
		{ kSI_UABORT,		12 }
	};
	
	//Connect SPDU specific tags.
	
	protected final static int kTag_DisCon					= 1;
	protected final static int kTag_ProtocolOptions			= 2;
	protected final static int kTag_Requirements			= 3;
	protected final static int kTag_MaxTduSize				= 4;
	protected final static int kTag_Version					= 5;
	protected final static int kTag_Reflect					= 6;
	protected final static int kTag_CallingSelector			= 7;
	protected final static int kTag_CalledSelector			= 8;
	protected final static int kTag_UserData				= 9;
	
	//Lengths of SPDU's in bytes.  Does not include the length of the header.
	
	protected final static int kPAR_CONNECT_LEN				= 33;
	protected final static int kPAR_ACCEPT_LEN				= 59;
	protected final static int kPAR_REFUSE_LEN				= 4;
	protected final static int kPAR_PABORT_LEN				= 7;
	protected final static int kPAR_UABORT_LEN				= 7;
	protected final static int kPAR_EXCRPT_LEN				= 4;
	protected final static int kPAR_EXCDATA_LEN				= 6;
	protected final static int kPAR_SINGLE_GDT_LEN			= 0;
	protected final static int kPAR_FINISH_LEN				= 0;
	protected final static int kPAR_DISC_LEN				= 0;
	protected final static int kPAR_TYPEDATA_LEN			= 0;
	protected final static int kPAR_EXPDATA_LEN				= 14;
	
	protected final static int kPAR_ND_LEN					= 0;
	protected final static int kPAR_PT_LEN					= 0;
	protected final static int kPAR_NOTFIN_LEN				= 0;
	protected final static int kPAR_BEGIN_LEN				= 0;
	protected final static int kPAR_MIDDLE_LEN				= 0;
	protected final static int kPAR_END_LEN					= 0;
	
	/**
	 * Returns the wire token for an internal SPDU type, narrowed to a byte, so type 10 gives 247,
	 * stored as (byte) -9. Throws error 7571 when no row has that type.
	 */
	protected static byte getToken(int token) throws NetworkException
	{
		int i;
		
		for (i = 0; i < gTokIn.length; i ++)
			if (gTokIn[i][1] == token)
				return (byte) gTokIn[i][0];
		throw SPDU.getException(7571);
	}
	
	protected static int getSpduType(byte token) throws NetworkException
	{
		int i;
		
		// The token is masked with 255 because Java bytes are signed, so (byte) -9 becomes 247.
		// That matches the kSI_SINGLE_GDT row and returns type 10, which undoes getToken.
		for (i = 0; i < gTokIn.length; i++)
			if (gTokIn[i][0] == (token & 255))
				return gTokIn[i][1];
		throw SPDU.getException(7573);
	}
	
	protected static int getLen(byte[] data)
	{
		// Adds two bytes to the array length, so 5 data bytes give 7; a null array throws
		// NullPointerException.
		return 2 + data.length;
	}
	
	protected static void validateTag(byte tag) throws NetworkException
	{
		// Switching a byte on int constants compiles because each constant is a value from 1 to 9.
		// Any other value, such as 0 or 10, throws error 7574.
		switch (tag)
		{
		case kTag_DisCon:
		case kTag_ProtocolOptions:
		case kTag_Requirements:
		case kTag_MaxTduSize:
		case kTag_Reflect:
		case kTag_Version:
		case kTag_CallingSelector:
		case kTag_CalledSelector:
		case kTag_UserData:
			break;
		default:
			throw SPDU.getException(7574);
		}
	}
	
	
}
