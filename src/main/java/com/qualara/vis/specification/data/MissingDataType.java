package com.qualara.vis.specification.data;

import com.qualara.vis.specification.EnumeratedType;

/**
 * The missing data type can either be listwise or pairwise.
 */

public class MissingDataType extends EnumeratedType {
	
    /**
     * The constructor is private, so these two constants are the only instances.
     */
    public static final MissingDataType PAIRWISE = new MissingDataType("pairwise"); 
    public static final MissingDataType LISTWISE = new MissingDataType("listwise");
    
    private MissingDataType(String name) {
        super(name);
    }

    /**
     * Tests if the {@code MissingDataType} contains a named {@code MissingDataType}.
     * @param name the string representing to the named {@code MissingDataType}
     *
     * @return true if the named {@code MissingDataType} exists, otherwise false.
     */
    public static boolean contains(String name) {
        return EnumeratedType.contains(MissingDataType.class, name);
    }
    
    /**
     * Returns a {@code MissingDataType} by its name.
     *
     * @param name the string representing to the named {@code MissingDataType}
     * @return the named {@code MissingDataType} or null if not.
     */
    public static MissingDataType getMissingDataType(String name) {
        // An unknown name returns null rather than failing.
        if (!contains(name)) {
            return null;
        }
        return EnumeratedType.get(name, MissingDataType.class);
    }

}
