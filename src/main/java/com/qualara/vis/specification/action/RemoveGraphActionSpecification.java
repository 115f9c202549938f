/*
 * Removes a graph, identified only by the graph index inherited from its base class.
 */
package com.qualara.vis.specification.action;

public class RemoveGraphActionSpecification extends GraphContextualActionSpecification {
    public RemoveGraphActionSpecification() {
        super("Remove Graph Action Specification", "http://www.qualara.com/visualization/specification/deployment.html#graph");
    }
}
