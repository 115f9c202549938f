package com.qualara.vis.exception;

/**
 * An exception describing that some data was expected to be categorical but was
 * not.
 */
public class DataNotCategoricalException extends VisualizationDataException {
    private final String column;
    private final String requiredFor;
    
    /**
     * Create
     * @param column column name
     * @param requiredFor use case description
     */
    public DataNotCategoricalException(String column, String requiredFor) {
        this.column = column;
        this.requiredFor = requiredFor;
    }
    
    /**
     * Create
     * @param requiredFor use case description
     */
    public DataNotCategoricalException(String requiredFor) {
    	// A null column selects the shorter message, which names only the use case.
    	this(null, requiredFor);
    }

    /**
     * @return column name
     */
    public String getColumn() {
        return column;
    }

    @Override
    public String getMessage() {
        // The column is appended only when known, for example "'pie' requires categorial data, but
        // was given the column age".
        if (column != null) return "'" + requiredFor + "'" + " requires categorial data, but was given the column " + column ;
        return "'" + requiredFor + "'" + " requires categorial data";
    }
}
