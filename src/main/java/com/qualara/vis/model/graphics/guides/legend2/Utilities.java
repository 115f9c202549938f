/*
 * Helpers shared by the legend grouping code: duplicate detection through a hash set, locating a
 * target's element by walking up its aesthetic's parents, and collecting the union of targets
 * across legends.
 */
package com.qualara.vis.model.graphics.guides.legend2;

import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Utilities {
    private Utilities() {
    }

    /**
     * Uses equals and hashCode. Example: [a, b, a] yields a set of size 2, which is less than 3,
     * so the result is true.
     */
    public static boolean hasDuplicates(List<?> legends) {
        Set<?> set = new HashSet(legends);

        return set.size() < legends.size();
    }

    /**
     * Begins with the aesthetic's parent, not the aesthetic itself, climbs to the first
     * ElementSpecification, and returns null if the chain ends without one.
     */
    static ElementSpecification getElement(LegendTargetSpecification lts) {
        Specification p = lts.getAesthetic();

        assert p != null;

        while ((p = p.getParent()) != null) {
            if (p instanceof ElementSpecification) {
                return (ElementSpecification) p;
            }
        }

        return null;
    }

    /**
     * A target that sits in several legends is counted once; the initial capacity is only a sizing
     * hint.
     */
    static Set<LegendTargetSpecification> getAllTargets(List<List<LegendTargetSpecification>> legends) {
        Set<LegendTargetSpecification> targets = new HashSet<LegendTargetSpecification>(legends.size() * 2);

        for (final List<LegendTargetSpecification> cluster : legends) {
            targets.addAll(cluster);
        }

        return targets;
    }
}
