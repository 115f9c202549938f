package com.qualara.vis.specification;

import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.guide.RectangleGuideSpecification;

import java.util.Collections;

/**
 * A graph: a frame that holds the elements drawn in it. Its cells take the style "cellStyle".
 */
public class GraphSpecification extends FrameSpecification {
    private static final String CELL_STYLE = "cellStyle"; //$NON-NLS-1$

    public GraphSpecification() {
        // Declaring cellStyle as a reference lets getStyle("Cell") find it. Any other part gives
        // null.
        super(Collections.singleton(CELL_STYLE));
    }

    public void addElement(ElementSpecification element) {
        // Elements, guides, coordinates and faceting are all plain children. The getters pick them
        // out by class.
        add(element);
    }

    public ElementSpecification[] getElementSpecifications() {
        return getChildrenAsArray(ElementSpecification.class);
    }

    public void addGuide(RectangleGuideSpecification guide) {
        add(guide);
    }

    public void addCoordinates(CoordinatesSpecification coordinates) {
        add(coordinates);
    }

    public CoordinatesSpecification[] getCoordinatesSpecifications() {
        return getChildrenAsArray(CoordinatesSpecification.class);
    }

    public void addFaceting(FacetingSpecification faceting) {
        add(faceting);
    }

    /**
     * @return the faceting that splits the graph into panels, or null
     */
    public FacetingSpecification getFacetingChild() {
        // Picks the faceting out of the children by its class.
        return getChild(FacetingSpecification.class);
    }
}
