package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Asks for the next result of the current statement, reading the row count and result flag, then
 * any output parameters.
 */
public class CodecNextResult extends CodecParams {

    int rowCount;
    int resultAvailable;

    CodecNextResult(SspContext context, UnSyncVector outputParameters) {
        // No input parameters are sent with this packet, so none are passed on.
        super(15, context, null, outputParameters);
    }

    @Override
    void encodeBody() throws IOException {
        sos.writeSSPRefNum(context.reference);
    }

    @Override
    void decodeBodyMinus() throws IOException, SQLException {
        // The row count comes before the result flag; the order matches the server reply.
        rowCount = sis.readSSPRowCount(true);
        resultAvailable = sis.readSSPEnum();
    }

    @Override
    void decodeBodyPlus() throws IOException, SQLException, UtilException {
        // Reads outputAvailable and then, when it applies, the output parameter values.
        readOutputParameters();
    }

    /**
     * Gets the rowCount attribute of the CodecNextResult object
     *
     * @return the rowCount value
     */
    public int getRowCount() {
        return rowCount;
    }

    /**
     * Gets the resultAvailable attribute of the CodecNextResult object
     *
     * @return the resultAvailable value
     */
    public int getResultAvailable() {
        return resultAvailable;
    }

}
