package com.qualara.vis.specification;

import java.util.EventObject;

/**
 * Tells listeners that a specification changed, and by which command (e.g. "drag interaction").
 */
public class SpecificationChangeEvent extends EventObject {
    private final String command;

    public SpecificationChangeEvent(Object source, String command) {
        super(source);
        // Kept as given; nothing is checked, so it may be null.
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
