package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;

/**
 * A connection or statement setting: its id, its value type (3 integer, 4 string) and value.
 */
public abstract class Setting {
	int id;
	/**
	 * The value type code, 3 integer or 4 string, is written by SetSetting as an SSP enum.
	 */
	int type;
	Object info;

	public int getId() {
		return id;
	}

	abstract void writeObjectOn(SspOutputStream sos) throws IOException, UtilException;
}
