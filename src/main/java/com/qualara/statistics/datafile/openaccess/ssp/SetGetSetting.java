package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;

/**
 * A setting sent to the server whose resulting value comes back.
 */
public abstract class SetGetSetting extends SetSetting {
	public Object getInfo() {
		return info;
	}

	/**
	 * Reads the value the server sends back for this setting, in the subclass's format.
	 */
	abstract Object readObjectFrom(SspInputStream sis) throws IOException, UtilException;
}
