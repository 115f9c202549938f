/*
 * A fixed set of unit kinds for variables, each constant holding the name string passed to
 * EnumeratedType. The private constructor stops other values from being created. contains
 * delegates to EnumeratedType.contains with this class, for checking a name such as
 * "currency.dollar".
 */
package com.qualara.vis.specification.action;

import com.qualara.vis.specification.EnumeratedType;

public class UnitType extends EnumeratedType {
    public static final UnitType CATEGORICAL = new UnitType("categorical");
    public static final UnitType CONTINUOUS = new UnitType("continuous");
    public static final UnitType CURRENCY = new UnitType("currency");
    public static final UnitType CURRENCY_DOLLAR = new UnitType("currency.dollar");
    public static final UnitType TIME = new UnitType("time");

    private UnitType(String name) {
        super(name);
    }

    public static boolean contains(String name) {
        return EnumeratedType.contains(UnitType.class, name);
    }
}
