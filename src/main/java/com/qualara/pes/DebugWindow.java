package com.qualara.pes;

/**
 * The debug output of the repository client and its dialogs: messages and stack traces go to
 * standard error.
 */
public final class DebugWindow {
    private DebugWindow() {
    }

    public static void println(String message) {
        System.err.println(message);
    }

    public static void printStackTrace(Throwable t) {
        // Throwable.printStackTrace writes to standard error too, so both kinds of output go to
        // the same stream.
        t.printStackTrace();
    }
}
