package com.qualara.statistics.datafile.openaccess.ssp;

/**
 * Prepares a statement: gives the context's cursor its SQL text. The body is the one a
 * savepoint packet sends, the context's reference and then the text.
 */
public class CodecAssociate extends CodecSavepoint {
	public static final int ID = 1;

	/**
	 * Reuses the savepoint body with its own ID, so only the command id differs on the wire.
	 */
	CodecAssociate(String statement, SspContext context) {
		super(ID, statement, context);
	}
}
