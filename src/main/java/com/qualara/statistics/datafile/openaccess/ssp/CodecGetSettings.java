/*
 * Requests a set of settings for the current context and fills each GetSetting with the value the
 * reply provides. The request sends the reference, the context type, an enum of 2, then each
 * setting. The reply must list exactly as many entries, matched to the settings by position.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;
import java.sql.SQLException;


public class CodecGetSettings extends CodecChainedPacket
{
    GetSetting[]    settings;
    int             nrProvides;


    CodecGetSettings(GetSetting[] settings, SspContext context)
    {
        super(19, context);
        this.settings = settings;
    }


    void encodeBody() throws IOException
    {
        sos.writeSSPRefNum(context.reference);
        sos.writeSSPEnum(context.type);
        sos.writeSSPEnum(2);
        int count = settings.length;
        sos.writeSSPInt32(count);
        for (int i = 0; i < count; i++)
        {
            settings[i].writeObjectOn(sos);
        }
    }

    void decodeBodyPlus() throws IOException, SQLException, UtilException
    {
        nrProvides  = sis.readSSPFullInt32();
        // A count that differs from settings.length fails with a client core error before any
        // setting is updated.
        if (nrProvides != settings.length)
            throw Diagnostic.ClientCoreError(7366);
        for (int i = 0; i < nrProvides; i++)
        {
            GetSetting setting = settings[i];
            setting.info = setting.readObjectFrom(sis);
        }
    }
}
