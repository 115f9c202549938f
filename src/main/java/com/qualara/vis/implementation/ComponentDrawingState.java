package com.qualara.vis.implementation;

/**
 * Indicates the status for the image (build) for a component.
 */
enum ComponentDrawingState {
	/**
	 * The image is up to date
	 */
	IMAGE_IS_UPTODATE,
	/**
	 * The image needs to be rebuilt
	 */
	IMAGE_NEEDS_UPDATING,
	/**
	 * The image can't be built (for instance because the component is too small)
	 */
	IMAGE_NOT_BUILDABLE,
	/**
	 * The image is currently being built
	 */
	IMAGE_BEING_BUILT
}
