/*
 * An integer setting with type 3 that writes its value as a full 32-bit int after whatever its
 * superclass writes, for sending through CodecSetSettings.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;

public class IntegerSetSetting extends SetSetting {

    public IntegerSetSetting(int id, int value) {
        this.type = 3;
        this.id = id;
        this.info = new Integer(value);
    }

    @Override
    void writeObjectOn(SspOutputStream sos) throws IOException, UtilException {
        super.writeObjectOn(sos);
        sos.writeSSPFullInt32(((Integer)this.info).intValue());
    }
}
