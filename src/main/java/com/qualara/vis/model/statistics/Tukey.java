/*
 * Computes a boxplot summary (median, hinges and whisker limits) for one group and then classifies
 * each row of that group as an outlier or an extreme point. One constructor takes five precomputed
 * values. The other sorts weighted observations, reads the median and hinges from OrderStat letter
 * values and clips the 1.5-spread fences to the data actually observed. createInfoForGroup relies
 * on the row list that only the second constructor stores.
 */
package com.qualara.vis.model.statistics;

import com.qualara.vis.model.DataSubset;
import com.qualara.vis.util.IndexedDoubleComparator;
import com.qualara.vis.util.Range;
import com.qualara.vis.util.stats.OrderStat;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * This is the class that knows how to find the median, the hinges, and the outlier cutoffs.
 */
public class Tukey {

    /**
     * Lower and upper hinge; getOuterFences builds its limits from this range, and it is EMPTY
     * when the median comes out NaN.
     */
    private final Range hinges;
    public static final double TYPE_SCHEMA = 0.0;
    public static final double TYPE_OUTLIER = 1.0;
    public static final double TYPE_EXTREME = 2.0;
    /**
     * Whisker limits; in the observation constructor these are the smallest and largest
     * observations inside the 1.5-spread fences, not the fences themselves.
     */
    private final Range innerFence;
    private final double median;
    /**
     * Row indexes of the group, held as Integer; stays null after the five-value constructor.
     */
    private List rows;

    /**
     * Builds the summary from five values, taken after sorting as
     * low whisker, lower hinge, median, upper hinge and high whisker.
     * @param arrayOfDoubles the five summary values
     */
    public Tukey(double[] arrayOfDoubles) {

        // Sorts the caller's array in place, so the argument order does not matter but the caller
        // sees the array reordered.
        Arrays.sort(arrayOfDoubles);

        //sort the list and then poke into the middle
        median = arrayOfDoubles[2];

        hinges = new Range(arrayOfDoubles[1], arrayOfDoubles[3]);
        innerFence = new Range(arrayOfDoubles[0], arrayOfDoubles[4]);

    }

    public Tukey (double [] observations, double [] freqOrSplitV, List rows){

        this.rows = rows;
        assert (freqOrSplitV == null || observations.length == freqOrSplitV.length);

        // Index order that sorts the observations, used to read both values and weights in
        // ascending value order.
        Integer [] sortIdx = IndexedDoubleComparator.makeIndexedSortOrder (observations, freqOrSplitV);

        // if freqOrSplitV is freq and values are integer {all weights are intergral} call integer letter values
        // else non-integer or split caller (weigh 0.5 and 1.5) then non-integer
        double [] values = new double [sortIdx.length];
        double [] weights = null;

        double [][] letterValues = null;
        // Stays true only if no weight has a fractional part above 1e-12, which chooses the
        // letter-value overload; e.g. weights 2 and 3 keep it true, 1.5 sets it false.
        boolean intFreq = true;
        
        if (freqOrSplitV != null){
            weights = new double [observations.length];
        }
        for (int i=0; i < sortIdx.length; i++){
            values[i] = observations [sortIdx[i].intValue()];
            if (weights != null){
                weights [i] = freqOrSplitV[sortIdx[i].intValue()];
                double diff = weights [i] - (int)weights [i];
                if (diff > 1.0e-12){
                    intFreq = false;
                }
            }
        }
        
        if (intFreq){
            letterValues = OrderStat.letterValues(values, weights, 0, values.length, 2); 
        } else {
            letterValues = OrderStat.letterValues(values, weights, 2);
        }

        // Row 0 of letterValues gives the median at column 0 and the lower hinge at column 1; row
        // 1 column 1 is read as the upper hinge.
        median = letterValues [0][0];
        // A NaN median leaves both ranges EMPTY and skips the fence search.
        if (Double.isNaN(median)) {
            hinges = Range.EMPTY;
            innerFence = Range.EMPTY;

        } else {
        
            double hingeOne = letterValues [0][1];
            double hingeTwo = letterValues [1][1];
            // inner fences lie 1.5 inter-hinge ranges beyond the hinges
            Range fences = new Range (hingeOne - 1.5 * (hingeTwo - hingeOne), hingeTwo + 1.5 * (hingeTwo - hingeOne));
            // Starting at opposite infinities lets the first observation inside the fences set
            // both limits; e.g. hinges 10 and 20 give fences -5 to 35, so observations 2, 12, 18
            // and 40 yield whisker limits 2 and 18.
            double maxW = Double.NEGATIVE_INFINITY;
            double minW = Double.POSITIVE_INFINITY;
            // Walks the unsorted observations so that freqOrSplitV[i] still lines up with
            // observations[i].
            for (int i = 0; i < observations.length; i++){
                double ob = observations [i];
                if (freqOrSplitV != null){
                    // skip cases with 0 or negative weight
                    if (freqOrSplitV [i] <= 0){
                        continue;
                    }
                }
                if (fences.contains(ob)){
                    minW = Math.min (minW, ob);
                    maxW = Math.max (maxW, ob);
                }
            }

            hinges = new Range (hingeOne, hingeTwo);
            innerFence = new Range (minW, maxW);
        }
    }

    public double getMedian (){
        return (median);
    }

    public Range getInnerFences () {
        return (innerFence);
    }

    public Range getHinges () {
        return (hinges);
    }

    /**
     * Outer fences lie three hinge spreads beyond each hinge, e.g. hinges 10 and 20 give -20 to
     * 50; EMPTY hinges give a NaN range.
     */
    public Range getOuterFences(){

        if (hinges.isEmpty()) {
            return new Range(Double.NaN, Double.NaN);
        } else {
            double minOuter = hinges.getMin() - (3.0 * hinges.getRange());
            double maxOuter = hinges.getMax() + (3.0 * hinges.getRange());
            return new Range(minOuter, maxOuter);
        }
    }

    public List getRows(){
        return (rows);
    }

    /**
     * Adds a PointInfo to retInfo for each stored row whose y value, values[psi.yDim][row], falls
     * outside the whisker limits, and appends every row's case numbers to caseList whether flagged
     * or not.
     */
    public void createInfoForGroup (
        DataSubset binData,
        double[][] values,
        List retInfo,
        List caseList,
        PositionStatistic psi) {

        Range boxplotFences = this.getOuterFences();
                    
        Iterator it = rows.iterator();

        while (it.hasNext()) {

            PointInfo binoinfo;
            int row = ((Integer)it.next()).intValue();
            int [] caseNumbers = binData.getRows().getTableRows (row);

            // Inside the whisker limits gives no entry; outside them but within the outer fences
            // is an outlier, beyond the outer fences is extreme.
            if (!(innerFence.contains(values[psi.yDim][row]))) {
                if (boxplotFences.contains(values[psi.yDim][row])){
                    binoinfo = new PointInfo (row, caseNumbers, TYPE_OUTLIER);
                }else{
                    binoinfo = new PointInfo (row, caseNumbers, TYPE_EXTREME);
                }

                retInfo.add (binoinfo);
            }

            copyCasesIntoGroup (caseNumbers, caseList);
        }
    }
    
    /**
     * Appends the given case rows to the case list.
     */
    private static void copyCasesIntoGroup (int[] caseRows, List caseList) {

        for (int i=0; i<caseRows.length; i++) {
            caseList.add(new Integer(caseRows[i]));
        }
    }
    public boolean isValid(){
        // A NaN in the median, the hinge spread or the whisker spread makes the sum NaN, so one
        // check covers all three.
        return !Double.isNaN(median + hinges.getRange() + innerFence.getRange());
    }
    /**
     * One flagged row: its row index, its table case numbers and TYPE_OUTLIER or TYPE_EXTREME as
     * its level.
     */
    public class PointInfo {
        final double level;
        final int row;
        final int[] cases;

        private PointInfo(int r, int[] caseList, double levelInfo) {
            row = r;
            cases = caseList;
            level = levelInfo;
        }
    }
}
