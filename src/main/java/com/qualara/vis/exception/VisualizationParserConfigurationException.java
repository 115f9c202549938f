/*
 * Wraps a parser failure as a system exception. Its message is fixed text, and the details stay in
 * getCause.
 */
package com.qualara.vis.exception;

public class VisualizationParserConfigurationException extends VisualizationSystemException {
    public VisualizationParserConfigurationException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        return "The SAX Parser failed";
    }
}
