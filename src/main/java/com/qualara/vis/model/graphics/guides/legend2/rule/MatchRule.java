/*
 * Base for rules that split legend targets into legends, where each legend is a list of targets.
 * apply is final and forwards to the rule's doApply. The static canUnify checks are shared by
 * subclasses.
 */
package com.qualara.vis.model.graphics.guides.legend2.rule;

import com.qualara.vis.model.graphics.guides.legend2.concept.AestheticLocation;
import com.qualara.vis.model.graphics.guides.legend2.concept.AestheticValue;
import com.qualara.vis.specification.Specifications;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.util.Arrays;
import java.util.List;

public abstract class MatchRule {

    /**
     * Rules run in the order combine, unify, solo; Arrays.asList gives a fixed-size list.
     */
    public static final List<MatchRule> rulesForCombineFirst = Arrays.asList(CombineMatchRule.getInstance(), UnifyMatchRule.getInstance(), SoloMatchRule
            .getInstance());

    MatchRule() {
        //empty
    }

    public final List<List<LegendTargetSpecification>> apply(List<LegendTargetSpecification> targets, List<LegendTargetSpecification> shared) {
        return doApply(targets, shared);
    }

    abstract List<List<LegendTargetSpecification>> doApply(List<LegendTargetSpecification> targets, List<LegendTargetSpecification> shared);

    /**
     * Two aesthetics unify when they are the same object, or when they belong to the identical
     * element object and have equal locations and equal values.
     */
    static boolean canUnify(AestheticSpecification aes1, AestheticSpecification aes2) {
        if (aes1 == aes2) return true;
        if (Specifications.getElement(aes1) != Specifications.getElement(aes2)) return false;
        if (!AestheticLocation.getInstance(aes1).equals(AestheticLocation.getInstance(aes2))) return false;
        if (!AestheticValue.getInstance(aes1).equals(AestheticValue.getInstance(aes2))) return false;
        return true;
    }

    static boolean canUnify(LegendTargetSpecification target1, LegendTargetSpecification target2) {
        // A target never unifies with itself, so a target present in both lists is not paired with
        // itself.
        if (target1 == target2) return false;
        return canUnify(target1.getAesthetic(), target2.getAesthetic());
    }
}
