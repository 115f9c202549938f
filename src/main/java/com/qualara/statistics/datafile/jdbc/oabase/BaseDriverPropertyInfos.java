/*
 * Collects DriverPropertyInfo entries in the order put is called and returns them as an array.
 * BaseDriver.getPropertyInfo has a connection fill one and returns that array.
 */
package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.DriverPropertyInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * The connection properties a driver describes.
 */
public class BaseDriverPropertyInfos {
	private final List<DriverPropertyInfo> infos = new ArrayList<DriverPropertyInfo>();

	/**
	 * Names are not checked, so putting a name twice gives two entries.
	 */
	public void put(String name, String description, String value, String[] choices, boolean required) {
		DriverPropertyInfo info = new DriverPropertyInfo(name, value);
		info.description = description;
		info.choices = choices;
		info.required = required;
		infos.add(info);
	}

	public DriverPropertyInfo[] toArray() {
		return infos.toArray(new DriverPropertyInfo[infos.size()]);
	}
}
