package com.qualara.vis.specification.interaction;

import com.qualara.vis.specification.EnumeratedType;

/**
 * The user event that follows a drill-down link; its name is the key of the links in an item's meta map.
 */
public class DrillDownType extends EnumeratedType {
    /**
     * The name "onClick" is also the link key in the meta map, so renaming it breaks the lookup of
     * the link.
     */
    public static final DrillDownType ON_CLICK = new DrillDownType("onClick"); //$NON-NLS-1$

    private DrillDownType(String name) {
        super(name);
    }
}
