/*
 * Turns groups of legend target specifications back into displayable legends. Each
 * AestheticLegendTarget is registered under its own spec. convert then returns the registered
 * target unchanged for a one-spec group, and chains two or more into a
 * CombinedAestheticLegendTarget. A spec must be registered before any group that contains it is
 * converted.
 */
package com.qualara.vis.model.graphics.guides.legend2.adapter;

import com.qualara.vis.model.graphics.guides.AestheticLegendTarget;
import com.qualara.vis.model.graphics.guides.CombinedAestheticLegendTarget;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.view.primitives.Legendable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LegendConverter {
    /**
     * Kept one-to-one: register asserts that neither the spec nor the target is already present.
     */
    private final Map<LegendTargetSpecification, AestheticLegendTarget> altMap = new HashMap<LegendTargetSpecification, AestheticLegendTarget>(20);

    void register(AestheticLegendTarget aestheticLegendTarget) {
        assert aestheticLegendTarget != null;

        LegendTargetSpecification spec = aestheticLegendTarget.spec;

        assert spec != null;
        assert !altMap.containsKey(spec) : spec + "is mapped to " + altMap.get(spec) + ", resetting to " + aestheticLegendTarget;
        assert !altMap.containsValue(aestheticLegendTarget);

        altMap.put(spec, aestheticLegendTarget);
    }

    /**
     * An empty group fails the assertion; with assertions disabled it reaches the else branch and
     * throws RuntimeException.
     */
    Legendable convert(List<LegendTargetSpecification> legendTargetSpecification) {
        int size = legendTargetSpecification.size();

        assert size >= 1;

        Legendable legendable;

        if (size == 1) {
            legendable = getALT(legendTargetSpecification.get(0));
        } else if (size >= 2) {
            legendable = combine(legendTargetSpecification);
        } else {
            throw new RuntimeException("Never should happen");
        }

        assert legendable != null;

        return legendable;
    }

    private AestheticLegendTarget getALT(LegendTargetSpecification lts) {
        assert altMap.containsKey(lts) : "Key not found: " + lts;

        AestheticLegendTarget result = altMap.get(lts);

        assert result != null;

        return result;
    }

    /**
     * Builds from left to right. Example: for [s1, s2, s3], i=1 creates a combined target from t1
     * and t2, and i=2 extends that result with t3 via createCombinedLegend.
     */
    private CombinedAestheticLegendTarget combine(final List<LegendTargetSpecification> combinableLegends) {
        assert combinableLegends.size() >= 2;

        AestheticLegendTarget a1, a2;

        CombinedAestheticLegendTarget result = null;

        for (int i = 1; i < combinableLegends.size(); i++) {
            // Each lookup asserts that the spec was registered beforehand.
            a2 = getALT(combinableLegends.get(i));

            if (i == 1) {
                a1 = getALT(combinableLegends.get(i - 1));

                result = new CombinedAestheticLegendTarget(a1, a2);
            } else {
                result = result.createCombinedLegend(a2, false);

                assert result != null;
            }
        }

        assert result != null;

        return result;
    }
}
