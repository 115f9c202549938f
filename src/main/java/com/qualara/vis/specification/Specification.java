package com.qualara.vis.specification;

import com.qualara.vis.Identifier;

/**
 * A node of a chart specification: it has an id, an XML element name, a parent and children,
 * and lives under a VisualizationSpecification once the tree is complete.
 */
public interface Specification extends Identifier {
    Specification[] getChildren();

    /**
     * The XML element name, under which Specifications finds the class again.
     */
    String getIdType();

    Specification getParent();

    /**
     * @return the VisualizationSpecification at the root, or null when the node is not under one
     */
    VisualizationSpecification getTop();

    boolean containsDescendent(Specification candidate);

    /**
     * Compares two trees by class, attributes (ids aside, references by what they name) and
     * children in any order.
     */
    boolean equivalent(Specification other);

    <T extends Specification> T[] findDescendantsOfType(Class<T> clazz);

    <T extends Specification> T findAncestorOfType(Class<T> clazz);

    boolean remove(Specification child);

    /**
     * @return the specifications of this node's tree whose references name the id
     */
    default Specification[] getReferencesTo(String id) {
        VisualizationSpecification top = getTop();
        // A node not yet under a VisualizationSpecification has no tree to search, so it finds no
        // references.
        return top == null ? new Specification[0] : top.getReferencesTo(id);
    }
}
