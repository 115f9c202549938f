/*
 * Gives every target its own legend, adding to it each shared target that passes canUnify with it.
 * The output has one legend per input target, in input order.
 */
package com.qualara.vis.model.graphics.guides.legend2.rule;

import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class SoloMatchRule extends MatchRule {

    private static final SoloMatchRule instance = new SoloMatchRule();

    static SoloMatchRule getInstance() {
        return instance;
    }

    private SoloMatchRule() {
        super();
    }

    @Override
    final List<List<LegendTargetSpecification>> doApply(List<LegendTargetSpecification> targets,
            List<LegendTargetSpecification> shared) {
        List<List<LegendTargetSpecification>> legends = new ArrayList<List<LegendTargetSpecification>>(targets.size());
        for (LegendTargetSpecification target : targets) {
            legends.add(buildLegend(target, shared));
        }
        return legends;
    }

    /**
     * The target comes first. Each shared target is checked against every target, so it can appear
     * in several legends. The same target object in shared is skipped because canUnify rejects
     * identical targets.
     */
    private static List<LegendTargetSpecification> buildLegend(LegendTargetSpecification target, List<LegendTargetSpecification> shared) {
        List<LegendTargetSpecification> legend = new ArrayList<LegendTargetSpecification>(Arrays.asList(target));
        for (LegendTargetSpecification shareTarget : shared) {
            if (canUnify(target, shareTarget)) legend.add(shareTarget);
        }
        return legend;
    }

}
