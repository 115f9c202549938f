package com.qualara.vis.exception;

/**
 * Something happened in a database operation, but it could be anything
 */
public class VisualizationDatabaseException extends VisualizationSystemException {
    /**
     * Database where the problem occurs
     */
    private final String database;

    /**
     * Create with the stated arguments
     * 
     * @param database
     *            database URL (or other description)
     * @param cause
     *            error cause
     */

    public VisualizationDatabaseException(String database, Throwable cause) {
        super(cause);
        this.database = database;
    }

    /**
     * @return database URL or other description
     */
    public String getDatabase() {
        return database;
    }

    @Override
    public String getMessage() {
        // The cause is kept in the chain but is not shown in this text.
        return "An error occurred accessing database " + database;
    }
}
