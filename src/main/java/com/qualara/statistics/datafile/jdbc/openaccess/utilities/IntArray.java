/*
 * Growable list of ints. The capacity starts at 256 and doubles each time add finds the array
 * full. reset reuses the same storage from index 0.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.utilities;

public class IntArray {

	private static final int DIM = 256;
	private int[] array;
	private int pos;

	public IntArray() {
		array = new int[DIM];
	}

	public void reset() {
		pos = 0;
	}

	public void add(final int value) {
		int len = pos + 1;
		if (array.length < len) {
			int[] temp = new int[array.length * 2];
			System.arraycopy(array, 0, temp, 0, array.length);
			array = temp;
		}
		array[pos++] = value;
	}

	/**
	 * Indexes at or beyond the current count return stale or zero values rather than failing,
	 * within capacity.
	 */
	public int get(final int pos) {
		return array[pos];
	}
}
