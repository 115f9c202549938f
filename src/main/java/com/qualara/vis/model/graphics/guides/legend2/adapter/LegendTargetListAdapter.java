/*
 * A LegendTargetList that recomputes its whole legend grouping on every add. Only
 * AestheticLegendTarget is accepted. Its target is registered with the converter, its spec is
 * appended to the targets recovered from the current Legends, LegendPolicy.makeLegends regroups
 * that full list, and each resulting group is converted into a Legendable. A fresh Legends then
 * replaces the old one. The converter accumulates every registered target, which is what lets it
 * resolve all the specs that makeLegends returns.
 */
package com.qualara.vis.model.graphics.guides.legend2.adapter;

import com.qualara.vis.model.graphics.guides.AestheticLegendTarget;
import com.qualara.vis.model.graphics.guides.GuideLegendTarget;
import com.qualara.vis.model.graphics.guides.LegendTargetList;
import com.qualara.vis.model.graphics.guides.legend2.LegendPolicy;
import com.qualara.vis.model.graphics.guides.legend2.Utilities;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.view.primitives.Legendable;

import java.util.ArrayList;
import java.util.List;

/**
 * Client: LegendPolicy.makeLegends. Supplier: anyone. Output: List<Legendable>
 */
public final class LegendTargetListAdapter extends LegendTargetList {
    private final LegendConverter legendConverter = new LegendConverter();
    /**
     * Starts empty and is reassigned, never mutated, after each add.
     */
    private Legends legends = new Legends();

    @Override
    public void add(Legendable legendable) {
        // A GuideLegendTarget or any other type throws UnsupportedOperationException; a null
        // argument throws NullPointerException at getClass in the last branch.
        if (legendable instanceof AestheticLegendTarget) {
            addALT((AestheticLegendTarget) legendable);
        } else if (legendable instanceof GuideLegendTarget) {
            throw new UnsupportedOperationException("GuideLegendTarget is not supported yet");
        } else {
            throw new UnsupportedOperationException("Unsupported legend target: " + legendable.getClass());
        }
    }

    @Override
    public List<Legendable> getLegends() {
        return legends.getLegends();
    }

    private void addALT(AestheticLegendTarget aestheticLegendTarget) {
        assert aestheticLegendTarget != null;

        // Registering comes first so that convert can find this spec; adding the same target twice
        // trips register's assertions.
        legendConverter.register(aestheticLegendTarget);
        addLegendTarget(aestheticLegendTarget.spec);
    }

    private void addLegendTarget(LegendTargetSpecification target) {
        // getTargets returns a new list, so appending to it leaves the current legends untouched
        // until the reassignment below.
        List<LegendTargetSpecification> targets = legends.getTargets();

        assert !targets.contains(target);
        targets.add(target);

        assert !Utilities.hasDuplicates(targets) : " duplicates in " + targets;

        // The whole target list is regrouped, so adding a target can change how earlier targets
        // are grouped.
        List<List<LegendTargetSpecification>> combinableLegends = LegendPolicy.makeLegends(targets);

        List<Legendable> legendables = asLegendables(combinableLegends);

        legends = new Legends(legendables);
    }

    private List<Legendable> asLegendables(List<List<LegendTargetSpecification>> targetSpecifications) {
        List<Legendable> list = new ArrayList<Legendable>(targetSpecifications.size());

        for (final List<LegendTargetSpecification> legendTargetSpecification : targetSpecifications) {
            list.add(this.legendConverter.convert(legendTargetSpecification));
        }

        return list;
    }
}
