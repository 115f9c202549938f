/*
 * Builds an administration packet for a chain. encodeBody writes the context reference, the
 * sub-verb count and each sub-verb, and decodeBodyPlus lets each sub-verb read its own result in
 * that same order.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.admin.AdminSubVerb;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;

import java.io.IOException;

/**
 * An administration request: its sub-verbs go out in order and each reads its own result.
 */
public class CodecAdmin extends CodecChainedPacket {
	public static final int ID = 31;
	UnSyncVector entries;

	CodecAdmin(SspContext context, UnSyncVector entries) {
		super(ID, context);
		this.entries = entries;
	}

	@Override
	void encodeBody() throws IOException, UtilException {
		sos.writeSSPRefNum(context.reference);
		sos.writeSSPFullInt32(entries.size());
		for (int i = 0; i < entries.size(); i++)
			((AdminSubVerb) entries.elementAt(i)).encode(sos);
	}

	@Override
	void decodeBodyPlus() throws IOException, UtilException {
		// Results come back in request order, so entries must not change between encoding and
		// decoding.
		for (int i = 0; i < entries.size(); i++)
			((AdminSubVerb) entries.elementAt(i)).decode(sis);
	}
}
