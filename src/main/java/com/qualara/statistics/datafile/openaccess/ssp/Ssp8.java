/*
 * Extends level 7 to level 8. It reports version 8 and replaces the two parameter-describe
 * factories that throw InternalError in Ssp7 with working ones. It also adds factories for
 * savepoints, LOB length, data and position requests, array execution and XA logon. All connection
 * state, transliteration and the remaining factories come unchanged from Ssp7.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilTransliterator;
import com.qualara.statistics.datafile.openaccess.describe.VariableDescriptor;
import com.qualara.statistics.datafile.openaccess.net.Session;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;

import java.sql.SQLException;

public class Ssp8 extends Ssp7 {
    
    /**
     * Adds no state. All setup, including the transliterator cache and the entry in the static
     * vector, happens in Ssp7's constructor.
     */
    Ssp8(Session netSession, String transliterationId, int serverVersion,
            UtilTransliterator offlineTrans) throws SQLException {

        super(netSession, transliterationId, serverVersion, offlineTrans);
    }
    
    public int getSspVersion(){
        return 8;
    }

	public CodecDefineDescribe getCodecDefineDescribeParam(
            VariableDescriptor[] vdl, SspContext context) {
		return new CodecDefineDescribe(41,
				vdl, context);
	}

	public CodecGetDescribe getCodecGetDescribeParam(
            VariableDescriptor[] ssi, SspContext context) {
		return new CodecGetDescribe(42, ssi, context);
	}

    /**
     * The three savepoint factories build the same codec type and differ only in the integer
     * passed first; the name is passed through unchanged.
     */
    public CodecSavepoint getCodecSetSavepoint(SspContext context, 
										   String savepointName) {
        return new CodecSavepoint(38,
                                  savepointName, 
								  context);
    }
    
    public CodecSavepoint getCodecRollbackToSavepoint(SspContext context,
										   String savepointName )  {
        return new CodecSavepoint(39,
                                  savepointName, 
								  context);
    }
    
    
    public CodecSavepoint getCodecReleaseSavepoint(SspContext context,
										   String savepointName )  {
        return new CodecSavepoint(40,
                                  savepointName, 
								  context);
    }
    
	public CodecGetLobLength getCodecGetLobLength(SspContext context, SspLob sspLob) {
		return new CodecGetLobLength( context, sspLob);
	}
	
	/**
	 * Buffer, offset and fragment values are passed through unchanged. Ssp9 overrides this, along
	 * with the length and position factories, with its own codec types.
	 */
	public CodecGetLobData getCodecGetLobData(SspContext context, SspLob sspLob,
									   byte[] buffer, int bufferOffSet,
									   long global_fragment_offset, 
									   int fragment_size) {
		return new CodecGetLobData(context, sspLob,
                                    buffer, bufferOffSet,
                                    global_fragment_offset,
                                    fragment_size);
    }

	public CodecGetLobPosition getCodecGetLobPosition(SspContext context, SspLob sspLob,
										   byte[] search_value, 
										   long start_offset_in_source) {
	return new CodecGetLobPosition(context, sspLob,
                                    search_value, start_offset_in_source);
	}

	/**
	 * nImmediate is passed through unchanged with both bind vectors.
	 */
	public CodecExecArray getCodecExecArray(SspContext context, int nImmediate, UnSyncVector inputBindValues,
											UnSyncVector outputBindValues) {
		return new CodecExecArray(context, nImmediate, inputBindValues,
				outputBindValues);
	}
	
	// return login verb for XA connections
	public CodecLogonForXa getCodecLogonForXa(AttribList list, SspContext context) {
		return new CodecLogonForXa(list, context);
	}
}
