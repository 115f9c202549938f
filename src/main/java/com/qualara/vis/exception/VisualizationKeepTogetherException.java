package com.qualara.vis.exception;

/**
 * Thrown if a requested table size is smaller than an area (largest length of
 * one page) which has been marked as keep-together.
 */
public class VisualizationKeepTogetherException extends VisualizationPageFitException {
	/**
	 * Create with the stated arguments
	 * 
	 * @param widthError
	 *            the width of a cell is too large for the chosen table
	 * @param heightError
	 *            the height of a cell is too large for the chosen table
	 */
	public VisualizationKeepTogetherException(boolean widthError, boolean heightError) {
		// Both flags are passed through; either may be set.
		super(widthError, heightError);
	}

	@Override
	public String getMessage() {
		// Only one direction is reported: width when widthError is set, otherwise "tall", even
		// when neither flag is set.
		return "The page size requested does not fit with the print keep togethers, a keep together is too "
				+ (widthError ? "wide" : "tall");
	}
}
