package com.qualara.vis.specification.action;

/**
 * Creates a new Graph with the specified environment. This has not been implemented it contains no attributes at this
 * time.
 * 
 * 
 */
public class AddGraphActionSpecification extends ActionSpecification {

}
