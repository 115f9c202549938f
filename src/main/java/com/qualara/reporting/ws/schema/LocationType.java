package com.qualara.reporting.ws.schema;

/**
 * Where a report is found.
 */
public abstract class LocationType {
}
