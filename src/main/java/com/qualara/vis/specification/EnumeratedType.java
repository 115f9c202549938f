package com.qualara.vis.specification;

import com.qualara.vis.exception.SpecificationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the closed sets of named values that specification attributes take. Each subclass
 * makes its values as constants; each value registers itself under its class and name, and its
 * name is what the XML holds.
 */
public abstract class EnumeratedType {
    /**
     * For each subclass, its names mapped to its values in creation order. Always accessed under
     * its own lock.
     */
    private static final Map<Class<?>, Map<String, EnumeratedType>> VALUES =
            new HashMap<Class<?>, Map<String, EnumeratedType>>();

    private final String name;

    protected EnumeratedType(String name) {
        this.name = name;
        synchronized (VALUES) {
            // getClass() is the constant's own class. A constant made as an anonymous subclass
            // registers under that class, not the declaring one.
            Map<String, EnumeratedType> values = VALUES.get(getClass());
            if (values == null) {
                values = new LinkedHashMap<String, EnumeratedType>();
                VALUES.put(getClass(), values);
            }
            // A repeated name replaces the earlier value but keeps the earlier one's position.
            values.put(name, this);
        }
    }

    @Override
    public String toString() {
        return name;
    }

    public static boolean contains(Class<? extends EnumeratedType> type, String name) {
        // Names match exactly, case included.
        return values(type).containsKey(name);
    }

    /**
     * @return the value of the type with that name
     * @throws SpecificationException when the type has no such value
     */
    public static <T extends EnumeratedType> T get(String name, Class<T> type) {
        EnumeratedType value = values(type).get(name);
        if (value == null)
            throw new SpecificationException("'" + name + "' is no value of " + type.getSimpleName()); //$NON-NLS-1$ //$NON-NLS-2$
        return type.cast(value);
    }

    /**
     * @return the values of the type, in the order they were made
     * @throws IllegalArgumentException when the class is no EnumeratedType
     */
    public static Enumeration<EnumeratedType> getEnumeration(Class<?> type) {
        if (!EnumeratedType.class.isAssignableFrom(type))
            throw new IllegalArgumentException(type.getName());
        // A copy, so values registered later do not show in it.
        return Collections.enumeration(new ArrayList<EnumeratedType>(values(type).values()));
    }

    /**
     * The constants register when their class is initialised, which a class literal alone does
     * not do, so this initialises the class first.
     */
    private static Map<String, EnumeratedType> values(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        }
        catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        synchronized (VALUES) {
            Map<String, EnumeratedType> values = VALUES.get(type);
            // A type with no values gives a new empty map that is not kept. contains then gives
            // false and get throws.
            return values == null ? new HashMap<String, EnumeratedType>() : values;
        }
    }
}
