package com.qualara.statistics.datafile.openaccess.util;

/**
 * A failed XA call, with its XA error code.
 */
public class SlXaException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * The XA error code of the failed call, for callers to read.
	 */
	public int errorCode;

	public SlXaException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}
}
