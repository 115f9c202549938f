package com.qualara.vis.exception;

/**
 * Exception flagging that two (or more) specifications with the same ID were
 * contained in the same parent specification
 * 
 * IDs are expected to be unique within the parent, so one should replace the
 * other
 */
public class DuplicateIdException extends SpecificationException {
    /**
     * Name of the element being duplicated
     */
    private final String id;
    /**
     * Instance count of the ID
     */
    private final int count;

    /**
     * @param id
     *            ID
     * @param count
     *            count of times the ID is present
     */
    public DuplicateIdException(String id, int count) {
        // The count is the total number of occurrences, so 2 means a single duplicate, for example
        // "2 specifications were found with id="a", expected only one."
        super(count + " specifications were found with id=\"" + id + "\", expected only one.");
        this.id = id;
        this.count = count;
    }

    /**
     * @return count of specifications
     */
    public int getCount() {
        return count;
    }

    /**
     * @return unique identifier
     */
    public String getID() {
        return id;
    }

}
