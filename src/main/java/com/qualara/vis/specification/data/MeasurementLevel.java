package com.qualara.vis.specification.data;

import com.qualara.vis.specification.EnumeratedType;

/**
 * The {@code MeasurementLevel} type represents the measurement level
 * of data abstractly and consists of four singleton instances: ordinal,
 * nominal, ratio and interval.
 * 
 * The measurement levels can be compared using the {@link #compareTo(MeasurementLevel)}
 * or using the methods {@link #weakerThan(MeasurementLevel)} and
 * {@link #strongerThan(MeasurementLevel)}.
 * 
 * The <code>MeasurementLevel</code> objects also have 
 * distinguished names so they can be represented in text format.
 *
 */
public final class MeasurementLevel extends EnumeratedType implements Comparable<MeasurementLevel> {
    
    
    /**
     * The nominal measurement level.
     */
    public static final MeasurementLevel nominal = new MeasurementLevel("nominal", 0);

    /**
     * The ordinal measurement level.
     */
    public static final MeasurementLevel ordinal = new MeasurementLevel("ordinal", 1);

    /**
     * The interval measurement level.
     */
    public static final MeasurementLevel interval = new MeasurementLevel("interval", 2);

    /**
     * The ratio measurement level.
     */
    public static final MeasurementLevel ratio = new MeasurementLevel("ratio", 3);
    
    private final int level;
    
    /**
     * The constructor is private, so the four constants are the only instances; level gives their
     * order.
     */
    private MeasurementLevel(String name, int level) {
        super(name);
        this.level = level;
    }
    
    /**
     * Tests if the {@code MeasurementLevel} contains a named {@code MeasurementLevel}.
     * @param name the string representing to the named {@code MeasurementLevel}
     *
     * @return true if the named {@code MeasurementLevel} exists, otherwise false.
     */
    public static boolean contains(String name) {
        // Looks the name up among the named instances of this class.
        return EnumeratedType.contains(MeasurementLevel.class, name);
    }
    
    /**
     * Returns a {@code MeasurementLevel} by its name.
     *
     * @param name the string representing to the named {@code MeasurementLevel}
     * @return the named {@code MeasurementLevel} or null if not.
     */
    public static final MeasurementLevel get(String name) {
        // Checked first so that an unknown name returns null.
        if (!contains(name))
            return null;
        return EnumeratedType.get(name, MeasurementLevel.class);
    }
 
    /**
     * {@inheritDoc}
     */
    public int compareTo(MeasurementLevel that) {
        // Levels run from nominal 0 to ratio 3, so the subtraction cannot overflow. For example,
        // ratio.compareTo(nominal) is 3 and nominal.compareTo(ratio) is -3.
        return this.level - that.level;
    }

    /**
     * Is this {@code MeasurementLevel} weaker than the input {@code MeasurementLevel}?
     *
     * @param that the {@code MeasurementLevel} to be compared
     * @return true if this {@code MeasurementLevel} is weaker than the input {@code MeasurementLevel}
     */
    public boolean weakerThan(MeasurementLevel that) {
        // Both tests are strict, so equal levels are neither weaker nor stronger than each other.
        return this.level < that.level;
    }
    
    /**
     * Is this {@code MeasurementLevel} stronger than the input {@code MeasurementLevel}?
     *
     * @param that the {@code MeasurementLevel} to be compared
     * @return true if this {@code MeasurementLevel} is stronger than the input {@code MeasurementLevel}
     */
    public boolean strongerThan(MeasurementLevel that) {
        return this.level > that.level;
    }
}
