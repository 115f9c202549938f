/*
 * Tests whether category counts look like a Pareto effect. It simulates histograms that spread the
 * same total count uniformly at random over the categories, sorts each one, and summarizes the
 * simulated bar height at every rank with Tukey statistics. compute gathers the total and the
 * category count, and simulateParetoOnUniform builds the sorted histograms. Each rank then yields
 * five points that share one x: the median, both hinges and both inner fences.
 */
package com.qualara.vis.model.statistics;

import com.qualara.vis.exception.StatisticVariablesException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.DataSubset;
import com.qualara.vis.model.scales.Scale;
import com.qualara.vis.model.subgraph.PointSubGraph;
import com.qualara.vis.model.subgraph.SubGraph;
import com.qualara.vis.util.Range;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

/**
 * Simulates sorted category histograms under a uniform distribution to create a Tukey style boxplot
 * for each pareto position.
 */
public class ParetoAcceptanceStatistic extends PositionStatistic {
    public ParetoAcceptanceStatistic() {
        super(INITIALIZE_NONE, false, false);
    }

    @Override
    public boolean allowsCategoricalOutput() {
        return false;
    }

    @Override
    public SubGraph compute(DataSubset dataSubset, Scale[] m,
                            Double suggestedSlack) throws VisualizationException {

        // The first dimension holds category values and the second holds the count for each case,
        // so exactly two scales are required.
        if (m.length != 2)
            throw new StatisticVariablesException("paretoAcceptance");

        double[] data = dataSubset.getData()[0];
        double[] values = dataSubset.getData()[1];

        double[] weights = dataSubset.getWeights();

        double histogramUnits = 0;
        HashSet uniqueValues = new HashSet();
        for (int i = 0; i < data.length; i++) {
            // Cases with zero or negative weight add neither to the total nor to the category set,
            // and a null weight array counts every case once.
            double weight = (weights == null ? 1 : weights[i]);
            if (weight > 0) {
                histogramUnits += weight * values[i];
                uniqueValues.add(new Double(data[i]));
            }
        }

        int catCount = uniqueValues.size();

        // simulate a number of histograms
        int N = Math.min(1000 * 10, 100 * catCount);
        // N is 100 simulations per category, capped at 10000, so 3 categories give 300 histograms
        // and 200 categories give 10000.
        double[][] histograms = simulateParetoOnUniform(histogramUnits, catCount, N);

        double[][] results = new double[2][5 * catCount];

        for (int i = 0; i < catCount; i++) {

            // make quartiles
            double[] thisBar = new double[N];
            for (int j = 0; j < N; j++)
                thisBar[j] = histograms[j][i];

            Tukey tukey = new Tukey(thisBar, null, null);
            Range hinge = tukey.getHinges();
            Range fence = tukey.getInnerFences();

            // Each simulated histogram is sorted ascending, so rank catCount-1 is the tallest bar,
            // and reversing the rank puts the tallest bar at x = 1.
            double x = catCount - i;
            results[0][5 * i + 0] = x;
            results[0][5 * i + 1] = x;
            results[0][5 * i + 2] = x;
            results[0][5 * i + 3] = x;
            results[0][5 * i + 4] = x;

            results[1][5 * i + 0] = tukey.getMedian();
            results[1][5 * i + 1] = hinge.getMin();
            results[1][5 * i + 2] = hinge.getMax();
            results[1][5 * i + 3] = fence.getMin();
            results[1][5 * i + 4] = fence.getMax();
        }

        return new PointSubGraph(results, null, dataSubset.getRows().makeAllIdentical(catCount * 5));
    }

    private double[][] simulateParetoOnUniform(double histogramUnits, int catCount, int M) {
        // The fixed seed makes the simulated boxes identical on every compute for the same input.
        Random rand = new Random(13);
        double[][] histograms = new double[M][catCount];

        for (int showChart = 0; showChart < M; showChart++) {

            double[] results = histograms[showChart];

            // Units are dropped one at a time into random bins, and a fractional total rounds up,
            // so 2.5 units place 3.
            for (int j = 0; j < histogramUnits; j++)
                results[rand.nextInt(catCount)]++;

            Arrays.sort(results);
        }

        return histograms;
    }

    @Override
    public int getAddedDimensionCount() {
        return 1;
    }
}
