/*
 * Encodes an execute request identified by the rsn value and decodes only output parameters from
 * the reply. Unlike the other execute codecs here, it writes the rsn enum before the context
 * reference. It decodes no row count and no result enums.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;

import java.io.IOException;
import java.sql.SQLException;


public class CodecExecRsn extends CodecParams
{
    int rsn;


    CodecExecRsn(SspContext context,
                int rsn,
                UnSyncVector inputParameters,
                UnSyncVector outputParameters)
    {
        super(  35,
                context,
                inputParameters,
                outputParameters);

        this.rsn = rsn;
    }


    void encodeBody() throws IOException, UtilException
    {
        sos.writeSSPEnum(rsn);
        sos.writeSSPRefNum(context.reference);
        writeInputParameters();
    }

    void decodeBodyPlus() throws IOException, SQLException, UtilException
    {
        readOutputParameters();      
    }
}
