package com.qualara.vis.template;

import com.qualara.vis.specification.data.MeasurementLevel;
import com.qualara.vis.support.xml.LocalizedString;

/**
 * A slot of a template that the user fills with a variable of the data.
 */
public interface TemplateVariable {
    /**
     * @return the id that the template's specification refers to the slot by
     */
    String getId();

    /**
     * @return the name in the first language the template gives
     */
    String getName();

    /**
     * This holds the name in every language, and getName takes the first of them.
     */
    LocalizedString getLocalizedName();

    LocalizedString getDescription();

    /**
     * @return how several variables fill the slot, or null when it takes one
     */
    MultiSlotMethod getMultiMethod();

    /**
     * Both this and mayBeContinuous may be true, in which case the slot takes either kind.
     */
    boolean mayBeCategorical();

    boolean mayBeContinuous();

    /**
     * @return the lowest measurement level the slot takes, or null for any
     */
    MeasurementLevel getMinimumMeasurementLevel();
}
