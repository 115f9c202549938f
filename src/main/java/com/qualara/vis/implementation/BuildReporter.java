package com.qualara.vis.implementation;

/**
 * A listener for the build phases of the component.
 */
public interface BuildReporter {
	/**
	 * Called before the component builds; must be matched by finishedBuild.
	 */
	void startingBuild();
	void finishedBuild();
}
