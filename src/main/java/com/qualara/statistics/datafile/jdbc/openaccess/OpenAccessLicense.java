/*
 * Supplies fixed values to the base license class: major version 3, minor version 6, and no CPU
 * check.
 */
package com.qualara.statistics.datafile.jdbc.openaccess;

import com.qualara.statistics.datafile.jdbc.oabase.BaseLicense;

/***
 * The license class for the driver.
 */
public final class OpenAccessLicense extends BaseLicense
{
	public int getMajorVer()
	{
		return 3;
	}

	public int getMinorVer()
	{
		return 6;
	}

	public boolean doCPUCheck()
	{
		return false;
	}
}
