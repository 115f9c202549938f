package com.qualara.vis.specification.action;

import java.util.Collection;

/**
 * 
 *         An abstract base class for actions that may occur on a graph
 */
public abstract class GraphContextualActionSpecification extends ActionSpecification {
    private static final String GRAPH = "graph";

    /**
   * Constructs a graph contextual action specification
   * 
   * @param descrip The documentation of this specification
   * @param schemaLoc The location of the schema relevant to graph contextual specifications
   * @param spec The specifications to be contained within this specification
   */
    public GraphContextualActionSpecification(String descrip, String schemaLoc, Collection spec) {
        // Description and schema location are accepted but never stored.
        super(spec);
    }

    /**
   * Constructs a graph contextual action specification
   * 
   * @param descrip The documentation of this specification
   * @param schemaLoc The location of the schema relevant to graph contextual specifications
   */
    public GraphContextualActionSpecification(String descrip, String schemaLoc) {
        // Same as the other constructor, with no child specifications.
        super();
    }

    /**
     * Graph indices are one-based: null clears the value, 0 or a negative value throws, and 1 is
     * the first graph.
     */
    public void setGraphIndex(Integer graphIndex) {
        if (graphIndex != null && graphIndex.intValue() < 1) {
            throw new IllegalArgumentException("Graph index below 1 is not allowed. Graph index = " + graphIndex);
        }
        setAttribute(GRAPH, graphIndex);
    }

    public Integer getGraphIndex() {
        // Returns null when no graph index has been set.
        return getAttributeAsInt(GRAPH);
    }

}
