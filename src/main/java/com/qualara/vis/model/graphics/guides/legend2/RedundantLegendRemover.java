/*
 * Prunes combined legends that add nothing: a legend is combined when its targets belong to more
 * than one element. Such a legend is redundant when every one of its targets already appears in
 * some non-combined legend. removeRedundantCombinations splits the legends into the two groups,
 * tests each combined one with isRedundant and isFound, and removes the redundant ones from the
 * caller's list in place. StaticDebugger makes three of these package-private steps callable from
 * outside the package.
 */
package com.qualara.vis.model.graphics.guides.legend2;

import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RedundantLegendRemover {
    private RedundantLegendRemover() {

    }
    /**
     * Example: for legends [A], [B], [A,B], where A and B sit on different elements, only [A,B] is
     * combined; A and B are each found in a non-combined legend, so [A,B] is removed.
     * List.remove(Object) drops the first equal list.
     */
    static void removeRedundantCombinations(final List<List<LegendTargetSpecification>> legends) {
        List<List<LegendTargetSpecification>> combinedLegends = getCombinedLegends(legends);
        List<List<LegendTargetSpecification>> nonCombinedLegends = new ArrayList<List<LegendTargetSpecification>>(legends);

        // removeAll matches by list equality, which fits because whether a list counts as combined
        // depends only on its contents.
        nonCombinedLegends.removeAll(combinedLegends);

        // Loops over the separate combinedLegends copy, so removing from legends inside the loop
        // does not disturb the iteration.
        for (final List<LegendTargetSpecification> config : combinedLegends) {
            if (isRedundant(config, nonCombinedLegends)) {
                legends.remove(config);
            }
        }
    }

    private static List<List<LegendTargetSpecification>> getCombinedLegends(
        final List<List<LegendTargetSpecification>> legends) {
        List<List<LegendTargetSpecification>> combinedLegends = new ArrayList<List<LegendTargetSpecification>>(legends);

        for (Iterator<List<LegendTargetSpecification>> iter = combinedLegends.iterator(); iter.hasNext(); ) {
            List<LegendTargetSpecification> config = iter.next();

            if (!isCombined(config)) {
                iter.remove();
            }
        }

        return combinedLegends;
    }

    /**
     * Fewer than two targets is never combined; otherwise the first target's element is compared
     * with each later one. Example: [A(e1), B(e1), C(e2)] returns true at C, while [A(e1), B(e1)]
     * returns false.
     */
    private static boolean isCombined(final List<LegendTargetSpecification> configuration) {
        if (configuration.size() < 2) {
            return false;
        }

        ElementSpecification element1 = Utilities.getElement(configuration.get(0));

        // getElement returns null when no ancestor is an element; without this assertion the
        // equals call below would throw.
        assert element1 != null;

        for (int i = 1, size = configuration.size(); i < size; i++) {
            if (!element1.equals(Utilities.getElement(configuration.get(i)))) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only when every component is found; the combined legends passed in always have at least
     * two targets, so the empty case never arises here.
     */
    private static boolean isRedundant(final List<LegendTargetSpecification> combinedLegend,
                                       final List<List<LegendTargetSpecification>> nonCombinedLegends) {
        for (final LegendTargetSpecification component : combinedLegend) {
            if (!isFound(component, nonCombinedLegends)) {
                return false;
            }
        }

        return true;
    }

    private static boolean isFound(final LegendTargetSpecification component,
                                   final List<List<LegendTargetSpecification>> nonCombinedConfigurations) {
        for (final List<LegendTargetSpecification> configuration : nonCombinedConfigurations) {
            if (configuration.contains(component)) {
                return true;
            }
        }

        return false;
    }

    public static final class StaticDebugger {
        public static void removeRedundantCombinations(final List<List<LegendTargetSpecification>> legends) {
            RedundantLegendRemover.removeRedundantCombinations(legends);
        }

        public static boolean isRedundant(final List<LegendTargetSpecification> combinedLegend,
                                          final List<List<LegendTargetSpecification>> nonCombinedLegends) {
            return RedundantLegendRemover.isRedundant(combinedLegend, nonCombinedLegends);
        }

        public static List<List<LegendTargetSpecification>> getCombinedLegends(
            final List<List<LegendTargetSpecification>> legends) {
            return RedundantLegendRemover.getCombinedLegends(legends);
        }
    }
}
