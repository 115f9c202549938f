/*
 * Turns a dimension specification into a ScaleModel and caches it in the pool's SGRAPH map under
 * the dimension's id, so later calls for that id return the same model. The model first takes
 * margins, endpoint methods and the union flag from the specification. It then takes a range or
 * categories from the referenced variable or domain. Last come method, inversion, origin, base and
 * distribution settings from an optional scale child. Domains are looked up in the pool's GENERAL
 * map, so variables and domains must be put there before a scale that names them is built.
 */
package com.qualara.vis.engine.builder;

import com.qualara.vis.exception.SpecificationException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.column.Variable;
import com.qualara.vis.model.data.domain.DataDomain;
import com.qualara.vis.model.scales.EndpointMethod;
import com.qualara.vis.model.scales.ScaleModel;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.ScaleSpecification;

import java.util.LinkedList;

class ScaleSpecificationBuilder {

    private final Pool pool;

    ScaleSpecificationBuilder(final Pool pool) {
        this.pool = pool;
    }

    /**
     * On a cache hit the arguments are ignored, so a forceComplete call after an earlier
     * non-forced build returns the model with the endpoint methods chosen the first time.
     */
    ScaleModel makeScaleModel(final DimensionSpecification dimensionSpecification,
            final boolean forceComplete) throws VisualizationException {
        ScaleModel scale = (ScaleModel) pool.get(Pool.SGRAPH, dimensionSpecification.getId());
        if (scale != null) {
            return scale;
        }
        // Unless forceComplete is set, the nice/exact endpoints set here are overwritten just
        // below from the specification alone.
        scale = buildScaleModel(dimensionSpecification, forceComplete, dimensionSpecification.getFacetsShareScale());
        // The defaults here are true, unlike the false defaults in buildScaleModel. Example: with
        // both nice flags null and forceComplete false, buildScaleModel sets EXACT and the lines
        // below then set NICE on both ends.
        boolean lower = true;
        boolean upper = true;
        final Boolean lowerValue = dimensionSpecification.getNiceLowerMapping();
        final Boolean upperValue = dimensionSpecification.getNiceUpperMapping();
        if (lowerValue != null) {
            lower = lowerValue;
        }
        if (upperValue != null) {
            upper = upperValue;
        }

        // With forceComplete, both ends stay NICE as buildScaleModel set them, whatever the
        // specification says.
        if (!forceComplete) {
            scale.setLowerMapping(lower ? EndpointMethod.NICE : EndpointMethod.EXACT);
            scale.setUpperMapping(upper ? EndpointMethod.NICE : EndpointMethod.EXACT);
        }

        final AbstractSpecification domainSpecification = dimensionSpecification.getDomain();
        if (domainSpecification != null) {
            applyDomain(scale, domainSpecification, pool);
        }
        final ScaleSpecification scaleSpecification = dimensionSpecification.getScaleChild();

        if (scaleSpecification != null) {
            applyScale(scale, scaleSpecification);
        }
        // The model is cached only after the domain and scale settings are applied, so a thrown
        // exception leaves nothing stored for this id.
        pool.put(Pool.SGRAPH, dimensionSpecification.getId(), scale);
        return scale;
    }

    /**
     * A null id yields null, which applyDomain turns into an IllegalStateException; an id with no
     * pool entry is neither variable nor domain and raises a SpecificationException.
     */
    private static DataDomain getDomain(Pool pool, String domainID) throws VisualizationException {
        if (domainID == null) {
            return null;
        }
        DataDomain domain;
        final Object object = pool.get(Pool.GENERAL, domainID);
        if (object instanceof Variable) {
            domain = ((Variable) object).getDomain(pool);
        } else if (object instanceof DataDomain) {
            domain = (DataDomain) object;
        } else {
            throw new SpecificationException(domainID + " must be either a variable or a domain.");
        }
        return domain;
    }

    private static ScaleModel buildScaleModel(final DimensionSpecification dimensionSpecification,
            final boolean forceComplete, Boolean facetsShareScale) {
        ScaleModel scale = new ScaleModel(facetsShareScale);
        if (dimensionSpecification.getUpperMargin() != null) {
            scale.setUpperMargin(dimensionSpecification.getUpperMargin());
        }
        if (dimensionSpecification.getLowerMargin() != null) {
            scale.setLowerMargin(dimensionSpecification.getLowerMargin());
        }

        // Each end defaults to EXACT when the specification leaves its flag null; forceComplete
        // makes both NICE.
        boolean lower = false;
        boolean upper = false;
        if (forceComplete) {
            lower = true;
            upper = true;
        } else {
            final Boolean lowerValue = dimensionSpecification.getNiceLowerMapping();
            final Boolean upperValue = dimensionSpecification.getNiceUpperMapping();
            if (lowerValue != null) {
                lower = lowerValue;
            }
            if (upperValue != null) {
                upper = upperValue;
            }
        }
        scale.setLowerMapping(lower ? EndpointMethod.NICE : EndpointMethod.EXACT);
        scale.setUpperMapping(upper ? EndpointMethod.NICE : EndpointMethod.EXACT);
        final Boolean unionDomain = dimensionSpecification.getUnionDomain();
        // A null union flag counts as false.
        scale.setUnionDomain(unionDomain != null && unionDomain);
        return scale;
    }


    // domainSpecification can refer to either a variable or a domain.
    private static void applyDomain(final ScaleModel scaleModel,
            final AbstractSpecification domainSpecification, Pool pool) throws VisualizationException {

        final DataDomain domain = getDomain(pool, domainSpecification.getId());
        if (domain == null) {
            throw new IllegalStateException("Domain " + domainSpecification.getId() + " not found in pool");
        }
        // Categorical domains hand the scale a new LinkedList of their categories, not the
        // domain's own collection.
        if (domain.isCategorical()) {
            scaleModel.setCategories(new LinkedList(domain.getCategories()));
        } else if (domain.getFormat() != null && domain.getFormat().getDateTimeType() != null) {
            scaleModel.setRangeForDateSpec(domain.getRange(), domain.getFormat());
        } else {
            scaleModel.setRange(domain.getRange());
        }
    }

    /**
     * Method, base and the distribution settings are always copied, nulls included, while invert
     * and origin change the scale only when the specification gives them.
     */
    public static void applyScale(ScaleModel aScale, ScaleSpecification scaleSpecification) {
        // Note that we do not set pad method here.
        aScale.setMethod(scaleSpecification.getMethod());
        if (scaleSpecification.getInvert() != null) {
            aScale.setInverted(scaleSpecification.getInvert());
        }
        DataValue origin = scaleSpecification.getOrigin();
        if (origin != null) {
            // The origin reaches the scale in its string form.
            aScale.setOrigin(origin.toString());
        }
        aScale.setBase(scaleSpecification.getBase());
        aScale.setDistribution(scaleSpecification.getDistribution());
        aScale.setDistributionParameter(scaleSpecification.getDistributionParameter());
        aScale.setDistributionParameter2(scaleSpecification.getDistributionParameter2());
    }
}
