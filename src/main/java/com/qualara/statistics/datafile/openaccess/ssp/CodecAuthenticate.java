/*
 * Builds one authentication step for a chain. The context reference, the update flag and the
 * client token streamed by the handle go out. The reply brings a continue flag and the server's
 * token, which the same handle unstreams.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.auth.MGSSException;
import com.qualara.statistics.datafile.openaccess.auth.MGSSHandle;
import com.qualara.statistics.datafile.openaccess.auth.MGSSToken;

import java.io.IOException;

/**
 * One step of authentication: the client's token goes out, the server's token and whether it
 * wants more steps (1) come back.
 */
public class CodecAuthenticate extends CodecChainedPacket {
	public static final int ID = 2;
	MGSSHandle handle;
	MGSSToken token;
	int updFlag;
	int continueNeeded;
	MGSSToken replyToken;

	CodecAuthenticate(SspContext context, MGSSHandle handle, MGSSToken token, int updFlag) {
		super(ID, context);
		this.handle = handle;
		this.token = token;
		this.updFlag = updFlag;
	}

	@Override
	void encodeBody() throws IOException, UtilException {
		sos.writeSSPRefNum(context.reference);
		sos.writeSSPInt32(updFlag);
		handle.streamToken(sos, token);
	}

	@Override
	void decodeBodyPlus() throws IOException, UtilException {
		// This field and replyToken are only set once the chain has decoded this packet's reply,
		// and only when the status is not STATUS_ERROR.
		continueNeeded = sis.readSSPInt32();
		try {
			replyToken = handle.unstreamToken(sis);
		} catch (MGSSException e) {
			// A token failure is rethrown as IOException, and Chain.receiveReply reports it as a
			// read-stream error.
			throw new IOException(e.toString());
		}
	}

	public boolean isContinueNeeded() {
		// Only 1 asks for another step. Any other value means no more steps.
		return continueNeeded == 1;
	}

	public MGSSToken getReplyToken() {
		return replyToken;
	}
}
