/*
 * Decodes a list of diagnostics from a reply. It has no context, and encodeBody always throws, so
 * it is used only for reading. Each entry is read as message, error code, type, component,
 * function, column and row. A type or component outside the accepted values stops decoding with a
 * client core error.
 */
package com.qualara.statistics.datafile.openaccess.ssp;

import com.qualara.statistics.datafile.oautil.UtilException;

import java.io.IOException;
import java.sql.SQLException;


class CodecGetDiagnostic extends CodecChainedPacket
{
    int nrDiagnostics;
    Diagnostic[] diagnostics;
    Diagnostic diagnostic;
    int contextType;

    
    CodecGetDiagnostic()
    {
        super(  11,
                null);
    }


    Diagnostic[] getDiagnostics()
    {
        return diagnostics;
    }


    void encodeBody() throws IOException
    {
        throw new IOException();
    }

    void decodeBodyPlus() throws IOException, SQLException, UtilException
    {
        nrDiagnostics = sis.readSSPInt32();
        diagnostics = new Diagnostic[nrDiagnostics];
        for (int i = 0; i < nrDiagnostics; i++)
        {
            diagnostics[i] = diagnostic = new Diagnostic();
            diagnostic.message = sis.readSSPString();
            diagnostic.errorCode = sis.readSSPInt32();
            diagnostic.type = sis.readSSPEnum();
            // Only types 1 and 2 and components 3 to 6 are accepted. A failed check throws before
            // the later fields are read and leaves the remaining array slots null.
            if (diagnostic.type != 2 
                && diagnostic.type != 1)
                throw Diagnostic.ClientCoreError(7366);
            diagnostic.component = sis.readSSPEnum();
            if (diagnostic.component != 3
                && diagnostic.component != 4
                && diagnostic.component != 5
                && diagnostic.component != 6)
                throw Diagnostic.ClientCoreError(7366);
            diagnostic.function = sis.readSSPUInt32();
            diagnostic.columnNumber = sis.readSSPInt32();
            diagnostic.rowNumber = sis.readSSPInt32();
        }
    }
}
