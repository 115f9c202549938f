/*
 * Growable list of floats. It starts at 256 slots and doubles on overflow, so 300 adds end with
 * 512 slots. reset only rewinds the write position.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.utilities;

public class FloatArray {

	private static final int DIM = 256;
	private float[] array;
	private int pos;

	public FloatArray() {
		array = new float[DIM];
	}

	public void reset() {
		pos = 0;
	}

	public void add(final float value) {
		int len = pos + 1;
		if (array.length < len) {
			float[] temp = new float[array.length * 2];
			System.arraycopy(array, 0, temp, 0, array.length);
			array = temp;
		}
		array[pos++] = value;
	}

	/**
	 * Returns whatever the slot holds, so values from before a reset remain readable until
	 * overwritten.
	 */
	public float get(final int pos) {
		return array[pos];
	}
}
