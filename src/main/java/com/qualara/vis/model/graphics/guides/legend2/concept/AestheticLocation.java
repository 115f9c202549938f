/*
 * Describes where an aesthetic is drawn: the element that owns it and, for label aesthetics, the
 * labeling specification. getInstance derives a location from an aesthetic. isCombinable decides
 * whether one aesthetic kind at two locations may share a legend, using a static table that sorts
 * element classes into linear, areal and symbolic families. Equality compares the element by
 * reference and the labels by the helper's null-aware test.
 */
package com.qualara.vis.model.graphics.guides.legend2.concept;

import com.qualara.vis.specification.Specifications;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.EdgeSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PathSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PolygonSpecification;
import com.qualara.vis.specification.element.SchemaSpecification;

import java.util.HashMap;
import java.util.Map;

public final class AestheticLocation {
    private final ElementSpecification element;
    private final LabelingSpecification label;
    /**
     * Looked up by exact class: an element class that is not listed, including a subclass of a
     * listed one, makes getFamily throw UnsupportedOperationException.
     */
    private static final Map<Class<? extends ElementSpecification>, String> families = new HashMap<Class<? extends ElementSpecification>, String>(20);

    static {
        families.put(LineSpecification.class, "linear");
        families.put(PathSpecification.class, "linear");
        families.put(EdgeSpecification.class, "linear");

        families.put(AreaSpecification.class, "areal");
        families.put(IntervalSpecification.class, "areal");
        families.put(PolygonSpecification.class, "areal");
        families.put(SchemaSpecification.class, "areal");

        families.put(PointSpecification.class, "symbolic");
    }

    /**
     * The label is recorded only when the aesthetic counts as a label aesthetic; otherwise it
     * stays null.
     */
    public static AestheticLocation getInstance(AestheticSpecification aes) {
        ElementSpecification element = Specifications.getElement(aes);

        assert element != null : aes;

        if (Utilities.isLabelAesthetic(aes)) {
            return new AestheticLocation(element, Utilities.extractLabel(aes));
        } else {
            return new AestheticLocation(element);
        }
    }

    public AestheticLocation(ElementSpecification element, LabelingSpecification label) {
        assert element != null;

        this.element = element;
        this.label = label;
    }

    private AestheticLocation(ElementSpecification element) {
        assert element != null;

        this.element = element;
        label = null;
    }

    public ElementSpecification getElement() {
        return element;
    }

    public LabelingSpecification getLabel() {
        return label;
    }

    /**
     * Checks in order: the same element never combines, then the same family combines, and
     * otherwise the aesthetic kind decides. Example: a line and a path (both linear) return true,
     * while a line and a point return true only if af allows cross-family combination.
     */
    public static boolean isCombinable(AestheticExtended af, AestheticLocation location, AestheticLocation location1) {
        if (location.getElement().equals(location1.getElement())) {
            return false;
        }

        // Reached only for different elements, and throws if either element's class has no family.
        if (getFamily(location).equals(getFamily(location1))) {
            return true;
        }

        return af.allowsCombinationAcrossFamilies();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AestheticLocation)) {
            return false;
        }

        AestheticLocation location = (AestheticLocation) o;

        return this.element == location.element && Utilities.equivalentWithNulls(this.label, location.label);
    }

    @Override
    public String toString() {
        if (this.label != null) {
            return "[" + this.element + "," + this.label + "]";
        } else {
            return "[" + this.element + "]";
        }
    }

    @Override
    public int hashCode() {

        // A null label adds 0, so a location without a label hashes from its element alone.
        return 7 + 3 * this.element.hashCode() + ((this.label != null) ? this.label.hashCode() : 0);
    }

    private static String getFamily(AestheticLocation location) {
        Class<? extends ElementSpecification> e = location.getElement().getClass();
        String family = families.get(e);

        if (family == null) {
            throw new UnsupportedOperationException("Unrecognized element: " + e.getName());
        }

        return family;
    }
}
