package com.qualara.vis.exception;

/**
 * A driver for a specific database can't be found
 */
public class VisualizationDatabaseDriverException extends VisualizationSystemException {
    /**
     * Database having a problem with the driver
     */
    private final String database;
    /**
     * The troublesome driver
     */
    private final String driver;

    /**
     * Create with the stated arguments
     * 
     * @param database
     *            database URL
     * @param driver
     *            driver with the problem
     * @param cause
     *            error cause
     */
    public VisualizationDatabaseDriverException(String database, String driver, Throwable cause) {
        super(cause);
        this.database = database;
        this.driver = driver;
    }

    /**
     * @return database URL (or other description)
     */
    public String getDatabase() {
        return database;
    }

    /**
     * @return the driver class used by the database
     */
    public String getDriver() {
        return driver;
    }

    @Override
    public String getMessage() {
        // Null values for driver or database print as "null".
        return "Could not find driver " + driver + " for database " + database;
    }
}
