package com.qualara.vis.graphboard.vismodel;

/**
 * Hears of the changes to the designer's model.
 */
public interface NviznModelEventListener
{
	/**
	 * Called synchronously by the model, after the shown specification is set.
	 */
	void modelChanged(NviznModelEvent ev);
}
