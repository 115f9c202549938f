/*
 * A setting with type code 4 that writes its string info as an SSP string after whatever the
 * parent class writes, and reads its reply value back as an SSP string.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;

public class StringSetGetSetting extends SetGetSetting {
    public StringSetGetSetting(int parm_id, String parm_info) {
        type = 4;
        id = parm_id;
        info = parm_info;
    }

    void writeObjectOn(SspOutputStream out) throws IOException, UtilException {
        super.writeObjectOn(out);
        out.writeSSPString((String) info);
    }

    Object readObjectFrom(SspInputStream in) throws IOException, UtilException {
        return in.readSSPString();
    }
}
