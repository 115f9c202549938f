package com.qualara.vis.exception;

/**
 * Data doesn't contain any meaningful numeric data
 * 
 */
public class DataNotNumericException extends VisualizationDataException {
    /**
     * Individual column name
     */
    private final String column;

    /**
     * Create
     * 
     * @param column
     *            bad column
     * @param cause
     *            cause
     */
    public DataNotNumericException(String column, Throwable cause) {
        // The cause is kept for the stack trace, but the message names only the column.
        super(cause);
        this.column = column;
    }

    /**
     * @return individual column
     */
    public String getColumn() {
        return column;
    }

    @Override
    public String getMessage() {
        return "Column '" + column + "' is not numeric";
    }
}
