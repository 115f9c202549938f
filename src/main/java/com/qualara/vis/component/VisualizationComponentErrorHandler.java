package com.qualara.vis.component;

/**
 * Reports the errors that happen while a visualization component builds its chart.
 */
public interface VisualizationComponentErrorHandler {
    /**
     * Reports an error without saying whether the change behind it may be undone.
     */
    void handleThrowable(Throwable e);

    /**
     * @param isUndoAllowed true when the user may undo the change that caused the error
     */
    void handleThrowable(Throwable e, boolean isUndoAllowed);
}
