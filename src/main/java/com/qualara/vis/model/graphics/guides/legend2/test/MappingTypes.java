/*
 * Static lookup from an aesthetic class to the mapping class that aesthetic accepts, held in a
 * single private map instance. Lookups use the exact class as the key.
 */
package com.qualara.vis.model.graphics.guides.legend2.test;

import com.qualara.vis.specification.aesthetic.AestheticMappingSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorMappingSpecification;
import com.qualara.vis.specification.aesthetic.LengthMappingSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;

import java.util.HashMap;

final class MappingTypes extends HashMap<Class<? extends AestheticSpecification>, Class<? extends AestheticMappingSpecification<?>>> {

    private static final long serialVersionUID = 1L;

    private static final MappingTypes instance = new MappingTypes();

    private MappingTypes() {
        super(2);
        put(ColorAestheticSpecification.class, ColorMappingSpecification.class);
        put(SizeAestheticSpecification.class, LengthMappingSpecification.class);
    }

    /**
     * A subclass of a registered class is not found. For example, ColorAestheticSpecification
     * gives ColorMappingSpecification, while any unregistered class throws an
     * UnsupportedOperationException that names it.
     */
    static Class<? extends AestheticMappingSpecification<?>> getMappingFor(Class<? extends AestheticSpecification> aesClass) {
        if (!instance.containsKey(aesClass)) throw new UnsupportedOperationException("Undefined: " + aesClass);
        return instance.get(aesClass);
    }

}
