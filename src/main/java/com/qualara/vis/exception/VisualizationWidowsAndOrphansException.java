package com.qualara.vis.exception;

/**
 * This exception is thrown when a cell is marked as not to be split over pages (widows and orphans) 
 * is larger than the page height.
 */
public class VisualizationWidowsAndOrphansException extends VisualizationPageFitException {
    /**
     * The number of rows per page used in creating the table before making this test.
     * Can be used in the an error message to help the user understand the exception
     * and eventually to decrease the use of widows and orphans so that a valid
     * table can be printed or exported.
     */
    private int rowsPerPage;

    /**
     * Creates exception with height error set to true since that is the only error
     * this exception is used for. 
     */
    public VisualizationWidowsAndOrphansException() {
        // Only the height flag is set, so the inherited message reports "too tall".
        super(false, true);
    }

    /**
     * Creates exception with height error set to true and the rowsPerPage value
     * set to the included value
     * @param rowsPerPage rows per page used when the error occurred
     */
    public VisualizationWidowsAndOrphansException(int rowsPerPage) {
        // Chains to the default constructor so the height flag is set before rowsPerPage is
        // stored.
        this();
        this.rowsPerPage = rowsPerPage;
    }

    /**
     * @return Return the number of rows per page that was used when the error was thrown
     */
    public int getRowsPerPage() {
        // Returns 0 when the no-argument constructor was used.
        return rowsPerPage;
    }

}
