package com.qualara.statistics.datafile.jdbc.openaccess.utilities;

/**
 * Growable object list. reset only rewinds the position, and the capacity doubles when full.
 */
public class ObjectArray {
	private static final int DIM = 256;
	protected Object[] array = new Object[DIM];
	protected int pos;

	public void reset() {
		pos = 0;
	}

	public void add(final Object value) {
		if (pos == array.length) {
			Object[] temp = new Object[array.length * 2];
			System.arraycopy(array, 0, temp, 0, array.length);
			array = temp;
		}
		array[pos++] = value;
	}

	public Object get(final int pos) {
		return array[pos];
	}
}
