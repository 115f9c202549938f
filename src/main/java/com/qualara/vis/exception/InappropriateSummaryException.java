package com.qualara.vis.exception;

/**
 * An exception thrown when there is an attempt to summarize categorical data
 * with a summary statistic.
 * 
 */
public class InappropriateSummaryException extends VisualizationException {

	@Override
	public String getMessage() {
		// The message is fixed and names neither the statistic nor the variable.
		return "The summary statistic chosen does not work with the type of the dependent variable.";
	}

}
