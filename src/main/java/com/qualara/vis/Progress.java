package com.qualara.vis;

/**
 * Follows a long operation and may ask it to stop.
 */
public interface Progress {
    /**
     * The stages that are reported.
     */
    enum ProgressType {
        /**
         * A report call names one of these stages with its level.
         */
        GettingResults, Building, ReadingData
    }

    /**
     * @return true when the operation should stop
     */
    boolean abort();

    /**
     * @param level the part of the stage done, from 0 to 1
     */
    void report(ProgressType type, double level);
}
