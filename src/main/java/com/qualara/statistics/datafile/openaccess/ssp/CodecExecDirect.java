/*
 * Encodes a direct-execute request that carries the statement text itself, where CodecExec sends
 * only the context reference. It decodes the same row count, result-availability and transaction
 * enums, followed by the output parameters.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;

import java.io.IOException;
import java.sql.SQLException;


public class CodecExecDirect extends CodecParams
{
    String  statement;
    String  cursorName;
    int     rowCount;
    int     resultAvailable;
    int     transaction;


    CodecExecDirect(String statement, 
                    SspContext context,
                    UnSyncVector inputParameters,
                    UnSyncVector outputParameters)
    {
        super(  34,
                context,
                inputParameters,
                outputParameters);
        
        this.statement = statement;
    }


    void encodeBody() throws IOException, UtilException
    {
        sos.writeSSPRefNum(context.reference);
        // The statement text goes between the reference and an empty string, and the input
        // parameters follow both.
        sos.writeSSPString(statement);
        sos.writeSSPString("");
        writeInputParameters();
    }

    void decodeBodyMinus() throws IOException, SQLException
    {
        // The row count and the two enums are read in this fixed order, and changing the order
        // would misread the reply.
        rowCount = sis.readSSPRowCount(true);
        resultAvailable = sis.readSSPEnum();
        transaction = sis.readSSPEnum();
    }

    void decodeBodyPlus() throws IOException, SQLException, UtilException
    {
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
}
