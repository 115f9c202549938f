/*
 * Groups legend target specifications into legends, where each legend is a list of targets.
 * makeLegends copies the input into a working list of uncovered targets and runs the rules of
 * MatchRule.rulesForCombineFirst in order. Each rule proposes groups; these are appended to the
 * result, and their targets leave the working list, so later rules see only what is left.
 * Afterwards no target may stay uncovered, redundant combined groups are dropped, and an assertion
 * checks that the legends still cover exactly the input targets.
 */
package com.qualara.vis.model.graphics.guides.legend2;

import com.qualara.vis.model.graphics.guides.legend2.rule.MatchRule;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks combinations first.
 */
public final class LegendPolicy {

    private LegendPolicy() {
    }

    /**
     * Arrays.asList gives a fixed-size view of the array; the list overload only reads it and
     * copies it before any removal.
     */
    public static List<List<LegendTargetSpecification>> makeLegends(LegendTargetSpecification... spec) {
        List<LegendTargetSpecification> targets = Arrays.asList(spec);

        return makeLegends(targets);
    }

    public static List<List<LegendTargetSpecification>> makeLegends(final List<LegendTargetSpecification> specs) {
        assert !Utilities.hasDuplicates(specs) : " duplicates in " + specs;
        assert everyTargetHasAnAesthetic(specs) : specs;

        List<LegendTargetSpecification> uncoveredTargets = new ArrayList<LegendTargetSpecification>(specs);

        List<List<LegendTargetSpecification>> legends = new ArrayList<List<LegendTargetSpecification>>(specs.size());

        // Each rule receives the shrinking uncovered list plus the full input, so a target claimed
        // by an earlier rule is not offered again as uncovered.
        for (final MatchRule rule : MatchRule.rulesForCombineFirst) {
            List<List<LegendTargetSpecification>> toMove = rule.apply(uncoveredTargets, specs);

            moveCoveredTargets(uncoveredTargets, legends, toMove);
        }

        assert uncoveredTargets.isEmpty();

        // Runs only after every rule has placed every target, so it can judge each combined legend
        // against the final set of non-combined ones.
        RedundantLegendRemover.removeRedundantCombinations(legends);

        assert new HashSet<LegendTargetSpecification>(specs)
            .equals(new HashSet<LegendTargetSpecification>(Utilities.getAllTargets(legends)));

        return legends;
    }

    private static void moveCoveredTargets(List<LegendTargetSpecification> uncoveredTargets, List<List<LegendTargetSpecification>> legends, List<List<LegendTargetSpecification>> toMove) {
        legends.addAll(toMove);

        Set<LegendTargetSpecification> coveredTargets = Utilities.getAllTargets(toMove);

        uncoveredTargets.removeAll(coveredTargets);

        assert Utilities.hasDuplicates(legends) == false : "duplicates in " + legends;
    }

    /**
     * Returns false at the first null target or target without an aesthetic; an empty list yields
     * true.
     */
    private static boolean everyTargetHasAnAesthetic(List<LegendTargetSpecification> uncoveredTargets) {
        for (final LegendTargetSpecification lts : uncoveredTargets) {
            if (lts == null) {
                return false;
            }
            if (lts.getAesthetic() == null) {
                return false;
            }
        }

        return true;
    }
}
