/*
 * Base for packets that carry statement parameters. writeInputParameters writes each input
 * Variable with its indicator, and readOutputParameters reads an availability flag and then fills
 * each output Variable. Subclasses call these from their encode and decode steps, and the server
 * version is captured once at construction.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;
import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;
import com.qualara.statistics.datafile.openaccess.variables.Variable;

import java.io.IOException;

public class CodecParams extends CodecChainedPacket {

    int               outputAvailable;
    UnSyncVector      inputParameters;
    UnSyncVector      outputParameters;
    int               serverVersion;

    public CodecParams(int id, SspContext context, UnSyncVector inputParameters, UnSyncVector outputParameters) {
        super(id, context);
        this.inputParameters = inputParameters;
        this.outputParameters = outputParameters;
        serverVersion = context.getSsp().getServerVersion();
    }

    protected void writeInputParameters() throws IOException, UtilException {
        if (inputParameters == null)
            return;
        Variable var;
        int ln = inputParameters.size();
        for (int i = 0; i < ln; ++i) {
            var = (Variable) inputParameters.elementAt(i);
            var.writeObjectAndIndicatorOn(sos);
        }
    }

    protected void readOutputParameters() throws IOException, UtilException {
        // The flag is read before the null check, so the stream stays aligned even when no outputs
        // are wanted.
        outputAvailable = sis.readSSPFullInt32();
        if (outputParameters == null)
            return;
        // For servers below 0x05050000 the values are read whatever the flag says. Newer servers
        // must send a flag of 1.
        if (outputAvailable == 1 || serverVersion < 0x05050000) {
            int ln = outputParameters.size();
            Variable var;
            for (int i = 0; i < ln; ++i) {
                var = (Variable) outputParameters.elementAt(i);
                var.readObjectAndIndicatorFrom(sis);
            }
        }
    }
}
