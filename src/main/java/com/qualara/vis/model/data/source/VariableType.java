package com.qualara.vis.model.data.source;

import com.qualara.vis.specification.data.MeasurementLevel;

/**
 * The type of a source column: its measurement level and whether it holds dates.
 */
public class VariableType {
    private final MeasurementLevel measurementLevel;
    private final boolean date;

    /**
     * The measurement level and the date flag are set independently; both stay fixed for the life
     * of the object.
     */
    public VariableType(MeasurementLevel measurementLevel, boolean date) {
        this.measurementLevel = measurementLevel;
        this.date = date;
    }

    public MeasurementLevel getMeasurementLevel() {
        return measurementLevel;
    }

    public boolean isDate() {
        return date;
    }
}
