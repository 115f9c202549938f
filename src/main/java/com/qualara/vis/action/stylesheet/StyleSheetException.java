package com.qualara.vis.action.stylesheet;

import com.qualara.vis.exception.VisualizationException;

/**
 * A style sheet could not be read or applied.
 */
public class StyleSheetException extends VisualizationException {
    /**
     * The message is handed to the superclass constructor as given.
     */
    public StyleSheetException(String message) {
        super(message);
    }
}
