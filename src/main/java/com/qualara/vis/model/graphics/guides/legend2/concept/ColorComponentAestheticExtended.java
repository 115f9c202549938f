/*
 * Identifies a colour-component aesthetic by its specification class, its affect type and its
 * component type. The static factory reads these three from a
 * ColorComponentAestheticSpecification. The constructor can also build one directly from the
 * parts. The component type is required, and it takes part in equality, hashing and the printed
 * form next to the affect.
 */
package com.qualara.vis.model.graphics.guides.legend2.concept;

import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.ColorComponentAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorComponentType;

public final class ColorComponentAestheticExtended
        extends AffectableAestheticExtended {

    private final ColorComponentType componentType;

    /**
     * Gets the affect from Utilities.getAffectType, which returns null when the specification does
     * not implement AffectableAestheticSpecification.
     */
    static ColorComponentAestheticExtended getInstance(
            final ColorComponentAestheticSpecification specification
    ) {
        final ColorComponentType componentType = specification.getType();
		// This check only runs when assertions are enabled; otherwise a null component type passes
		// through to the constructor, where the same assertion applies.
		assert componentType != null:
				"ColorComponentAestheticSpecification without component: " +
						specification;
        final Class<? extends ColorComponentAestheticSpecification>
                aestheticClass = specification.getClass();
        final ColorAffectType affect = Utilities.getAffectType(specification);
        
        return new ColorComponentAestheticExtended(
                aestheticClass,
                affect,
                componentType
        );
    }

    public ColorComponentAestheticExtended(
            final Class<? extends ColorComponentAestheticSpecification> aestheticClass,
            final ColorAffectType affect,
            final ColorComponentType componentType
    ) {
        super(aestheticClass,affect);
        
		assert componentType != null:
				aestheticClass + " has component type " + componentType;
        this.componentType = componentType;
    }

    public ColorComponentType getComponentType() {
        return componentType;
    }
 
	/**
	 * Narrows the inherited class to the colour-component type; the constructor only accepts such
	 * classes when it passes them up to the base.
	 */
	@Override
	public Class<? extends ColorComponentAestheticSpecification>
            getAestheticClass() {
        return ((Class<? extends ColorComponentAestheticSpecification>)
                aestheticClass);
	}
    
    @Override
    public boolean equals(
            final Object obj
    ) {
        if(!(obj instanceof ColorComponentAestheticExtended))
            return false;
        
        final ColorComponentAestheticExtended that =
                (ColorComponentAestheticExtended)obj;
        // The base check covers the class and the affect; the component type is then compared with
        // plain equals, and two nulls count as a match.
        if(!super.equals(that))
            return false;
        
        if(!Utilities.equalWithNulls(this.componentType,that.componentType))
            return false;
        
        return true;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(super.toString());
        
        // Adds the component type after a dot on top of the affect-level text, then appends
        // another closing bracket.
        if(componentType != null)
            sb.append('.').append(componentType);
        sb.append(']');
        
        return sb.toString();
    }
    
    @Override
    public int hashCode() {
        // Adds the component hash to the affect-level hash without any further mixing.
        int h = super.hashCode();
        
        if(componentType != null)
            h += componentType.hashCode();
        
        return h;
    }
}
