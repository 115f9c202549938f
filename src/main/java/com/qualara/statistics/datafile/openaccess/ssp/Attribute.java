package com.qualara.statistics.datafile.openaccess.ssp;

import java.io.IOException;

/**
 * One attribute of the handshake: id and length as full 32-bit ints, then the value.
 * Ids 10 (character set) and 14 (locale) carry ASCII text, id 12 (initial vector) bytes, the
 * others an int.
 */
abstract class Attribute {
	int id;
	int length;

	abstract void encode(SspOutputStream sos) throws IOException;

	/** Reads the value; the id and length are read before this. */
	abstract void decode(SspInputStream sis) throws IOException;

	/**
	 * Returns null for an unknown attribute whose length is not 4. Its bytes are consumed first so
	 * the next attribute starts at the right place.
	 */
	static Attribute ReadAttribute(SspInputStream sis) throws IOException {
		int id = sis.readSSPFullInt32();
		int length = sis.readSSPFullInt32();
		Attribute a;
		if (id == SspFactory.INFO_CHARSET || id == SspFactory.kSSP_ATTR_INFO_LOCALE)
			a = new AsciiAttribute(id, null);
		else if (id == SspFactory.INFO_ENC_INITVECT)
			a = new BinaryAttribute(id, new byte[length]);
		else if (length == 4)
			a = new IntAttribute(id, 0);
		else {
			// an attribute this side does not know is skipped
			for (int i = 0; i < length; i++)
				sis.readSSPInt8();
			return null;
		}
		// Set before decode, because each decode reads exactly length values.
		a.length = length;
		a.decode(sis);
		return a;
	}
}
