/*
 * Sends a savepoint name under the context's reference. The caller chooses the packet id, so one
 * class can serve several savepoint requests.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;

public class CodecSavepoint extends CodecChainedPacket {

    String savepoint;

    CodecSavepoint(int id, String savepoint, SspContext context) {
        super(id, context);
        this.savepoint = savepoint;
    }

    @Override
    void encodeBody() throws IOException, UtilException {
        sos.writeSSPRefNum(context.reference);
        sos.writeSSPString(savepoint);
    }
}
