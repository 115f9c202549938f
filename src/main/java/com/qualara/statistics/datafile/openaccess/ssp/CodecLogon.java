/*
 * Sends the logon attributes and stores the returned reference in the shared context. Most other
 * codecs here send that reference at the start of their requests.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;
import java.sql.SQLException;


class CodecLogon extends CodecChainedPacket
{
    AttribList  logonParameters;


    CodecLogon(AttribList logonParameters, SspContext context)
    {
        super(12, context);
        this.logonParameters   = logonParameters;
    }


    void encodeBody() throws IOException, UtilException
    {
        logonParameters.encode(sos);
    }
    
    void decodeBodyPlus() throws IOException, SQLException, UtilException
    {
        context.reference = sis.readSSPRefNum();
    }
}
