/*
 * Holds a byte attribute, written as id, length and then the raw bytes.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import java.io.IOException;

/**
 * An attribute holding bytes.
 */
class BinaryAttribute extends Attribute {
	byte[] data;

	BinaryAttribute(int attrId, byte[] attrData) {
		id = attrId;
		data = attrData;
		// length is taken from the array, so attrData must not be null.
		length = attrData.length;
	}

	@Override
	void encode(SspOutputStream sos) throws IOException {
		sos.writeSSPFullInt32(id);
		sos.writeSSPFullInt32(length);
		for (int i = 0; i < length; i++)
			sos.writeSSPInt8(data[i]);
	}

	@Override
	void decode(SspInputStream sis) throws IOException {
		// decode replaces data with a new array of the length read before the call.
		data = new byte[length];
		for (int i = 0; i < length; i++)
			data[i] = (byte) sis.readSSPInt8();
	}
}
