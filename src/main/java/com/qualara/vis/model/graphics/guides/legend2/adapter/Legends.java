/*
 * Holds the current list of Legendables and recovers the flat list of target specs behind them.
 * The constructor copies its input and getLegends hands out unmodifiable copies, so the held list
 * changes only when the object is replaced. getTargets unpacks each AestheticLegendTarget into its
 * spec and each CombinedAestheticLegendTarget into its components' specs, in first-seen order.
 */
package com.qualara.vis.model.graphics.guides.legend2.adapter;

import com.qualara.vis.model.graphics.guides.AestheticLegendTarget;
import com.qualara.vis.model.graphics.guides.CombinedAestheticLegendTarget;
import com.qualara.vis.model.graphics.guides.legend2.Utilities;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.view.primitives.Legendable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Legends {

    private final List<Legendable> legends;

    Legends(final List<Legendable> legends) {
        // Copies the input, so later changes to the caller's list do not reach this object.
        this.legends = new ArrayList<Legendable>(legends);
    }

    Legends() {
        this(Collections.<Legendable>emptyList());
    }

    List<Legendable> getLegends() {
        // Copying before wrapping keeps the returned view from reflecting any later change to the
        // held list.
        return Collections.unmodifiableList(new ArrayList<Legendable>(this.legends));
    }

    List<LegendTargetSpecification> getTargets() {

        assert !Utilities.hasDuplicates(this.legends) : " duplicates in " + this.legends;

        // A LinkedHashSet keeps first-seen order and merges specs that appear in more than one
        // legend. Example: legends [A] and [A+B] yield [A, B].
        Set<LegendTargetSpecification> targets = new LinkedHashSet<LegendTargetSpecification>(this.legends.size() * 2);

        for (final Legendable legendable : this.legends) {
            List<LegendTargetSpecification> list = getTargetsOfLegend(legendable);
            targets.addAll(list);
        }

        // Each legend contributes at least one target, so there is at least one target whenever
        // there is a legend.
        assert this.legends.isEmpty() || !targets.isEmpty();

        return new ArrayList<LegendTargetSpecification>(targets);
    }

    /**
     * Any other Legendable type throws IllegalArgumentException, and null throws
     * NullPointerException at getClass.
     */
    private static List<LegendTargetSpecification> getTargetsOfLegend(final Legendable legendable) {
        List<LegendTargetSpecification> specs;

        if (legendable instanceof AestheticLegendTarget) {
            AestheticLegendTarget alt = (AestheticLegendTarget) legendable;

            assert alt.spec != null;

            specs = Collections.singletonList(alt.spec);
        } else if (legendable instanceof CombinedAestheticLegendTarget) {
            CombinedAestheticLegendTarget calt = (CombinedAestheticLegendTarget) legendable;

            List<AestheticLegendTarget> targetList = calt.getTargets();

            specs = new ArrayList<LegendTargetSpecification>(targetList.size());

            for (final AestheticLegendTarget legendTarget : targetList) {

                assert legendTarget.spec != null;

                specs.add(legendTarget.spec);
            }
        } else {
            throw new IllegalArgumentException("Unsupported legendable: " + legendable.getClass());
        }

        assert specs != null;
        assert !Utilities.hasDuplicates(specs);

        return specs;
    }
}
