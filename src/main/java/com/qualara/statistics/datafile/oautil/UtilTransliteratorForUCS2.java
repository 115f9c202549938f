package com.qualara.statistics.datafile.oautil;

import java.nio.charset.Charset;

/**
 * UCS-2: two bytes a character, high byte first, as the LOB and long text data carry it.
 */
public class UtilTransliteratorForUCS2 extends UtilTransliterator {
	public UtilTransliteratorForUCS2() {
		super(Charset.forName("UTF-16BE"));
	}

	/**
	 * Each Java char takes exactly two bytes here, so 10 chars always need 20 bytes.
	 */
	@Override
	public int getMaxBytesPerChar() {
		return 2;
	}

	@Override
	public boolean isFixedBytesPerChar() {
		return true;
	}
}
