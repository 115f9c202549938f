/*
 * Base contract for values exchanged over Ssp streams: an implementation writes its value with an
 * indicator, reads both back, and writes its definition, and StreamVariable extends it.
 */
package com.qualara.statistics.datafile.openaccess.variables;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.ssp.SspInputStream;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

public interface Variable {
	public void writeObjectAndIndicatorOn(SspOutputStream sspOutputStream)
		throws java.io. IOException, UtilException;

	public void readObjectAndIndicatorFrom(SspInputStream sspInputStream)
		throws java.io.IOException, UtilException;

	public void writeDefinitionOn(SspOutputStream os)
		throws java.io.IOException, UtilException;
}
