/*
 * An integer setting with type 3 that sends its value and reads a new one back.
 * CodecSetGetSettings stores the value read into info, in place of the value that was sent.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;

public class IntegerSetGetSetting extends SetGetSetting {

    public IntegerSetGetSetting(int id, int value) {
        this.type = 3;
        this.id = id;
        this.info = new Integer(value);
    }

    @Override
    void writeObjectOn(SspOutputStream sos) throws IOException, UtilException {
        super.writeObjectOn(sos);
        sos.writeSSPFullInt32(((Integer)this.info).intValue());
    }

    @Override
    Object readObjectFrom(SspInputStream sis) throws IOException {
        return new Integer(sis.readSSPFullInt32());
    }
}
