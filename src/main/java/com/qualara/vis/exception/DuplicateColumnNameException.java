package com.qualara.vis.exception;

/**
 * A column name is duplicated
 * 
 */
public class DuplicateColumnNameException extends DelimitedFileException {
    /**
     * Name of the column that's duplicated
     */
    private final String column;

    /**
     * Create
     * 
     * @param fileName
     *            file name
     * @param column
     *            name of the duplicated column
     */
    public DuplicateColumnNameException(String fileName, String column) {
        // The superclass also receives its own message text, but the override below returns a
        // longer text that adds the file name.
        super(fileName, "Duplicate column name '" + column + "' in header");
        this.column = column;
    }

    /**
     * @return name of the duplicated column
     */
    public String getColumn() {
        return column;
    }

    @Override
    public String getMessage() {
        // A single quote char closes the quoted file name.
        return "Duplicate column name '" + getColumn() + "' in header of file '" + getFileName() + '\'';
    }
}
