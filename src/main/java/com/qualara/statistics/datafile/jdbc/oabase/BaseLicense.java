package com.qualara.statistics.datafile.jdbc.oabase;

/**
 * The version a driver is licensed as, and whether it checks the processor count.
 */
public abstract class BaseLicense {
	/**
	 * Major and minor come apart: version 3.1 gives 3 here and 1 from getMinorVer.
	 */
	public abstract int getMajorVer();

	public abstract int getMinorVer();

	public abstract boolean doCPUCheck();
}
