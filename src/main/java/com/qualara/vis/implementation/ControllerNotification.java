package com.qualara.vis.implementation;

import com.qualara.vis.component.Controller;

/**
 * Told by controllers of what they do, so that the program holding the component can save the
 * changed specification, keep an undo copy, and say which controllers may be active.
 */
public interface ControllerNotification {
    void save();

    void backup();

    /**
     * @param modifyBuilder true when the change needs the chart built anew from the specification
     */
    void changed(Controller controller, boolean modifyBuilder);

    boolean shouldBeActive(Controller controller);
}
