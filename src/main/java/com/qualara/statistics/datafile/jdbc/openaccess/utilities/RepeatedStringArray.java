/*
 * ObjectArray that stores the previous String instance when a value equals it, so runs of equal
 * strings share one object.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.utilities;

public class RepeatedStringArray extends ObjectArray {

	public void add(final Object value) {
		if (pos == 0) {
			super.add(value);
			return;
		}
		if (value == null) {
			super.add(value);
			return;
		}
		// The cast assumes the entries are Strings. Null values, and values following a null, are
		// stored as given.
		String last = (String)array[pos - 1];
		if (last == null) {
			super.add(value);
			return;
		}
		Object s = (last.equals(value)) ? last : value;
		super.add(s);
	}
}
