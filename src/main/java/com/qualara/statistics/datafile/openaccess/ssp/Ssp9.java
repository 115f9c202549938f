/*
 * Level 9 of the protocol. It reports version 9, and for logon, XA logon and the three LOB reads
 * it returns the codec classes whose names end in 9 in place of the level-8 ones, under the same
 * declared return types. It also adds factories for writing LOB data and truncating a LOB.
 * Everything else, including session handling and transliteration, is inherited from Ssp8 and
 * Ssp7.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.net.Session;

import java.sql.SQLException;

public class Ssp9 extends Ssp8 {
    
    /**
     * Adds no state; construction is done entirely by Ssp7.
     */
    Ssp9(Session netSession, String transliterationId, int serverVersion,
            UtilTransliterator offlineTrans)
            throws SQLException {
        super(netSession, transliterationId, serverVersion, offlineTrans);
    }
    
    public int getSspVersion(){
        return 9;
    }

    /**
     * The declared type stays CodecLogon, so callers that use the Ssp7 signature get the level-9
     * codec without any change.
     */
    public CodecLogon getCodecLogon(AttribList list, SspContext context) {
        return new CodecLogon9(list, context);
    }

	// return login verb for XA connections
	public CodecLogonForXa getCodecLogonForXa(AttribList list, SspContext context) {
		return new CodecLogonForXa9(list, context);
	}

	public CodecGetLobLength getCodecGetLobLength(SspContext context, SspLob sspLob) {
		return new CodecGetLobLength9( context, sspLob);
	}
	
	public CodecGetLobData getCodecGetLobData(SspContext context, SspLob sspLob, 
									   byte[] buffer, int bufferOffSet
									   ,long global_fragment_offset, 
									   int fragment_size) {
		return new CodecGetLobData9(context, sspLob,
                                    buffer, bufferOffSet,
                                    global_fragment_offset,
                                    fragment_size);
    }

	public CodecGetLobPosition getCodecGetLobPosition(SspContext context, SspLob sspLob, 
										   byte[] search_value, 
										   long start_offset_in_source) {
	return new CodecGetLobPosition9(context, sspLob,
                                    search_value, start_offset_in_source);
	}

	/**
	 * New at this level. The buffer, offset and fragment values are passed through unchanged.
	 */
	public CodecSetLobData getCodecSetLobData(SspContext context, SspLob sspLob, 
									   byte[] buffer, int bufferOffset,
									   long global_fragment_offset, 
									   int fragment_size) {
		return new CodecSetLobData(context, sspLob,
                                    buffer, bufferOffset,
                                    global_fragment_offset,
                                    fragment_size);
    }

	public CodecLobTruncate getCodecLobTruncate(SspContext context, SspLob sspLob, long new_size) {
		return new CodecLobTruncate(context,sspLob, new_size);
	}
}
