/*
 * A logon attribute that holds one int, encoded as id, length 4 and value, each as a full 32-bit
 * int.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import java.io.IOException;

/**
 * Description:
 * This is an attribute whose value is an integer
 */
class IntAttribute extends Attribute {

    int data;

    IntAttribute(int attrId, int attrData) {
        id = attrId;
        data = attrData;
        length = 4;
    }

    @Override
    final void encode(SspOutputStream sos) throws IOException {
        sos.writeSSPFullInt32(id);
        sos.writeSSPFullInt32(length);
        sos.writeSSPFullInt32(data);
    }

    @Override
    final void decode(SspInputStream sis) throws IOException {
        // decode reads only the value, not the id and length that encode writes.
        data = sis.readSSPFullInt32();
    }

}
