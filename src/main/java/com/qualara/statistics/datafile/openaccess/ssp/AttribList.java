package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of tagged values sent with logon and authentication. On the wire: the entry count as a
 * full 32-bit int, then per entry the id (full int), the kind (enum: 1 integer, 2 string,
 * 3 boolean, 4 enciphered string) and the value (full int, string, int8, enciphered string).
 * An id may stand more than once; lookups give the last value of the asked kind.
 */
public class AttribList {
	static final int KIND_INTEGER = 1;
	static final int KIND_STRING = 2;
	static final int KIND_BOOLEAN = 3;
	static final int KIND_ENCRYPTED = 4;

	/**
	 * Each entry is {id, kind, value}. Insertion order is kept because encode writes entries in
	 * that order.
	 */
	private final List<Object[]> entries = new ArrayList<Object[]>();

	public int size() {
		return entries.size();
	}

	public void addInteger(int id, int value) {
		add(id, KIND_INTEGER, Integer.valueOf(value));
	}

	public void addInteger(int id, Integer value) {
		add(id, KIND_INTEGER, value);
	}

	public void addBoolean(int id, Boolean value) {
		add(id, KIND_BOOLEAN, value);
	}

	public void addString(int id, String value) {
		add(id, KIND_STRING, value);
	}

	public void addStringEncrypted(int id, String value) {
		add(id, KIND_ENCRYPTED, value);
	}

	private void add(int id, int kind, Object value) {
		entries.add(new Object[] { Integer.valueOf(id), Integer.valueOf(kind), value });
	}

	private Object get(int id, int kind) {
		// Searched from the end, so a repeated id gives its latest value. Entries of other kinds
		// are passed over, so a string lookup never returns an enciphered value.
		for (int i = entries.size() - 1; i >= 0; i--) {
			Object[] e = entries.get(i);
			if (((Integer) e[0]).intValue() == id && ((Integer) e[1]).intValue() == kind)
				return e[2];
		}
		return null;
	}

	public String getStringValue(int id) {
		return (String) get(id, KIND_STRING);
	}

	public Integer getIntegerValue(int id) {
		return (Integer) get(id, KIND_INTEGER);
	}

	public Boolean getBooleanValue(int id) {
		return (Boolean) get(id, KIND_BOOLEAN);
	}

	public void encode(SspOutputStream sos) throws IOException, UtilException {
		sos.writeSSPFullInt32(entries.size());
		for (Object[] e : entries) {
			int kind = ((Integer) e[1]).intValue();
			sos.writeSSPFullInt32(((Integer) e[0]).intValue());
			sos.writeSSPEnum(kind);
			switch (kind) {
			case KIND_INTEGER:
				sos.writeSSPFullInt32(((Integer) e[2]).intValue());
				break;
			case KIND_STRING:
				sos.writeSSPString((String) e[2]);
				break;
			case KIND_BOOLEAN:
				sos.writeSSPInt8(((Boolean) e[2]).booleanValue() ? 1 : 0);
				break;
			default:
				// Only KIND_ENCRYPTED reaches here, because add is private and is called with the
				// four kinds only.
				sos.writeSSPCipherString((String) e[2]);
			}
		}
	}

	/**
	 * Reads a list; an enciphered value is passed over and kept as its raw bytes.
	 */
	public void decode(SspInputStream sis) throws IOException, UtilException {
		// A count of zero or less reads nothing. Decoded entries are appended to any already in
		// the list.
		int count = sis.readSSPFullInt32();
		for (int i = 0; i < count; i++) {
			int id = sis.readSSPFullInt32();
			int kind = sis.readSSPEnum();
			switch (kind) {
			case KIND_INTEGER:
				addInteger(id, sis.readSSPFullInt32());
				break;
			case KIND_STRING:
				addString(id, sis.readSSPString());
				break;
			case KIND_BOOLEAN:
				addBoolean(id, Boolean.valueOf(sis.readSSPInt8() != 0));
				break;
			case KIND_ENCRYPTED:
				// An enciphered value is a uint32 byte count followed by that many bytes. No
				// getter asks for this kind.
				byte[] raw = new byte[sis.readSSPUInt32()];
				for (int j = 0; j < raw.length; j++)
					raw[j] = (byte) sis.readSSPInt8();
				add(id, KIND_ENCRYPTED, raw);
				break;
			default:
				// An unknown kind stops decoding, since its value size cannot be known. Entries
				// read before it stay in the list.
				throw new IOException("attribute kind " + kind);
			}
		}
	}
}
