/*
 * Growable list of doubles. It starts at 256 slots and doubles when add needs more, copying the
 * old contents. reset sets the count to 0 but keeps the array and its values.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.utilities;

public class DoubleArray {

	private static final int DIM = 256;
	private double[] array;
	private int pos;

	public DoubleArray() {
		array = new double[DIM];
	}

	public void reset() {
		pos = 0;
	}

	public void add(final double value) {
		int len = pos + 1;
		if (array.length < len) {
			double[] temp = new double[array.length * 2];
			System.arraycopy(array, 0, temp, 0, array.length);
			array = temp;
		}
		array[pos++] = value;
	}

	/**
	 * No check against the count: an index from before the last reset still returns its old value.
	 */
	public double get(final int pos) {
		return array[pos];
	}
}
