/*
 * Builds test aesthetics and attaches a set of mappings to each through a reflected
 * addAestheticMapping method. The method is looked up once in the constructor, using the mapping
 * class that MappingTypes registers for the aesthetic class. It is then invoked once per mapping
 * whenever AltMaker.build calls modifyAesthetic.
 */
package com.qualara.vis.model.graphics.guides.legend2.test;

import com.qualara.vis.specification.aesthetic.AestheticMappingSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

final class AestheticMappingAltMaker<T extends AestheticSpecification, V> extends AltMaker<T> {

    private final Collection<? extends AestheticMappingSpecification<V>> mappings;
    private final Method addAestheticMappingMethod;
    
    AestheticMappingAltMaker(Class<T> aestheticClass, Collection<? extends AestheticMappingSpecification<V>> mappings) {
        super(aestheticClass);
        this.mappings = mappings;
        
        // Lookup fails at construction, not at build time. An aesthetic class missing from
        // MappingTypes raises UnsupportedOperationException, and one without a public
        // addAestheticMapping taking exactly that mapping class raises RuntimeException.
        this.addAestheticMappingMethod = getAddAestheticMappingMethod(aestheticClass);
    }

    @Override
    void modifyAesthetic(T aes) {
        addAestheticMapping(mappings, aes);
    }

    /**
     * Mappings are added in the collection's iteration order. A reflection failure, or an
     * exception thrown by the method itself, surfaces wrapped in a RuntimeException.
     */
    private <V> void addAestheticMapping(Collection<? extends AestheticMappingSpecification<V>> mappings, AestheticSpecification aes) {
        try {
            for (AestheticMappingSpecification<V> mapping : mappings) {
                addAestheticMappingMethod.invoke(aes, mapping);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    private Method getAddAestheticMappingMethod(Class<T> aestheticClass) {
        Class<? extends AestheticMappingSpecification<V>> mappingClass = getMappingClass(aestheticClass);
        try {
            return aestheticClass.getMethod("addAestheticMapping", mappingClass);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <V> Class<? extends AestheticMappingSpecification<V>> getMappingClass(Class<? extends AestheticSpecification> aesClass) {
        return (Class<? extends AestheticMappingSpecification<V>>) MappingTypes.getMappingFor(aesClass);
    }

}
