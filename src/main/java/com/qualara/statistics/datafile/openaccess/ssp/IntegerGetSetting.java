/*
 * Asks for an integer setting by id with type 3, and reads its value back as one full 32-bit int.
 * info starts as null.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import java.io.IOException;

public class IntegerGetSetting extends GetSetting {

    public IntegerGetSetting(int id) {
        this.type = 3;
        this.id = id;
        this.info = null;
    }

    @Override
    Object readObjectFrom(SspInputStream sis) throws IOException {
        return new Integer(sis.readSSPFullInt32());
    }
}
