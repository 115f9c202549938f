package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;

/**
 * Prepares a statement: gives the context's cursor its SQL text.
 */
public class CodecAssociate extends CodecChainedPacket {
	public static final int ID = 1;
	String statement;

	CodecAssociate(String statement, SspContext context) {
		super(ID, context);
		this.statement = statement;
	}

	@Override
	void encodeBody() throws IOException, UtilException {
		sos.writeSSPRefNum(context.reference);
		sos.writeSSPString(statement);
	}
}
