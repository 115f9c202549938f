package com.qualara.statistics.datafile.openaccess.net;

import java.io.InputStream;

/**
 * Reads an abort unit; the subclass of the abort's kind sets the reason.
 */
public class SPDUAbortDecoder extends SPDUDecoder {
	/**
	 * Stays 0 until a subclass decodes the reason parameter.
	 */
	protected int abortReason;

	SPDUAbortDecoder(SPDU spdu, InputStream inputStream) throws NetworkException {
		super(spdu, inputStream);
	}

	public int getAbortReason() {
		return abortReason;
	}
}
