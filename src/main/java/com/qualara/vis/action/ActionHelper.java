package com.qualara.vis.action;

import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

/**
 * Rules shared by the specification actions.
 */
public final class ActionHelper {
    /**
     * In plane order: the highest one an element sets fixes its plane count.
     */
    private static final String[] PLANES = {"x", "y", "z"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    private ActionHelper() {
    }

    /**
     * Gives each coordinate system that lists its dimensions one dimension, with an axis, for
     * each plane its graph's elements are placed on (their positions, else their x, y and z),
     * so that no plane is left without an axis. Coordinates that list no dimensions take them
     * from the elements and are left alone.
     */
    public static void checkPlanes(VisualizationSpecification spec) {
        for (GraphSpecification graph : spec.findDescendantsOfType(GraphSpecification.class)) {
            // The most planes any one element uses, e.g. one element on x and y and another on x,
            // y and z give 3.
            int planes = 0;
            for (ElementSpecification element : graph.getElementSpecifications())
                planes = Math.max(planes, getPlaneCount(element));
            for (CoordinatesSpecification coords : graph.getCoordinatesSpecifications()) {
                int dims = coords.getDimensionSpecifications().length;
                // dims > 0 leaves coordinates without dimensions alone; others are padded up to
                // planes, e.g. one dimension and three planes adds two. Dimensions are never
                // removed.
                for (int i = dims; dims > 0 && i < planes; i++) {
                    DimensionSpecification dim = new DimensionSpecification();
                    dim.addAxis(new AxisSpecification(true));
                    coords.addDimension(dim);
                }
            }
        }
    }

    /**
     * Removes the domains that nothing refers to.
     */
    public static void removeUselessDomains(VisualizationSpecification spec) {
        for (DomainSpecification domain : spec.getDomainSpecifications()) {
            if (spec.getReferencesTo(domain.getId()).length == 0)
                spec.remove(domain);
        }
    }

    /**
     * Removes the variables that nothing refers to.
     */
    public static void stripUselessVariables(VisualizationSpecification spec) {
        for (VariableSpecification variable : spec.getVariableSpecifications()) {
            if (spec.getReferencesTo(variable.getId()).length == 0)
                spec.remove(variable);
        }
    }

    private static int getPlaneCount(ElementSpecification element) {
        int positions = element.getPositions().length;
        // Positions, when present, decide alone; x, y and z are then not looked at.
        if (positions > 0)
            return positions;
        int planes = 0;
        for (int i = 0; i < PLANES.length; i++) {
            // The highest set plane counts, so z alone gives 3.
            if (element.getAttribute(PLANES[i]) != null)
                planes = i + 1;
        }
        return planes;
    }
}
