/*
 * Maps each VizML element name to a specification class and makes an empty instance of that class
 * on request. The constructor builds the map once. It makes one instance of each listed class and
 * files the class under the element name that instance reports through getIdType, so a class is
 * found under whatever name its own instance gives. make looks the name up and passes unlisted
 * names ending in "Action" to ActionSpecifications; any other unlisted name is an error. The map
 * is filled only by the constructor, before getInstance can return the single instance, and
 * nothing changes it afterwards.
 */
package com.qualara.vis.specification;

import com.qualara.vis.exception.UnknownTypeException;
import com.qualara.vis.exception.VisualizationSpecificationException;
import com.qualara.vis.specification.action.ActionSpecifications;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.AggregateSpecification;
import com.qualara.vis.specification.data.DataReductionSpecification;
import com.qualara.vis.specification.data.DatabaseSourceSpecification;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.EmbeddedMultipleResponseInfoSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.FilterSpecification;
import com.qualara.vis.specification.data.MultipleResponseVariableSpecification;
import com.qualara.vis.specification.data.ReportSourceSpecification;
import com.qualara.vis.specification.data.ReportValueSpecification;
import com.qualara.vis.specification.data.ReportVariableSpecification;
import com.qualara.vis.specification.data.SavFileSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.ValueMapEntrySpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.EdgeSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PathSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PolygonSpecification;
import com.qualara.vis.specification.element.PositionSpecification;
import com.qualara.vis.specification.element.SchemaSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.guide.RectangleGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.interaction.AnimationSpecification;
import com.qualara.vis.specification.interaction.BrushingSpecification;
import com.qualara.vis.specification.interaction.DrillDownSpecification;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The factory that makes a specification from its VizML element name. Each class is listed
 * once and found under the name it writes (AbstractSpecification.makeName); element names
 * ending in "Action" are made by ActionSpecifications.
 */
public final class Specifications implements SpecificationFactory {
    /**
     * Built while the class initialises, so any failure in register surfaces as an error from that
     * initialisation rather than from getInstance.
     */
    private static final Specifications INSTANCE = new Specifications();

    /**
     * Keyed by element name; a class listed later whose instance reports a name already present
     * replaces the earlier entry, since HashMap.put overwrites.
     */
    private final Map<String, Class<? extends AbstractSpecification>> classes =
            new HashMap<String, Class<? extends AbstractSpecification>>();

    private Specifications() {
        // Each class listed here must have a no-argument constructor that reflection can call,
        // because register makes one throwaway instance of each just to learn its name.
        register(VisualizationSpecification.class, GraphSpecification.class, ExtensionSpecification.class,
                // data
                AggregateSpecification.class, DataReductionSpecification.class,
                DatabaseSourceSpecification.class, DelimitedFileSourceSpecification.class,
                DerivedVariableSpecification.class, EmbeddedMultipleResponseInfoSpecification.class,
                EmbeddedSourceSpecification.class, ExpressionVariableSpecification.class,
                FilterSpecification.class, MultipleResponseVariableSpecification.class,
                ReportSourceSpecification.class, ReportValueSpecification.class,
                ReportVariableSpecification.class, SavFileSourceSpecification.class,
                SourceVariableSpecification.class, ValueMapEntrySpecification.class,
                // elements
                AreaSpecification.class, EdgeSpecification.class, IntervalSpecification.class,
                LineSpecification.class, PathSpecification.class, PointSpecification.class,
                PolygonSpecification.class, PositionSpecification.class, SchemaSpecification.class,
                // coordinates, faceting and labels
                CoordinatesSpecification.class, DimensionSpecification.class, AxisSpecification.class,
                FacetingSpecification.class, CrossSpecification.class, LabelFrameSpecification.class,
                LabelSpecification.class,
                // interactions
                AnimationSpecification.class, BrushingSpecification.class, DrillDownSpecification.class,
                // aesthetics, guides and domains
                PatternAestheticSpecification.class, LabelingSpecification.class,
                RectangleGuideSpecification.class, IntervalDomainSpecification.class,
                // the rest
                VariableReferenceSpecification.class, StyleSpecification.class, FrameStyle.class);
    }

    /**
     * Returned as the SpecificationFactory interface, so callers only make specifications and
     * cannot register classes.
     */
    public static SpecificationFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Registered names are tried before the "Action" rule, so a listed class whose name ends in
     * "Action" is made here and not by ActionSpecifications; for example, an unlisted "fooAction"
     * goes to ActionSpecifications, while an unlisted "foo" throws UnknownTypeException.
     */
    public AbstractSpecification make(String name, Element element) throws VisualizationSpecificationException {
        Class<? extends AbstractSpecification> c = classes.get(name);
        if (c == null) {
            // The element is used only on this path; for listed classes it is ignored, and the
            // caller reads it into the new instance.
            if (name.endsWith("Action")) //$NON-NLS-1$
                return ActionSpecifications.getInstance().make(name, element);
            throw new UnknownTypeException(name);
        }
        try {
            // A fresh instance is made on each call, so two elements with the same name never
            // share a specification object.
            return c.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e) {
            // Any reflective failure, including an exception thrown by the constructor itself,
            // reaches the caller as UnknownTypeException for that name, with the original cause
            // attached.
            throw new UnknownTypeException(name, e);
        }
    }

    /**
     * Lists each class under the element name that an instance of it writes.
     */
    @SafeVarargs
    private final void register(Class<? extends AbstractSpecification>... specifications) {
        // Classes are listed in order, and each constructor runs here once during initialisation,
        // before any document is read.
        for (Class<? extends AbstractSpecification> c : specifications) {
            try {
                // The name comes from a live instance and not from a constant, so the key always
                // matches the name that the class itself writes.
                classes.put(c.getDeclaredConstructor().newInstance().getIdType(), c);
            }
            catch (ReflectiveOperationException e) {
                // Unlike make, a failure here is a fault in the registered classes and not in the
                // input, so it is raised as IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
    }
}
