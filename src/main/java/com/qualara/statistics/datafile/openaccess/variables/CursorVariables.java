/*
 * Lets implementations fill their normal variables from an SspInputStream, with failures reported
 * as I/O, SQL or UtilException errors.
 */
package com.qualara.statistics.datafile.openaccess.variables;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;

public interface CursorVariables {
	public void readNormalVariablesFromStream(SspInputStream sspInputStream)
		throws java.io.IOException, java.sql.SQLException, UtilException;
}
