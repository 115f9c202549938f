/*
 * Creates a test aesthetic for a variable, attaches it to an element and wraps it as a legend
 * target. build creates the aesthetic by reflection and adds it to the element. It then lets the
 * subclass adjust it in modifyAesthetic, and finally wraps it in a LegendTargetSpecification and a
 * dummy AestheticLegendTarget.
 */
package com.qualara.vis.model.graphics.guides.legend2.test;

import com.qualara.vis.model.graphics.guides.AestheticLegendTarget;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

abstract class AltMaker<T extends AestheticSpecification> {

	private final Class<T> aestheticClass;

	AltMaker(Class<T> aestheticClass) {
		assert aestheticClass != null;
		this.aestheticClass = aestheticClass;
	}

	/**
	 * The aesthetic is already attached to the element when modifyAesthetic runs, so the hook
	 * changes the attached object.
	 */
	AestheticLegendTarget build(VariableSpecification variable, ElementSpecification element) {
		AestheticSpecification aesthetic = makeAesthetic(aestheticClass, variable, element);
		assert aesthetic != null;
		modifyAesthetic(aestheticClass.cast(aesthetic));
		return makeAlt(aesthetic);
	}

	abstract void modifyAesthetic(T aesthetic);

	private static <T extends AestheticSpecification> T makeAesthetic(Class<T> aestheticClass, VariableSpecification variable, ElementSpecification element) {
		assert aestheticClass != null;

		AestheticSpecification aes = buildAesthetic(aestheticClass, variable);
		element.addAesthetic(aes);
		return aestheticClass.cast(aes);
	}

	/**
	 * The target's aesthetic is the same object that was added to the element.
	 */
	private static AestheticLegendTarget makeAlt(AestheticSpecification aes) {
		LegendTargetSpecification target = new LegendTargetSpecification();
		target.setTarget(aes);
		return AestheticLegendTarget.StaticDebugger.makeDummyInstance(target);
	}

	/**
	 * Needs a public constructor taking exactly a VariableSpecification. Any reflection failure,
	 * including an exception thrown by that constructor, becomes a RuntimeException that keeps the
	 * cause.
	 */
	private static <T extends AestheticSpecification> T buildAesthetic(Class<T> aestheticClass, VariableSpecification variable) {
		assert aestheticClass != null;
		try {
			Constructor<T> constructor = aestheticClass.getConstructor(VariableSpecification.class);
			return constructor.newInstance(variable);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("Never should happen", e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Never should happen", e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException("Never should happen", e);
		} catch (InstantiationException e) {
			throw new RuntimeException("Never should happen", e);
		}
	}

}
