/*
 * Translates a data-source function call into a delimited-file data specification. The file name
 * comes from a required argument and the missing-data setting from an optional one.
 */
package com.qualara.gpl.hidden.translator.dataSource;

import com.qualara.gpl.hidden.translator.DataSourceConverter;
import com.qualara.gpl.hidden.translator.TranslationFailureException;
import com.qualara.gpl.syntax.function.FunctionCall;
import com.qualara.gpl.syntax.function.FunctionCalls;
import com.qualara.gpl.syntax.function.primitive.PrimitiveArgument;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;
import com.qualara.vis.specification.data.MissingDataType;

public final class CsvSource extends DataSourceConverter {
    @Override
	public DataSpecification getDataSpecification(FunctionCall call) throws TranslationFailureException {
        FunctionCall temp = call.getNamedArgument(lib.getType("File"));
        // Without a File argument there is no file to read, so translation fails and the message
        // is the call's own text.
        if (temp == null)
        {
            throw new TranslationFailureException(call.toString());
        }
        // The File argument's value is cast to PrimitiveArgument and concatenated by FunctionCalls
        // into one file name.
        String fName = FunctionCalls.concatenate((PrimitiveArgument) temp.getArgument());
        DelimitedFileSourceSpecification spec = new DelimitedFileSourceSpecification(fName);

        temp = call.getNamedArgument(lib.getType("MissingDataType"));
        if (temp != null)
        {
            String mss = temp.getFunction().getName();
            // Only the text after the first dot of the function name is used, lowercased; with no
            // dot, indexOf gives -1, so the whole name is kept.
            spec.setMissingDataType(MissingDataType.getMissingDataType(mss.substring(mss.indexOf(".") + 1).toLowerCase()));
        }
        return spec;
    }
}
