package com.qualara.vis.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static shortcuts to the visualization logger, one per level.
 */
public final class Log {
    private static final Logger LOGGER = Logger.getLogger("com.qualara.vis"); //$NON-NLS-1$

    private Log() {
    }

    public static void finest(String message) {
        LOGGER.log(Level.FINEST, message);
    }

    public static void finer(String message) {
        LOGGER.log(Level.FINER, message);
    }

    public static void fine(String message) {
        LOGGER.log(Level.FINE, message);
    }

    public static void info(String message) {
        LOGGER.log(Level.INFO, message);
    }

    public static void warning(String message) {
        LOGGER.log(Level.WARNING, message);
    }

    public static void severe(String message) {
        LOGGER.log(Level.SEVERE, message);
    }
}
