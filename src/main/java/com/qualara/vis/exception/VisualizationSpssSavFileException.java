package com.qualara.vis.exception;

/**
 * An SPSS Sav File isn't accessible
 */
public class VisualizationSpssSavFileException extends VisualizationSystemException {
    /**
     * File where the problem occurs
     */
    private final String id;

    /**
     * Create with the stated arguments
     * 
     * @param id
     *            file name/path
     * @param cause
     *            error cause
     */
    public VisualizationSpssSavFileException(String id, Throwable cause) {
        super(cause);
        this.id = id;
    }

    /**
     * Returns the identifier given at construction, a file name or path.
     */
    public String getSpssSavFile() {
        return id;
    }

    @Override
    public String getMessage() {
        // The cause detail is not included, only the identifier.
        return "An error occurred accessing spss sav file " + id;
    }
}
