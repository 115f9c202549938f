/*
 * Builds an AestheticMapping from an aesthetic specification, choosing between a continuous form
 * with high and low bounds and a categorical form without them. The choice comes from a fixed
 * table keyed by the specification's exact runtime class. Most fields come from typed getters on
 * AestheticSpecification. Missing value, high, low, mappings and cycle are read by calling public
 * getters by name through reflection, so a class lacking one of these getters fails at run time,
 * not at compile time.
 */
package com.qualara.vis.model.graphics.guides.legend2.concept;

import com.qualara.vis.specification.aesthetic.AestheticMappingSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorComponentAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorScaleType;
import com.qualara.vis.specification.aesthetic.DashAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ImageAestheticSpecification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.aesthetic.RotationAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.aesthetic.TransparencyAestheticSpecification;
import com.qualara.vis.specification.aesthetic.VisibilityAestheticSpecification;
import com.qualara.vis.specification.dimension.ScaleSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class AestheticMappingFactory {
	
	/**
	 * Continuous flag for each supported specification class, filled once in the static block and
	 * only read afterwards; a class absent here is rejected outright.
	 */
	private static final Map<Class<? extends AestheticSpecification>,Boolean>
			isContinuousAllowed;
			
	static {
		// Eleven entries go in, and the initial capacity of 15 keeps them under HashMap's default
		// load factor, so filling the table causes no resize.
		isContinuousAllowed = new HashMap<Class<? extends AestheticSpecification>,Boolean>(
				15
		);
		
		isContinuousAllowed.put(
				ColorComponentAestheticSpecification.class,
				true
		);
		isContinuousAllowed.put(
				TransparencyAestheticSpecification.class,
				true
		);
		isContinuousAllowed.put(
				SizeAestheticSpecification.class,
				true
		);
		isContinuousAllowed.put(
				RotationAestheticSpecification.class,
				true
		);
		isContinuousAllowed.put(
				VisibilityAestheticSpecification.class,
				true
		);
		isContinuousAllowed.put(
				ColorAestheticSpecification.class,
				true
		);
		isContinuousAllowed.put(
				PatternAestheticSpecification.class,
				false
		);
		isContinuousAllowed.put(
				ShapeAestheticSpecification.class,
				false
		);
		isContinuousAllowed.put(ImageAestheticSpecification.class,false);
		isContinuousAllowed.put(DashAestheticSpecification.class,false);
		isContinuousAllowed.put(StyleAestheticSpecification.class,false);
	}
	
	private AestheticMappingFactory() {
	}
	
	/**
	 * Single public entry point; throws IllegalArgumentException for any specification class not
	 * listed in the table.
	 */
	public static <V> AestheticMapping<V> getInstance(
			AestheticSpecification specification
	) {
		if(isContinuousAllowed(specification))
			return getContinuousInstance(specification);
		
		return getCategoricalInstance(specification);
	}
	
	private static boolean isContinuousAllowed(
			AestheticSpecification specification
	) {
		final Class<? extends AestheticSpecification> specificationClass =
				specification.getClass();
		
		// Lookup is by exact class, so a subclass of a listed specification is still unrecognized
		// unless it has its own entry.
		if(!isContinuousAllowed.containsKey(specificationClass))
			throw new IllegalArgumentException(
					"Unrecognized aesthetic class: " +
							specification.getClass()
			);
		
		final Boolean allowed = isContinuousAllowed.get(specificationClass);
		// Cannot fail once containsKey has passed, because every value put into the table is a
		// non-null Boolean.
		assert allowed != null;
		return allowed;
	}
	
	private static <V> AestheticMapping<V> getCategoricalInstance(
			final AestheticSpecification specification
	) {
		// Categorical mappings carry no bounds, so high and low are both null.
		return getInstance(
				specification,
				null,
				null
		);
	}
	
	private static <V> AestheticMapping<V> getContinuousInstance(
			final AestheticSpecification specification
	) {
		// Bounds are passed high first, then low, which is the order the shared builder and the
		// AestheticMapping constructor expect.
		return getInstance(
				specification,
				getHigh(specification),
				getLow(specification)
		);
	}
	
	@SuppressWarnings("unchecked")
	private static AestheticMapping getInstance(
			final AestheticSpecification specification,
			final Object high,
			final Object low
	) {
		final DomainSpecification domain = specification.getDomain();
		final Boolean clamp = specification.getClamp();
		final ScaleSpecification scaleChild =
				specification.getScaleChild();
		
		final AestheticValue aestheticValue =
				AestheticValue.getInstance(specification);
		// Only colour specifications carry a colour scale type; for every other kind this stays
		// null.
		final ColorScaleType colorScale;
		if(specification instanceof ColorAestheticSpecification)
			colorScale =
					((ColorAestheticSpecification)specification).getScale();
		else
			colorScale = null;
		final AestheticMappingSpecification[] aestheticMappings =
				getAestheticMappings(specification);
		final Object missing = getMissing(specification);
		final StyleCycleSpecification styleCycle = getStyleCycle(
				specification
		);
		
		return new AestheticMapping(
				clamp,
				domain,
				scaleChild,
				aestheticMappings,
				styleCycle,
				high,
				low,
				missing,
				colorScale,
				aestheticValue
		);
	}
	
	/**
	 * Unlike the style cycle, a missing getMissing getter is not caught, so the
	 * UnsupportedOperationException escapes and the whole getInstance call fails.
	 */
	private static <V> V getMissing(
			final AestheticSpecification specification
	) {
		return (V)invoke(specification,"getMissing");
	}
	
	private static <V> AestheticMappingSpecification<V>[] getAestheticMappings(
			final AestheticSpecification specification
	) {
		// Rotation and style specifications always get an empty array without any reflective
		// lookup; isInstance means their subclasses are covered too.
		for(final Class<? extends AestheticSpecification> invalidType :
				Arrays.asList(
						RotationAestheticSpecification.class,
						StyleAestheticSpecification.class
		))
            if(invalidType.isInstance(specification))
                return new AestheticMappingSpecification[0];
        
		return ((AestheticMappingSpecification<V>[])invoke(
				specification,
				"getAestheticMappings"
		));
	}
	
	/**
	 * The cast to V is unchecked, so a value of the wrong type passes here and only fails with
	 * ClassCastException where the caller uses it.
	 */
	private static <V> V getLow(AestheticSpecification specification) {
		return (V)invoke(specification,"getLow");
	}
	
	private static <V> V getHigh(AestheticSpecification specification) {
		return (V)invoke(specification,"getHigh");
	}
	
	private static StyleCycleSpecification getStyleCycle(
			final AestheticSpecification specification
	) {
		// Style specifications expose their cycle under a different getter name, so they are read
		// directly instead of through getCycle.
		if(specification instanceof StyleAestheticSpecification)
			return ((StyleAestheticSpecification)specification)
					.getStyleCycleSpecification();
		
		try {
			return (StyleCycleSpecification)
					invoke(specification,"getCycle");
		} catch(final UnsupportedOperationException e) {
			return null;
		}
	}
	
	private static Object invoke(
			final Object specification,
			final String getterName
	) {
		// noinspection ErrorNotRethrown
		try {
			// getMethod finds only public methods, inherited ones included, that take no
			// parameters.
			final Method method = specification.getClass().getMethod(
					getterName
			);
			// Each of the three reflective failures below, including an exception thrown inside
			// the getter itself, becomes the same UnsupportedOperationException, which callers can
			// catch as a single "not supported" case.
			return method.invoke(specification);
		} catch(final NoSuchMethodException e) {
			throw new UnsupportedOperationException(
					specification.getClass() + " does not support " +
							getterName
			);
		} catch(final IllegalAccessException e) {
			throw new UnsupportedOperationException(
					specification.getClass() + " does not support " +
							getterName
			);
		} catch(final InvocationTargetException e) {
			throw new UnsupportedOperationException(
					specification.getClass() + " does not support " +
							getterName
			);
		}
	}
}
