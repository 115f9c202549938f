package com.qualara.vis.specification.action;

import com.qualara.vis.specification.EnumeratedType;

/**
 * 
 *         Enumerates the various data source types. Data source types are used to specify the location of the data.
 */
public class DataSourceType extends EnumeratedType {
    /**
     * The string names are the serialized values; contains checks a name against them.
     */
    public static final DataSourceType CSV = new DataSourceType("CSV");

    public static final DataSourceType USER_SOURCE = new DataSourceType("usersource");

    private DataSourceType(String name) {
        super(name);
    }

    /**
     * Lets callers check a name before converting it to a constant.
     */
    public static boolean contains(String name) {
        return EnumeratedType.contains(DataSourceType.class, name);
    }
}
