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

    /**
     * Logs the parts joined, at FINEST; they are joined only when that level is logged.
     */
    public static void finest(Object... parts) {
        // The level check skips joining when FINEST is off, so the parts' toString runs only when
        // the message is logged.
        if (LOGGER.isLoggable(Level.FINEST))
            LOGGER.log(Level.FINEST, join(parts));
    }

    /**
     * Logs entry to the calling method with its arguments, at FINER.
     */
    public static void entering(Object... arguments) {
        if (LOGGER.isLoggable(Level.FINER))
            LOGGER.log(Level.FINER, "ENTRY " + caller() + " " + join(arguments)); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Logs return from the calling method with its result, if any, at FINER.
     */
    public static void exiting(Object... result) {
        if (LOGGER.isLoggable(Level.FINER))
            LOGGER.log(Level.FINER, "RETURN " + caller() + " " + join(result)); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private static String join(Object[] parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            // Parts are appended with no separator, and a null part becomes "null".
            text.append(part);
        }
        return text.toString();
    }

    private static String caller() {
        // stack[0] is caller() itself, stack[1] is entering or exiting, and stack[2] is the method
        // that called them. Calling caller() through any other helper would shift the frame it
        // reports.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // A short stack gives an empty name rather than an exception.
        return stack.length > 2 ? stack[2].getClassName() + "." + stack[2].getMethodName() : ""; //$NON-NLS-1$ //$NON-NLS-2$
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
