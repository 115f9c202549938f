/*
 * Encodes an execute request for the statement held by the context and decodes its reply. The
 * request carries the context reference, an empty string and the input parameters. The first part
 * of the reply gives a row count, a result-availability enum and a transaction enum. The second
 * part gives the output parameters and marks the call as processed.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;

import java.io.IOException;
import java.sql.SQLException;


public class CodecExec extends CodecParams
{
    String  cursorName;
    int     rowCount;
    int     resultAvailable;
    int     transaction;
    /**
     * Stays false until decodeBodyPlus runs. It is set before the output parameters are read, so
     * it is already true even if that read throws.
     */
    boolean successfullyProcessed = false;


    CodecExec(SspContext context,
        UnSyncVector inputParameters,
        UnSyncVector outputParameters)
    {
        super(14, context, inputParameters, outputParameters);
    }

    void encodeBody() throws IOException, UtilException
    {
        sos.writeSSPRefNum(context.reference);
        sos.writeSSPString("");
        writeInputParameters();
    }

    void decodeBodyMinus() throws IOException, SQLException
    {
        rowCount = sis.readSSPRowCount(true);
        resultAvailable = sis.readSSPEnum();
        transaction = sis.readSSPEnum();
    }

    void decodeBodyPlus() throws IOException, SQLException, UtilException
    {
        successfullyProcessed = true;
        readOutputParameters();
    }


    public int getRowCount()
    {
        return rowCount;
    }

    public int getResultAvailable()
    {
        return resultAvailable;
    }

    public boolean isSuccessfullyProcessed()
    {
        return successfullyProcessed;
    }
}
