package com.qualara.vis.exception;

/**
 * An Exception for when an attempted column used for graph labels isn't one of
 * the dependent variables in the corresponding {@link com.qualara.vis.Table}
 * {@link com.qualara.vis.Data}
 * 
 */

public class BadLabelColumnException extends VisualizationDataException {
    String labelColumn;
    String variable;

    public BadLabelColumnException() {
    }
    
    /**
     * Both values are stored as given; the no-argument constructor leaves them null.
     */
    public BadLabelColumnException(String labelColumn, String variable) {
    	this.labelColumn = labelColumn;
    	this.variable = variable;
    }
    
    public String getColumn() {
        return labelColumn;
    }

	public String getVariable() {
		return variable;
	}

	@Override
	public String getMessage() {
		// With the no-argument constructor, both parts print as "null".
		return labelColumn + " is not a valid label column for " + variable;
	}
}
