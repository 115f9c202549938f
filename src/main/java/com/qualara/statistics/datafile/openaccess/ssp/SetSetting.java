package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;

/**
 * A setting sent to the server: id and type here, the value written by the subclass.
 */
public abstract class SetSetting extends Setting {
	/**
	 * Only id and type are written here. The value follows them, written by the subclass.
	 */
	@Override
	void writeObjectOn(SspOutputStream sos) throws IOException, UtilException {
		sos.writeSSPFullInt32(id);
		sos.writeSSPEnum(type);
	}
}
