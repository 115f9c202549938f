/*
 * Growable list of longs. It starts with 256 slots and doubles as needed, copying existing
 * entries. reset makes the next add write index 0 without clearing the array.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.utilities;

public class LongArray {

	private static final int DIM = 256;
	private long[] array;
	private int pos;

	public LongArray() {
		array = new long[DIM];
	}

	public void reset() {
		pos = 0;
	}

	public void add(final long value) {
		int len = pos + 1;
		if (array.length < len) {
			long[] temp = new long[array.length * 2];
			System.arraycopy(array, 0, temp, 0, array.length);
			array = temp;
		}
		array[pos++] = value;
	}

	/**
	 * Does not compare the index with the count; callers must stay below the number of values
	 * added since reset.
	 */
	public long get(final int pos) {
		return array[pos];
	}
}
