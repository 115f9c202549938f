/*
 * Finds pairs of index runs in the last dimension whose values repeat elsewhere in the sequence,
 * and draws each pair as a two-point link. makePairs compares every start position with every
 * later one and keeps matches of at least minLength. Through addIn it drops any pair whose indices
 * lie within a longer kept pair. compute then places each link end at the mean of every dimension
 * over that run and attaches the combined case indices to both ends.
 */
package com.qualara.vis.model.statistics;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.DataSubset;
import com.qualara.vis.model.TableRows;
import com.qualara.vis.model.scales.Scale;
import com.qualara.vis.model.subgraph.PointSubGraph;
import com.qualara.vis.model.subgraph.SubGraph;
import com.qualara.vis.specification.statistic.PatternLinkStatisticSpecification;
import com.qualara.vis.util.IntList;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Finds repeated runs of identical IDs in the last dimension of a data subset and
 * returns the mean positions of each matched pair of runs as a link.
 */
public class PatternLinkStatistic extends PositionStatistic {
    /**
     * Shortest run that counts as a repeat: the specification's value, or 2 when it gives none.
     */
    public final int minLength;

    public PatternLinkStatistic(PatternLinkStatisticSpecification specification) {
        super(INITIALIZE_NONE, false, false);
        this.minLength = specification.getMinLength() == null ? 2 : specification.getMinLength();
    }

    @Override
    public boolean allowsCategoricalOutput() {
        return false;
    }

    @Override
    public SubGraph compute(DataSubset dataSubset, Scale[] m, Double suggestedSlack) throws VisualizationException {

        // grab the last data set, the ids
        double[][] data = dataSubset.getData();
        double[] ids = data[data.length - 1];
        TableRows rows = dataSubset.getRows();

        Collection<Pair> pairs = makePairs(ids);

        // convert them into a stack of two-point lines
        double[][] lines = new double[data.length][pairs.size() * 2];
        double[] dimWeights = new double[pairs.size() * 2];
        int[][] tableRows = new int[pairs.size() * 2][];

        // Each output point carries the weight one over the number of input cases.
        Arrays.fill(dimWeights, 1.0 / data[0].length);

        int c = 0;
        for (Iterator<Pair> pairIterator = pairs.iterator(); pairIterator.hasNext(); ) {
            // create points at the mean of each side of the pair
            Pair pair = pairIterator.next();

            IntList left = pair.left;
            IntList right = pair.right;

            // Means are taken before left is extended below, because left then holds the indices
            // of both runs.
            for (int j = 0; j < data.length; j++) {
                lines[j][c] += getMean(data[j], left);
                lines[j][c + 1] += getMean(data[j], right);
            }

            // hit all the rows, for each id
            left.add(right.asArray());
            left.sort();
            tableRows[c] = left.asArray();
            // Both ends of a link share one sorted index array covering both runs.
            tableRows[c + 1] = tableRows[c];

            c += 2;
        }

        return new PointSubGraph(lines, (String[][]) null, dimWeights, rows.make(tableRows));
    }

    private double getMean(double[] values, IntList list) {
        double total = 0;
        for (int i = 0; i < list.size(); i++) {
            total += values[list.get(i)];
        }

        return total / list.size();
    }


    /**
     * Collects all pairs of matching runs of at least <code>minLength</code> ids,
     * dropping any pair that is contained in a longer one.
     */
    private Collection<Pair> makePairs(double[] ids) {
        LinkedList<Pair> candidates = new LinkedList<Pair>();

        for (int i = 0; i < ids.length; i++) {
            // For example, ids 5,6,7,5,6,7 with minLength 2 give the pair 0-2 and 3-5 at i=0, j=3;
            // the later pair 1-2 and 4-5 lies inside it and is dropped. Runs may overlap, as with
            // i=0, j=1 in a constant sequence.
            for (int j = i + 1; j < ids.length; j++) {
                // get the prefix match length for j
                int length = getLongestMatch(ids, i, j);

                if (length >= minLength) {
                    IntList left = new IntList(length);
                    IntList right = new IntList(length);
                    for (int a = 0; a < length; a++) {
                        left.add(i + a);
                        right.add(j + a);
                    }
                    addIn(candidates, new Pair(left, right));
                }
            }
        }

        return candidates;
    }

    private void addIn(LinkedList<Pair> list, Pair next) {
        for (Iterator<Pair> pairIterator = list.iterator(); pairIterator.hasNext(); ) {
            Pair pair = pairIterator.next();

            // A pair is discarded once it is found inside any kept pair, and kept pairs removed
            // before that point stay removed.
            if (subset(next, pair))
                return;

            if (subset(pair, next)) {
                pairIterator.remove();
            }
        }

        // if we get here, we have to add in the chain
        list.add(next);
    }

    /**
     * True only when candidate is strictly shorter and every one of its left and right indices
     * appears in the matching list of master; equal lengths never count as a subset.
     */
    private boolean subset(Pair candidate, Pair master) {
        if (candidate.size() >= master.size())
            return false;

        for (int a = 0; a < candidate.size(); a++) {
            if (!master.left.contains(candidate.left.get(a)))
                return false;
            if (!master.right.contains(candidate.right.get(a)))
                return false;
        }

        return true;
    }

    private static final class Pair {
        private final IntList left;
        private final IntList right;

        private Pair(IntList left, IntList right) {
            this.left = left;
            this.right = right;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Pair pair = (Pair) o;

            if (!left.equals(pair.left)) return false;
            if (!right.equals(pair.right)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = left.hashCode();
            result = 31 * result + right.hashCode();
            return result;
        }

        /**
         * Left and right are always built with the same length.
         */
        public int size() {
            return left.size();
        }
    }

    private int getLongestMatch(double[] table, int start, int j) {
        int c = 0;
        // Only j needs a bound check, because start is below j and so start+c stays below j+c.
        while (j + c < table.length && table[start + c] == table[j + c]) {
            c++;
        }
        return c;
    }
}
