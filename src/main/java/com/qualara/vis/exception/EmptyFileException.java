package com.qualara.vis.exception;

/**
 * File contains no data
 * 
 */
public class EmptyFileException extends DelimitedFileException {
    /**
     * Create
     * 
     * @param nameUsed
     *            name of the file
     */
    public EmptyFileException(String nameUsed) {
        // The file name and a fixed reason go to the delimited-file superclass.
        super(nameUsed, "File must contain at least one row of data");
    }
}
