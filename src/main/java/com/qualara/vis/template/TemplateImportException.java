package com.qualara.vis.template;

/**
 * <p>Represents an exception that has occurred while importing a
 * template into the repository.</p>
 */
public class TemplateImportException extends Exception {
    /**
     * Creates a new exception with the specified message.
     * @param message the message
     */
    public TemplateImportException(String message) {
        // The message is kept as the detail text returned by getMessage.
        super(message);
    }

    /**
     * Creates a new exception.
     */
    public TemplateImportException() {
        // Leaves the detail message null.
        super();
    }
}
