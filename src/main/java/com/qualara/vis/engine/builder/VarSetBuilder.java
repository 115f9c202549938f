/*
 * Builds the VarSets an element needs from a Pool of columns and per-source SourceInfo objects.
 * makeElementVarset works in a fixed order. It builds the statistic VarSet first. It then builds
 * the position VarSet from the element expression, pads it with unity coordinates up to the
 * declared dimension count and clusters it when a cluster expression exists. Next it joins
 * position and statistics by dot or cross, and last it wraps the result in facet and layer
 * VarSets. Faceting with layers also stores a LayerDescription in the pool and marks non-matching
 * rows as always missing in the SourceInfo found under the source id plus "_#info". addWeight and
 * getCountVarSetForAesthetic are separate entry points that attach a weight column or a column of
 * ones.
 */
package com.qualara.vis.engine.builder;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.exception.IncompatibleDomainException;
import com.qualara.vis.exception.UniqueSpecificationExpectedException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.algebra.Algebra;
import com.qualara.vis.model.algebra.ConstantVarSet;
import com.qualara.vis.model.algebra.Purpose;
import com.qualara.vis.model.algebra.SourceInfo;
import com.qualara.vis.model.algebra.UnityVarSet;
import com.qualara.vis.model.algebra.VarSet;
import com.qualara.vis.model.algebra.domain.Domain;
import com.qualara.vis.model.algebra.domain.Domains;
import com.qualara.vis.model.data.column.Column;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.EdgeSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.ExpressionType;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.LayerSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.graph.GraphLayoutStatisticSpecification;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.ParameterUtil;
import com.qualara.vis.util.Range;
import com.qualara.vis.util.format.Format;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Builds VarSets from a pool in intermediate status: the position/statistic/facet
 * VarSet of an element, the weighted VarSet of a source and the count VarSet used
 * by aesthetics.
 */
class VarSetBuilder {

    /**
     * Shared empty result, so getStatVariables hands back an empty array rather than null when no
     * statistic names variables.
     */
    private static final VariableSpecification[] NO_STAT_VARIABLES = new VariableSpecification[0];

    private VarSetBuilder() {}

    /**
     * Faceting runs last so that facet and layer VarSets wrap the already combined position and
     * statistic VarSet. The element's parent is cast to GraphSpecification, so an element under
     * any other parent fails with ClassCastException.
     */
    public static VarSet makeElementVarset( ElementSpecification element,
                                            Pool  pool
    ) throws VisualizationException {

        Log.finer( "Making varsets for stats" );

        VarSet ss = makeVarsetForStatistics( element, pool );

        Log.finer( "Getting element expression" );
        String ps = ExpressionBuilder.getElementExpression( element );
        Log.finer("Creating position varset = " + ps);
        VarSet pv = createPosition( ps, pool, element, ss );
        Log.finer("attaching position");
        VarSet pos = attachPosition( element, pv, ss );
        Log.finer("modifying for faceting");
        VarSet vs = modifyVarsetForFaceting( pos, ((GraphSpecification)element.getParent()).getFacetingChild(), element, pool );
        Log.finer("done.");
        return vs;
    }

    /**
     * Padding to the declared dimension count happens before clustering, so the clustering step's
     * check for fewer than two coordinates sees the padded count.
     */
    private static VarSet createPosition( String es,
                                          Pool pool,
                                          ElementSpecification element,
                                          VarSet ss
    ) throws VisualizationException {
        Log.finest("creating base");
        VarSet vs = createBasePosition( es, pool );
        Log.finest("augmenting for missing");
        vs = augmentForMissingDimensions( element, vs );
        Log.finest("modifying for clustering");
        vs = modifyPositionForClustering( element, vs, pool );
        Log.finest("done.");
        return vs;
    }

    private static VarSet attachPosition( ElementSpecification element,
                                          VarSet pv,
                                          VarSet ss
    ) throws VisualizationException {

        // dotAll is read with true as the fallback passed to ParameterUtil.get; true combines by
        // dot and false by cross.
        boolean b = ParameterUtil.get( element.getDotAll(), true );
        return b ? pv.dot( ss ) : pv.cross( ss );
    }

    private static VarSet createBasePosition( String es, Pool pool )
    throws VisualizationException {

        // an empty or "1" element expression yields no position coordinates
        VarSet vs;
        if( "".equals(es) || "1".equals( es ) ) {
            vs = VarSet.EMPTY;
        }
        else {
            Log.finest("making simple varsets");
            // The map of simple COORDINATE VarSets taken from the pool is what Algebra.makeVarset
            // resolves the expression against.
            Map m = DataBuilder.makeSimpleVarsets( pool, Purpose.COORDINATE );
            Log.finest("applying algebra");
            vs = Algebra.makeVarset( es, m, Purpose.COORDINATE );
            Log.finest("done.");
        }
        return vs;
    }


    private static VarSet augmentForMissingDimensions( ElementSpecification element,
                                                       VarSet          vs
    ) throws VisualizationException {

        // The target is the number of dimension specifications on the element's coordinates.
        final int targetDims = ExpressionBuilder.getCoordinatesForElement( element ).getDimensionSpecifications().length;

        VarSet result = vs;
        // Falls back to the platform default locale when the top-level specification sets none.
        Locale l = element.getTop().getLocale() == null ? Locale.getDefault() : element.getTop().getLocale();
        // Dots one unity coordinate per pass until the COORDINATE count reaches the target; when
        // the count already meets or exceeds it, the VarSet is returned as is.
        while( getCoordinateCount( result ) < targetDims ) {
            result = result.dot( new UnityVarSet( Purpose.COORDINATE, l ) );
        }
        return result;
    }

    private static int getCoordinateCount( VarSet result ) {
        // Counts variables with the COORDINATE purpose in the VarSet's info.
        return result.getInfo().getPurposeCount( Purpose.COORDINATE, true );
    }

    private static VarSet modifyPositionForClustering( ElementSpecification element,
                                                       VarSet          vs,
                                                       Pool            pool
    ) throws VisualizationException {

        boolean dotAll = ParameterUtil.get( element.getDotAll(), true );
        VarSet result = vs;

        String expr = ExpressionBuilder.getClusterExpression( element, pool,
                                                              (GraphSpecification)element.getParent(),
                                                              dotAll );
        // An empty cluster expression means no clustering, and the position VarSet comes back
        // unchanged.
        if ( expr.length() > 0 ) {

            // A one-coordinate or empty position is crossed with a constant named "1" at 0.5 so
            // there is a second axis.
            if ( getCoordinateCount( result ) < 2 ) {
                // supply a constant second coordinate at 0.5 to cluster against
                result = result.cross( new ConstantVarSet( "1", 0.5, result, Purpose.COORDINATE ) );
            }
            Log.finest("Cluster Expression = " + expr );
            Map m = DataBuilder.makeSimpleVarsets( pool, Purpose.COORDINATE );
            VarSet clusterVarSet = Algebra.makeVarset( expr, m, Purpose.COORDINATE );
            // Uses the same dotAll choice as attachPosition: dot when true, which is the default,
            // and cross otherwise.
            if( dotAll )
                result = result.dot( clusterVarSet );
            else
                result = result.cross( clusterVarSet );
        }
        return result;
    }

    private static VarSet makeVarsetForStatistics( ElementSpecification element,
                                                   Pool            pool
    ) throws VisualizationException {

        // Passed on as a raw Boolean that may be null, unlike the defaulted value used for
        // position.
        Boolean dotAll = element.getDotAll();
        String statisticExpression = ExpressionBuilder.getStatisticExpression( getStatVariables( element ), dotAll, pool );

        // A null expression means there is nothing to compute statistics over, so EMPTY is
        // returned.
        if( statisticExpression != null ) {
            Log.finest("Making simple varsets for " + statisticExpression );
            Map m = DataBuilder.makeSimpleVarsets( pool, Purpose.STATISTIC );
            Log.finest("Running algebra");
            VarSet ss = Algebra.makeVarset( statisticExpression, m, Purpose.STATISTIC );
            Log.finest("Done.");
            return ss;
        }
        return VarSet.EMPTY;
    }

    private static VarSet modifyVarsetForFaceting( VarSet vs,
                                                   FacetingSpecification facet,
                                                   ElementSpecification element,
                                                   Pool pool
    ) throws VisualizationException {
        VarSet result = vs;
        // Without a faceting specification the VarSet passes through untouched.
        if( facet != null ) {
            String facetExpression = ExpressionBuilder.getTableFacetExpression( facet, element );
            Log.finest("Table Facet Expression = " + facetExpression );

            LayerSpecification[] layers = facet.getLayers();
            // Rows are marked missing and the LayerDescription is stored under the facet id before
            // the facet and layer VarSets are made from the pool.
            if (layers.length > 0) {
                pool.put( Pool.GENERAL, facet.getId(), new LayerDescription(layers, pool) );
                excludeUnmatchedRowsForListWise( layers, pool );
            }

            if (facetExpression != null) {
                Map m = DataBuilder.makeSimpleVarsets( pool, Purpose.FACET );
                VarSet fv = Algebra.makeVarset( facetExpression, m, Purpose.FACET );
                ExpressionType operator = facet.getMethod();
                // A null method is treated as CROSS, and any method other than CROSS, NEST or DOT
                // throws IllegalStateException.
                if( operator == null || operator.equals( ExpressionType.CROSS ) )
                    result = result.cross( fv );
                else if( operator.equals( ExpressionType.NEST ) )
                    result = result.nest( fv );
                else if( operator.equals( ExpressionType.DOT ) )
                    result = result.dot( fv );
                else
                    throw new IllegalStateException( "Unknown operator type " + operator );
            }
            // Layers are applied even when there is no facet expression; an empty layer array
            // leaves the VarSet unchanged.
            result = modifyForLayers( layers, result, pool );
        }
        return result;
    }

    /**
     * Marks every row whose layer column value differs from the layer value as always missing in
     * the source info. This drops those rows from all VarSets built on that source. Only layers
     * with a null or nest method and a non-null value are filtered.
     */
    private static void excludeUnmatchedRowsForListWise( LayerSpecification [] layers, Pool pool ) {
        // The SourceInfo is shared through the pool, so rows marked here affect every later lookup
        // of this source.
        DataSpecification source = getDataSpec( layers );
        String infoSourceName = source.getId();
        SourceInfo si = (SourceInfo)pool.get( Pool.GENERAL, infoSourceName + "_#info" );
        for (int i = 0; i < layers.length; i++) {
            LayerSpecification layer = layers[i];
            ExpressionType et = layer.getMethod();
            if ( ( et == null || et.equals(ExpressionType.NEST) ) && layer.getValue() != null ) {
                String id = layer.getVariable().getId();
                Column column = (Column) pool.get(Pool.COLUMN, id);
                String layerValue = layer.getValue();

                String [] values = column.getValuesAsStrings();
                // Example: layer value "A" and column values {"A","B","A"} mark only row 1 as
                // always missing.
                for (int j = 0; j < values.length; j++) {
                    String value = values[j];
                    if( ! layerValue.equals(value) ) {
                        si.setAlwaysMissing( j );
                    }
                }
            }
        }
    }

    /**
     * Expects a non-empty array, which the caller guarantees by checking the length first. It
     * returns the source of the first layer variable that has one, or else the first data
     * specification of the top-level specification.
     */
    private static DataSpecification getDataSpec( LayerSpecification[] layers ) {
        for (int i = 0; i < layers.length; i++) {
            DataSpecification dataSpec = layers[i].getVariable().getSource();
            if (dataSpec != null) return dataSpec;
        }

        // no layer variable names a source, so fall back to the first data specification

        return layers[0].getTop().getDataSpecifications()[0];
    }

    /**
     * Unlike getDataSpec, there is no fallback here: if no layer variable has a source, the input
     * is returned. Each layer with a value is crossed on the outside, so layers L1="a" and L2="b"
     * give L2 × (L1 × vs).
     */
    private static VarSet modifyForLayers( LayerSpecification[] layers, VarSet vs, Pool pool ) throws VisualizationException {
        VarSet varSet = vs;
        DataSpecification dataSpec = null;
        for (int i = 0; i < layers.length; i++ ) {
            dataSpec = layers[i].getVariable().getSource();
            if ( dataSpec != null ) break;
        }
        if ( dataSpec == null ) return vs;
        SourceInfo si = (SourceInfo)pool.get( Pool.GENERAL, dataSpec.getId() + "_#info" );

        for (int i = 0; i < layers.length; i++) {
            String value = layers[i].getValue();
            if ( value != null ) {
                String id = layers[i].getVariable().getId();
                Column column = (Column) pool.get( Pool.COLUMN, id );
                // The domain holds only the layer's value, so the layer VarSet keeps just the
                // matching category.
                Domain layerDomain = Domains.categorical( Collections.singleton(value) );
                VarSet layerVarSet = Column.createSimpleVarSet( column, layerDomain, Purpose.LAYER, si );
                varSet = layerVarSet.cross(varSet);
            }
        }

        return varSet;
    }

    /**
     * The first statistic that is a graph layout or that names variables decides the result. A
     * graph layout gives from/to variables for an edge element and the nodes variable otherwise.
     * Statistics with null or empty variable arrays are skipped.
     */
    private static VariableSpecification[] getStatVariables( ElementSpecification element ) {
        StatisticSpecification[] statisticSpecifications;
        statisticSpecifications = element.getStatistics();
        for( int i=0; i<statisticSpecifications.length; i++ ) {
            StatisticSpecification ss = statisticSpecifications[i];
            if ( ss instanceof GraphLayoutStatisticSpecification ) {
                GraphLayoutStatisticSpecification gss = (GraphLayoutStatisticSpecification)ss;
                if ( element instanceof EdgeSpecification ) {
                    return new VariableSpecification[] {
                        gss.getEdgeFromVariable(),
                        gss.getEdgeToVariable() };
                }
                return new VariableSpecification[] { gss.getNodesVariable() };
            }
            VariableSpecification[] statisticVariables = ss.getStatisticVariables();
            if( statisticVariables != null && statisticVariables.length > 0 )
                return statisticVariables;
        }
        return NO_STAT_VARIABLES;
    }

    /**
     * Dots on the weight column with a null domain; with no source info or no weight, the VarSet
     * is returned unchanged.
     */
    public static VarSet addWeight( VarSet varSet, Pool pool ) throws VisualizationException {

        Column c = findWeightColumn( varSet.getInfo().getSourceInfo(), pool );
        if( c == null )
            return varSet;
        VarSet result = varSet.dot( Column.createSimpleVarSet( c, null, Purpose.WEIGHT, varSet.getInfo().getSourceInfo() ) );
        return result;
    }

    private static Column findWeightColumn( SourceInfo si, Pool pool)
            throws UniqueSpecificationExpectedException {

        if (si == null) { return null; }

        // Scans every pooled column of this source; all the weights they carry must be equal, so
        // if columns x and y both name weight w, w is returned, but if y names v instead,
        // UniqueSpecificationExpectedException is thrown.
        Iterator itr = pool.classIterator( Pool.COLUMN, Column.class );
        Column weightColumn = null;
        while( itr.hasNext() ) {
            Column weightSourceColumn = (Column) itr.next();
            String source = weightSourceColumn.getSource();
            if (si.getSourceName().equals( source )) {
                if (weightSourceColumn.getWeight() != null) {
                    Column newWeight = weightSourceColumn.getWeight();
                    if (newWeight != null) {
                        if (weightColumn == null) {
                            weightColumn = newWeight;
                        }
                        else {
                            if ( !newWeight.equals( weightColumn ) ) {
                                throw new UniqueSpecificationExpectedException
                                    ( "weight column", "sources for a single element" );
                            }
                            weightColumn = newWeight;
                        }
                    }
                }
            }
        }
        return weightColumn;
    }

    /**
     * b picks SPLITTER_AESTHETIC when true and SHADER_AESTHETIC otherwise. The VarSet holds a
     * column of ones, one per row of the element's source, in a continuous [1,1] domain.
     */
    public static VarSet getCountVarSetForAesthetic( AestheticSpecification spec, boolean b, Pool pool ) {

        ElementSpecification element = findElementParent( spec );
        DataSpecification dataSpec = ActionHelper.getSourceForElement( element );
        int nRows = getNRows( element.getTop(), pool, dataSpec );
        Column c = buildOnesColumn( spec.getId(), dataSpec.getId(), nRows );
        Domain d = Domains.continuous( new Range( 1., 1. ) );
        String infoSourceName = dataSpec.getId();
        SourceInfo si = (SourceInfo)pool.get( Pool.GENERAL, infoSourceName + "_#info" );
        VarSet result = null;
        Purpose purpose = b ? Purpose.SPLITTER_AESTHETIC : Purpose.SHADER_AESTHETIC;
        // With assertions disabled, an IncompatibleDomainException leaves the result null.
        try {
            result = Column.createSimpleVarSet( c, d, purpose, si );
        } catch (IncompatibleDomainException e) {
            // the domain is built to match the column
            assert false : e;
        }
        return result;
    }

    /**
     * The column is named "##Count_" plus guts. Every value is 1 and the interval is [1,1],
     * matching the domain built by the caller.
     */
    private static Column buildOnesColumn( String guts, String dataSpecId, int nRows ) {
        Format format = new Format( Locale.getDefault(), null );
        Column result = Column.makeNumber( "##Count_" + guts, null, format, null, dataSpecId );
        double [] values = new double[nRows];
        Arrays.fill(values, 1. );
        result.setValues( values );
        result.setInterval( new double[] { 1., 1. } );
        return result;
    }

    private static int getNRows( VisualizationSpecification visualization,
                                 Pool pool, DataSpecification dataSpecForElement ) {
        VariableSpecification vs = getSourceVariableSpecificationForDataSpecification( visualization, dataSpecForElement );
        Column c = (Column) pool.get( Pool.COLUMN, vs.getId() );
        // The row count is the length of the values of the column pooled under that variable's id.
        return c.getValues().length;
    }

    /**
     * Recurses up the parent chain; an aesthetic must have an element ancestor, as the recursion
     * has no other stopping point.
     */
    private static ElementSpecification findElementParent( Specification se ) {
        if( se.getParent() instanceof ElementSpecification)
            return (ElementSpecification) se.getParent();
        return findElementParent( se.getParent() );
    }

    /**
     * Returns null when no SourceVariableSpecification belongs to the data specification; getNRows
     * uses the result without a check.
     */
    private static VariableSpecification getSourceVariableSpecificationForDataSpecification( VisualizationSpecification visualization, DataSpecification dataSpecForElement ) {
        VariableSpecification[] all = visualization.getVariableSpecifications();
        for (int i = 0; i < all.length; i++) {
            VariableSpecification vs = all[i];
            // The data specification is matched by identity, not equals.
            if( vs instanceof SourceVariableSpecification &&
                vs.getSource() == dataSpecForElement )
                return vs;
        }
        return null;
    }
}
