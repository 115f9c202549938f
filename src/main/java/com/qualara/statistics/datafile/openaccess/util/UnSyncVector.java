package com.qualara.statistics.datafile.openaccess.util;

import java.util.Vector;

/**
 * The vector the driver passes its variables, parameters and results in.
 */
public class UnSyncVector extends Vector {
	/**
	 * Declares nothing of its own; every method is Vector's.
	 */
	private static final long serialVersionUID = 1L;
}
