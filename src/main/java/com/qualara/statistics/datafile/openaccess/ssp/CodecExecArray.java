/*
 * Encodes a batch execute that sends the input parameters once per parameter set. It decodes a
 * consolidated update count, plus one update count for each entry the reply lists.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;

import java.io.IOException;
import java.sql.SQLException;

public class CodecExecArray extends CodecParams
{
    int numParamSets;

    int consolidatedUpdateCount;
    int[] updateCounts;


    CodecExecArray(SspContext context, int numParamSets,
        UnSyncVector inputParameters, UnSyncVector outputParameters)
    {
        super(47, context, inputParameters, outputParameters);

        this.numParamSets = numParamSets;
    }


    void encodeBody() throws UtilException, IOException
    {
        sos.writeSSPRefNum(context.reference);
        sos.writeSSPInt32(numParamSets);

        // With numParamSets 3, the input parameters are written three times after the reference
        // and the count; a count of zero writes none.
        for (int i = 0; i < numParamSets; i++)
            writeInputParameters();
    }

    void decodeBodyMinus() throws SQLException, IOException
    {
        consolidatedUpdateCount = sis.readSSPRowCount(true);
        // The array length comes from the reply, not from numParamSets, so it can differ from the
        // number of sets sent.
        final int nrUpdateCounts = sis.readSSPInt32();
        updateCounts = new int[nrUpdateCounts];
        for (int i = 0; i < nrUpdateCounts; i++)
            updateCounts[i] = sis.readSSPInt32();
    }


    public int getConsolidatedUpdateCount()
    {
        return consolidatedUpdateCount;
    }

    public int[] getUpdateCounts()
    {
        return updateCounts;
    }
}
