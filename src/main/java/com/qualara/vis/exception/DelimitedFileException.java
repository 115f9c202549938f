package com.qualara.vis.exception;

/**
 * A delimited data file could not be read as data.
 */
public class DelimitedFileException extends VisualizationDataException {
    private final String fileName;
    private final String message;

    /**
     * The superclass is built without a message, so the message is kept here and returned by
     * getMessage.
     */
    public DelimitedFileException(String fileName, String message) {
        this.fileName = fileName;
        this.message = message;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
