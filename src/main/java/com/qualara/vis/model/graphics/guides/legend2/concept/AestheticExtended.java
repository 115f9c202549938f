/*
 * Base type for aesthetic kinds, used to decide whether legends may merge. Each instance wraps an
 * AestheticSpecification subclass. At construction it records whether that class is, or extends,
 * one of the four classes in a static set: color, color component, transparency and visibility.
 * allowsCombinationAcrossFamilies returns that recorded flag, and equality and hashing depend only
 * on the wrapped class.
 */
package com.qualara.vis.model.graphics.guides.legend2.concept;

import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorComponentAestheticSpecification;
import com.qualara.vis.specification.aesthetic.TransparencyAestheticSpecification;
import com.qualara.vis.specification.aesthetic.VisibilityAestheticSpecification;

import java.util.HashSet;
import java.util.Set;

public abstract class AestheticExtended {
    final Class<? extends AestheticSpecification> aestheticClass;
    private final boolean allowsCombination;
    /**
     * Filled by the static block when the class is initialized, before any constructor can call
     * computeAllowsCombination.
     */
    private static final Set<Class<? extends AestheticSpecification>> aestheticsAllowingCombinationAcrossFamilies = new HashSet<Class<? extends AestheticSpecification>>(20);

    static {
        aestheticsAllowingCombinationAcrossFamilies.add(ColorAestheticSpecification.class);
        aestheticsAllowingCombinationAcrossFamilies.add(ColorComponentAestheticSpecification.class);
        aestheticsAllowingCombinationAcrossFamilies.add(TransparencyAestheticSpecification.class);
        aestheticsAllowingCombinationAcrossFamilies.add(VisibilityAestheticSpecification.class);
    }

    AestheticExtended(Class<? extends AestheticSpecification> aestheticClass) {
        assert aestheticClass != null;
        this.aestheticClass = aestheticClass;
        // Computed once, since it depends only on the final aestheticClass.
        allowsCombination = computeAllowsCombination(aestheticClass);
    }

    public abstract Class<? extends AestheticSpecification> getAestheticClass();

    public boolean allowsCombinationAcrossFamilies() {
        return allowsCombination;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AestheticExtended)) {
            return false;
        }

        AestheticExtended aestheticExtended = (AestheticExtended) o;

        // Instances of different subclasses wrapping the same class compare equal; the flag cannot
        // differ between them because it derives from the class.
        return this.aestheticClass.equals(aestheticExtended.aestheticClass);
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it also uses only the wrapped class.
        return 17 + this.aestheticClass.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(91);
        builder.append(this.aestheticClass);

        return builder.toString();
    }

    /**
     * isAssignableFrom matches subclasses too. Example: any subclass of
     * TransparencyAestheticSpecification yields true.
     */
    private static boolean computeAllowsCombination(final Class<? extends AestheticSpecification> aestheticClass) {
        for (final Class<? extends AestheticSpecification> superClass : aestheticsAllowingCombinationAcrossFamilies) {
            if (superClass.isAssignableFrom(aestheticClass)) {
                return true;
            }
        }

        return false;
    }
}
