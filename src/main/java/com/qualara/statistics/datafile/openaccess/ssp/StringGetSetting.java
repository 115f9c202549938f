/*
 * A get setting with type code 4 that carries no info and reads its reply value back from the
 * input stream as an SSP string.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;

public class StringGetSetting extends GetSetting {

    public StringGetSetting(int parm_id) {
        type = 4;
        id = parm_id;
        info = null;
    }

    Object readObjectFrom(SspInputStream in) throws IOException, UtilException {
        return in.readSSPString();
    }
}
