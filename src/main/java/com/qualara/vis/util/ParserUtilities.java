package com.qualara.vis.util;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.VisualizationParseException;

/**
 * Helpers for the errors of the expression and XML parsers.
 */
public final class ParserUtilities {
    private ParserUtilities() {
    }

    /**
     * @return the parser's message when the parameter's value could not be parsed, else null
     */
    public static String getParserExceptionMessage(BadParameterException e) {
        Throwable cause = e.getCause();
        return cause instanceof VisualizationParseException && cause.getCause() != null
                ? cause.getCause().getMessage() : null;
    }
}
