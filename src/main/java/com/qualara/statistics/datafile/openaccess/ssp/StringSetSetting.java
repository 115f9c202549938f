/*
 * A set-only setting with type code 4: the parent class writes its part first, and the info string
 * follows as an SSP string.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;

public class StringSetSetting extends SetSetting {
    public StringSetSetting(int parm_id, String parm_info) {
        type = 4;
        id = parm_id;
        info = parm_info;
    }

    void writeObjectOn(SspOutputStream out) throws IOException, UtilException {
        super.writeObjectOn(out);
        out.writeSSPString((String) info);
    }
}
