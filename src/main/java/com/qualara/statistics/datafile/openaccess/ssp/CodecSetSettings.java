/*
 * Sends an array of settings, each with its value, under the context's reference and type as
 * packet 19 with mode 1. Unlike CodecSetGetSettings, it reads no values back, so the settings'
 * info fields are left as they are.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;

class CodecSetSettings extends CodecChainedPacket {

    SetSetting[] settings;

    CodecSetSettings(SetSetting[] settings, SspContext context) {
        super(19, context);
        this.settings = settings;
    }

    @Override
    void encodeBody() throws IOException, UtilException {
        sos.writeSSPRefNum(context.reference);
        sos.writeSSPEnum(context.type);
        sos.writeSSPEnum(1);
        int ln = settings.length;
        sos.writeSSPInt32(ln);
        for (int i = 0; i < ln; ++i) {
            settings[i].writeObjectOn(sos);
        }
    }
}
