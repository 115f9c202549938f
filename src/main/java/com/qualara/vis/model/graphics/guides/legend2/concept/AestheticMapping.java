/*
 * Value object holding the parts of an aesthetic mapping that decide whether two mappings render
 * their aesthetic the same way. equals returns false at the first mismatch among the scale child,
 * cycle, high, low and missing values, color scale type, mapping specs compared as sets, and clamp
 * with null read as false. The domain is checked last; when both domains are null, the stored
 * AestheticValue decides instead. hashCode draws only on fields that equals also compares.
 */
package com.qualara.vis.model.graphics.guides.legend2.concept;

import com.qualara.vis.specification.aesthetic.AestheticMappingSpecification;
import com.qualara.vis.specification.aesthetic.ColorScaleType;
import com.qualara.vis.specification.dimension.ScaleSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This class captures the elements of an aesthetic mapping that affect the aesthetic that it's mapped to.
 */
public final class AestheticMapping<V> {

    private final Boolean clamp;
    private final DomainSpecification domain;
    private final ScaleSpecification scaleChild;
    /**
     * Stored as a set, so neither the order of the constructor array nor repeated entries affects
     * equality.
     */
    private final Set<AestheticMappingSpecification<V>> mappingSpecs;
    private final StyleCycleSpecification cycle;
    private final V high;
    private final V low;
    private final V missing;
    private final ColorScaleType colorScaleType;
    /**
     * Must be non-null because isEquivalentDomain calls value.equals when both domains are null.
     */
    private final AestheticValue value;

    /**
     * Applied wherever clamp is read, so a null clamp and FALSE compare and hash alike.
     */
    private static final Boolean CLAMP_DEFAULT = Boolean.FALSE;

    AestheticMapping(final Boolean clamp, final DomainSpecification domain, final ScaleSpecification scaleChild,
                     final AestheticMappingSpecification<V>[] mappingSpecs, final StyleCycleSpecification cycle,
                     final V high, final V low, final V missing,
                     final ColorScaleType colorScaleType, final AestheticValue value) {
        this.clamp = clamp;
        this.domain = domain;
        this.scaleChild = scaleChild;
        this.mappingSpecs = new HashSet<AestheticMappingSpecification<V>>(Arrays.asList(mappingSpecs));
        this.cycle = cycle;
        this.high = high;
        this.low = low;
        this.missing = missing;
        this.colorScaleType = colorScaleType;

        assert value != null;

        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AestheticMapping)) {
            return false;
        }

        // The cast is unchecked; because of erasure, a mapping with any type parameter reaches the
        // overload and is compared field by field.
        return equals((AestheticMapping<V>) obj);
    }

    /**
     * A caller whose argument has static type AestheticMapping<V> lands here directly, bypassing
     * the instanceof check in equals(Object).
     */
    public boolean equals(AestheticMapping<V> mapping) {
        if (this == mapping) {
            return true;
        }
        if (mapping == null) {
            return false;
        }
        // The scale child and cycle go through the helper's equivalence test, while the values and
        // color scale type go through its equality test.
        if (!Utilities.equivalentWithNulls(scaleChild, mapping.scaleChild)) {
            return false;
        }
        if (!Utilities.equivalentWithNulls(cycle, mapping.cycle)) {
            return false;
        }
        if (!Utilities.equalWithNulls(high, mapping.high)) {
            return false;
        }
        if (!Utilities.equalWithNulls(low, mapping.low)) {
            return false;
        }
        if (!Utilities.equalWithNulls(missing, mapping.missing)) {
            return false;
        }
        if (!Utilities.equalWithNulls(colorScaleType, mapping.colorScaleType)) {
            return false;
        }
        if (!Utilities.isEquivalentSet(mappingSpecs, mapping.mappingSpecs)) {
            return false;
        }
        if (!isClampEqual(clamp, mapping.clamp)) {
            return false;
        }
        return isEquivalentDomain(this, mapping);
    }

    /**
     * Uses only clamp, domain and scaleChild, and equals also checks these. A null clamp hashes
     * the same as FALSE, matching equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        result = prime * result + ((clamp == null) ? CLAMP_DEFAULT : clamp).hashCode();
        result = prime * result + ((domain == null) ? 0 : domain.hashCode());
        result = prime * result + ((scaleChild == null) ? 0 : scaleChild.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("mapping(");

        builder.append(token("clamp", clamp));
        builder.append(token("domain", domain));
        builder.append(token("value", value));
        builder.append(token("scaleChild", scaleChild));
        builder.append(token("aestheticMappings", mappingSpecs));
        builder.append(token("cycle", cycle));
        builder.append(token("low", low));
        builder.append(token("high", high));
        builder.append(token("missing", missing));
        builder.append(token("colorScaleType", colorScaleType));

        String s = builder.toString();

        // Each token ends with a comma, so the last one is trimmed. Example: clamp=true and value
        // V with all else null gives "mapping(clamp=true,value=V)".
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }

        s += ')';

        return s;
    }

    private static boolean isClampEqual(final Boolean b1, final Boolean b2) {
        Boolean x = (b1 == null) ? CLAMP_DEFAULT : b1;
        Boolean y = (b2 == null) ? CLAMP_DEFAULT : b2;

        return x.equals(y);
    }

    /**
     * Two non-null domains must be equivalent; two null domains fall back to comparing values; one
     * null domain makes the mappings unequal.
     */
    private static <V> boolean isEquivalentDomain(AestheticMapping<V> mapping1, AestheticMapping<V> mapping2) {
        DomainSpecification domain1 = mapping1.domain;
        DomainSpecification domain2 = mapping2.domain;

        if (domain1 != null && domain2 != null) {
            return domain1.equivalent(domain2);
        }
        if (domain1 == null && domain2 == null) {
            return mapping1.value.equals(mapping2.value);
        }

        return false;
    }

    private static String token(String ident, Object value) {
        // A null field yields an empty string and so is left out of the text.
        if (value != null) {
            StringBuilder b = new StringBuilder(6 + 10 + 1 + 10 + 3);

            b.append(ident);
            b.append('=');
            b.append(value);
            b.append(',');

            return b.toString();
        } else {
            return "";
        }
    }
}
