/*
 * Extends the aesthetic identity with a colour affect type that takes part in equality, hashing
 * and the printed form. A null affect is allowed, and it equals only another null affect.
 */
package com.qualara.vis.model.graphics.guides.legend2.concept;

import com.qualara.vis.specification.aesthetic.AffectableAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;

public abstract class AffectableAestheticExtended
        extends AestheticExtended {
    
    private final ColorAffectType affect;
    
    AffectableAestheticExtended(
            final Class<? extends AffectableAestheticSpecification> aestheticClass,
            final ColorAffectType affect
    ) {
        super(aestheticClass);
        this.affect = affect;
    }

    public final ColorAffectType getAffect() {
        return affect;
    }
    
    @Override
    public boolean equals(
            final Object obj
    ) {
        if(!(obj instanceof AffectableAestheticExtended))
            return false;
        
        final AffectableAestheticExtended that = (AffectableAestheticExtended)obj;
        // Equality needs the base comparison to pass first, then the affect to match.
        if(!super.equals(that))
            return false;
        
        if(!Utilities.equalWithNulls(this.affect,that.affect))
            return false;
        
        return true;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(super.toString());
        
        // When present, the affect follows the base text after a dot, and a closing bracket is
        // always appended.
        if(affect != null)
            sb.append('.').append(affect);
        sb.append(']');
        
        return sb.toString();
    }
    
    @Override
    public int hashCode() {
        // The base hash is multiplied by 17 before the affect hash is added, so a null affect
        // leaves 17 times the base hash.
        int h = 17 * super.hashCode();
        
        if(affect != null)
            h += affect.hashCode();
        
        return h;
    }
}
