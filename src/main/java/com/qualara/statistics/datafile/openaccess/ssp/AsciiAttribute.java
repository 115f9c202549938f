/*
 * Holds a text attribute and writes it as id, length and one byte per character.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import java.io.IOException;

/**
 * An attribute holding ASCII text, one byte a character.
 */
class AsciiAttribute extends Attribute {
	String data;

	AsciiAttribute(int attrId, String attrData) {
		id = attrId;
		data = attrData;
		// A null text counts as length 0, so encode writes no character bytes.
		length = attrData == null ? 0 : attrData.length();
	}

	@Override
	void encode(SspOutputStream sos) throws IOException {
		sos.writeSSPFullInt32(id);
		sos.writeSSPFullInt32(length);
		for (int i = 0; i < length; i++)
			sos.writeSSPInt8(data.charAt(i));
	}

	@Override
	void decode(SspInputStream sis) throws IOException {
		// length has to be set from the wire before decode runs, because it sizes the character
		// array.
		char[] c = new char[length];
		for (int i = 0; i < length; i++)
			c[i] = (char) sis.readSSPInt8();
		data = new String(c);
	}
}
