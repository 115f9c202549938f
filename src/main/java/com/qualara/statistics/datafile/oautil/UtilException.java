package com.qualara.statistics.datafile.oautil;

/**
 * Checked failure of the driver's utilities (transliteration, temporary buffers, resources).
 */
public class UtilException extends Exception {
	private static final long serialVersionUID = 1L;

	public UtilException(String message) {
		super(message);
	}
}
