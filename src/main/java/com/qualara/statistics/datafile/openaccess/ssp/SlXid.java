/*
 * Holds the format id and the two byte parts of an XA transaction id, fixed at construction.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

/**
 * An XA transaction id.
 */
public class SlXid {
	private final int formatId;
	/**
	 * The arrays are kept and returned as passed, without copies, so a change made through one
	 * holder shows in all.
	 */
	private final byte[] globalTransactionId;
	private final byte[] branchQualifier;

	public SlXid(int formatId, byte[] globalTransactionId, byte[] branchQualifier) {
		this.formatId = formatId;
		this.globalTransactionId = globalTransactionId;
		this.branchQualifier = branchQualifier;
	}

	public int getFormatId() {
		return formatId;
	}

	public byte[] getGlobalTransactionId() {
		return globalTransactionId;
	}

	public byte[] getBranchQualifier() {
		return branchQualifier;
	}
}
