/*
 * Static helpers shared by the legend concept classes. They cover null-tolerant equality and
 * Specification equivalence, matching two sets element by element using equivalence, and reading
 * the affect or the labelling parent of an aesthetic. The class cannot be instantiated.
 */
package com.qualara.vis.model.graphics.guides.legend2.concept;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.AffectableAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

final class Utilities {
	
	private Utilities() {
	}
	
	static boolean equalWithNulls(Object a,Object b) {
		if(a == null)
			return b == null;
		
		return a.equals(b);
	}
	
	/**
	 * Uses the specification's own equivalent check rather than equals; two nulls count as a
	 * match.
	 */
	static boolean equivalentWithNulls(Specification a,Specification b) {
		if(a == null)
			return b == null;
		
		return a.equivalent(b);
	}
	
	/**
	 * Matches each element of a with one distinct equivalent element of b by removing it from b,
	 * then requires b to be empty. For example, a = {x} and b = {x', y} with x equivalent to x'
	 * leaves b = {y}, so the result is false. This consumes b even on an early false, so b must be
	 * modifiable and the caller loses its contents.
	 */
	static boolean isEquivalentSet(
			Set<? extends AbstractSpecification> a,
			Set<? extends AbstractSpecification> b
	) {
		for(final AbstractSpecification elementOfA : a) {
			if(containsEquivalent(b,elementOfA))
				removeEquivalent(b,elementOfA);
			else
				return false;
		}
		
		return b.isEmpty();
	}
	
	static ColorAffectType getAffectType(
			final AestheticSpecification aesthetic
	) {
		// Non-affectable aesthetics have no affect, so the result is null for them.
		if(aesthetic instanceof AffectableAestheticSpecification) {
			final AffectableAestheticSpecification affectable
					= (AffectableAestheticSpecification)aesthetic;
			
			return affectable.getAffect();
		}
		
		return null;
	}
	
	static boolean isLabelAesthetic(
			final AestheticSpecification aesthetic
	) {
		return aesthetic.getParent() instanceof LabelingSpecification;
	}
	
	/**
	 * Casts without checking, so it throws ClassCastException unless isLabelAesthetic holds for
	 * the same aesthetic.
	 */
	static LabelingSpecification extractLabel(
			final AestheticSpecification aesthetic
	) {
		return (LabelingSpecification)aesthetic.getParent();
	}
	
	private static boolean containsEquivalent(
			final Collection<? extends AbstractSpecification> c,
			final AbstractSpecification element
	) {
		for(final AbstractSpecification candidate : c) {
			// A null candidate matches only a null element, so the candidate's equivalent method
			// is never called on null.
			if(candidate == null) {
				if(element == null)
					return true;
				else
					continue;
			}
			
			if(candidate.equivalent(element))
				return true;
		}
		
		return false;
	}
	
	private static boolean removeEquivalent(
			final Collection<? extends AbstractSpecification> c,
			final AbstractSpecification element
	) {
		final Iterator<? extends AbstractSpecification> iterator =
				c.iterator();
		while(iterator.hasNext()) {
			final AbstractSpecification candidate = iterator.next();
			if(candidate == null) {
				if(element == null) {
					// Only the first match is removed, so each element of a uses up exactly one
					// element of b.
					iterator.remove();
					return true;
				} else
					continue;
			}
			
			if(candidate.equivalent(element)) {
				iterator.remove();
				return true;
			}
		}
		
		return false;
	}
}
