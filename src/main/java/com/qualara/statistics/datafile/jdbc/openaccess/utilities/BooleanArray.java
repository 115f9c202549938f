/*
 * Growable list of booleans. It starts with 256 slots and doubles capacity whenever add needs one
 * more, so 257 adds grow it to 512. reset rewinds the count without clearing or shrinking the
 * array.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.utilities;

public class BooleanArray {

	private static final int DIM = 256;
	private boolean[] array;
	private int pos;

	public BooleanArray() {
		array = new boolean[DIM];
	}

	public void reset() {
		pos = 0;
	}

	public void add(final boolean value) {
		int len = pos + 1;
		if (array.length < len) {
			boolean[] temp = new boolean[array.length * 2];
			System.arraycopy(array, 0, temp, 0, array.length);
			array = temp;
		}
		array[pos++] = value;
	}

	/**
	 * Reads the backing array directly, so only indexes below the number added since reset hold
	 * current values.
	 */
	public boolean get(final int pos) {
		return array[pos];
	}
}
