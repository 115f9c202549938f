/*
 * Builds legends by greedily grouping targets that a subclass's canJoin accepts, then discards
 * groups of one and hands the rest to the subclass's postUnify. Subclasses supply only those two
 * hooks. doApply fixes the order: group, drop singletons, post-process.
 */
package com.qualara.vis.model.graphics.guides.legend2.rule;

import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

abstract class JoinMatchRule extends MatchRule {

    abstract boolean canJoin(AestheticSpecification aes1, AestheticSpecification aes2);

    @Override
    final List<List<LegendTargetSpecification>> doApply(List<LegendTargetSpecification> targets,
            List<LegendTargetSpecification> shared) {
        // Example: for targets a, b and c where only a and c join, grouping gives [[a,c],[b]] and
        // removing solos leaves [[a,c]].
        List<List<LegendTargetSpecification>> legends = new ArrayList<List<LegendTargetSpecification>>(targets.size());
        for (LegendTargetSpecification target : targets) {
            addTarget(legends, target);
        }
        removeSolos(legends);
        postUnify(legends);
        return legends;
    }

    private void addTarget(List<List<LegendTargetSpecification>> legends, LegendTargetSpecification target) {
        for (List<LegendTargetSpecification> legend : legends) {
            if (targetMatchesLegend(target, legend)) {
                legend.add(target);
                return;
            }
        }
        legends.add(new ArrayList<LegendTargetSpecification>(Arrays.asList(target)));
    }

    /**
     * Only the legend's first member is tested, so a target joins without being checked against
     * later members. get(0) cannot fail because every legend is created holding one target.
     */
    private boolean targetMatchesLegend(LegendTargetSpecification target, List<LegendTargetSpecification> legend) {
        assert !legend.contains(target);
        AestheticSpecification aes1 = legend.get(0).getAesthetic();
        AestheticSpecification aes2 = target.getAesthetic();
        return canJoin(aes1, aes2);
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException during the loop.
     */
    private static void removeSolos(List<List<LegendTargetSpecification>> legends) {
        for (ListIterator<List<LegendTargetSpecification>> it = legends.listIterator(); it.hasNext();) {
            List<LegendTargetSpecification> legend = it.next();
            if (legend.size() == 1) it.remove();
        }
    }

    abstract void postUnify(List<List<LegendTargetSpecification>> legends);

}
