package com.qualara.vis.exception;

/**
 * Thrown when the specified page height and width is either to small for a row
 * to be fitted on one page or where cells have a fixed size in inches that
 * cannot be fitted into one page.
 */
public class VisualizationPageFitException extends VisualizationSystemException {
    /**
     * The requested fixed width of one of the cells is too large for the
     * specified page width, if true
     */
    protected final boolean widthError;

    /**
     * The requested fixed height of one of the cells is too large for the
     * specified page height, if true
     */
    protected final boolean heightError;

    public VisualizationPageFitException() {
        // With neither flag set, the message carries no cell detail.
        this(false, false);
    }

    /**
     * Create with the stated arguments
     * 
     * @param widthError
     *            the width of a cell is too large for the chosen table
     * @param heightError
     *            the height of a cell is too large for the chosen table
     */
    public VisualizationPageFitException(boolean widthError, boolean heightError) {
        // A null cause is passed explicitly; this superclass exposes no constructor that takes a
        // message.
        super(null);
        this.widthError = widthError;
        this.heightError = heightError;
    }

    /**
     * @return the height of a cell is too large for the chosen table
     */
    public boolean isHeightError() {
        return heightError;
    }

    /**
     * @return the width of a cell is too large for the chosen table
     */
    public boolean isWidthError() {
        return widthError;
    }

    @Override
    public String getMessage() {
        // The detail suffix reflects the flags, and the combined case is checked first so it is
        // not hidden by the single cases.
        String message = "The page size requested does not fit the table cells";
        if (widthError && heightError) {
            message += ": at least one cell is both too wide and too tall";
        } else if (widthError) {
            message += ": at least one cell is too wide";
        } else if (heightError) {
            message += ": at least one cell is too tall";
        }
        return message;
    }

}
