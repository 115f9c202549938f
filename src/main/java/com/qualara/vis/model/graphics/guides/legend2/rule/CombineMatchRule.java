/*
 * Groups legend targets whose aesthetics can be combined into one legend, then merges whole
 * legends that line up target by target. JoinMatchRule drives the grouping and calls canJoin. Here
 * canJoin requires the same extended aesthetic, combinable locations and equal mappings. postUnify
 * then folds matching legends together. One shared instance is used, reached through getInstance.
 */
package com.qualara.vis.model.graphics.guides.legend2.rule;

import com.qualara.vis.model.graphics.guides.legend2.concept.AestheticExtended;
import com.qualara.vis.model.graphics.guides.legend2.concept.AestheticFactory;
import com.qualara.vis.model.graphics.guides.legend2.concept.AestheticLocation;
import com.qualara.vis.model.graphics.guides.legend2.concept.AestheticMapping;
import com.qualara.vis.model.graphics.guides.legend2.concept.AestheticMappingFactory;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.util.List;

final class CombineMatchRule extends JoinMatchRule {

    /**
     * The class has no fields, so this single instance serves every caller, including
     * MatchRule.rulesForCombineFirst.
     */
    private static final CombineMatchRule instance = new CombineMatchRule();

    static CombineMatchRule getInstance() {
        return instance;
    }

    private CombineMatchRule() {
        super();
    }

    @Override
    boolean canJoin(AestheticSpecification aes1, AestheticSpecification aes2) {
        assert aes1 != null;
        assert aes2 != null;
        return canCombine(aes1, aes2);
    }

    /**
     * Compares each legend with later ones; when isUnifiable holds, the later legend's targets are
     * appended to the earlier one and the later legend is removed from the list. For example
     * [[a1,a2],[b1,b2]] with a1~b1 and a2~b2 becomes [[a1,a2,b1,b2]].
     */
    @Override
    void postUnify(List<List<LegendTargetSpecification>> legends) {
        for (int i = 0; i < legends.size() - 1; ++i) {
            List<LegendTargetSpecification> legend = legends.get(i);
            for (int j = i + 1; j < legends.size(); ++j) {
                List<LegendTargetSpecification> legend2 = legends.get(j);
                if (isUnifiable(legend, legend2)) {
                    legend.addAll(legend2);
                    legends.remove(j);
                }
            }
        }
    }

    private static boolean canCombine(AestheticSpecification aes1, AestheticSpecification aes2) {
        return canCombine(AestheticFactory.getInstance(aes1), AestheticLocation.getInstance(aes1), AestheticMappingFactory.getInstance(aes1),
                AestheticFactory.getInstance(aes2), AestheticLocation.getInstance(aes2), AestheticMappingFactory.getInstance(aes2));
    }

    private static boolean canCombine(AestheticExtended aesExtended1, AestheticLocation location1, AestheticMapping<?> mapping1,
            AestheticExtended aesExtended2, AestheticLocation location2, AestheticMapping<?> mapping2) {
        if (!aesExtended1.equals(aesExtended2)) return false;
        if (!AestheticLocation.isCombinable(aesExtended1, location1, location2)) return false;
        if (!mapping1.equals(mapping2)) return false;
        return true;
    }

    /**
     * Legends unify only when they have the same size and the targets at each index pass canUnify,
     * so the order inside each legend matters. A merged legend has grown, so it no longer matches
     * legends of its old size.
     */
    private static boolean isUnifiable(List<LegendTargetSpecification> legend1, List<LegendTargetSpecification> legend2) {
        if (legend1.size() != legend2.size()) return false;
        for (int i = 0; i < legend1.size(); ++i) {
            if (!canUnify(legend1.get(i), legend2.get(i))) return false;
        }
        return true;
    }
 
}
