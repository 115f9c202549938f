/*
 * Sends settings with their values as packet 19 with mode 3. It then reads one value back for each
 * setting and stores it in that setting's info field, in the same order.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;
import java.sql.SQLException;

class CodecSetGetSettings extends CodecChainedPacket {

    SetGetSetting[] settings;
    int             nrProvides;

    CodecSetGetSettings(SetGetSetting[] settings, SspContext context) {
        super(19, context);
        this.settings = settings;
    }

    @Override
    void encodeBody() throws IOException, UtilException {
        sos.writeSSPRefNum(context.reference);
        sos.writeSSPEnum(context.type);
        // Mode 3, where CodecSetSettings sends 1 with the same packet id, so the mode is what
        // tells the two requests apart.
        sos.writeSSPEnum(3);
        int ln = settings.length;
        sos.writeSSPInt32(ln);
        for (int i = 0; i < ln; ++i) {
            settings[i].writeObjectOn(sos);
        }
    }

    @Override
    void decodeBodyPlus() throws IOException, SQLException, UtilException {
        nrProvides = sis.readSSPFullInt32();
        // A count that differs from the number sent is rejected before any setting is changed,
        // since values are matched to settings by position.
        if (nrProvides != settings.length) {
            throw Diagnostic.ClientCoreError(Diagnostic.SQLE_UNEXPECTED_VALUE);
        }
        SetGetSetting setting;
        for (int i = 0; i < nrProvides; ++i) {
            setting = settings[i];
            setting.info = setting.readObjectFrom(sis);
        }
    }
}
