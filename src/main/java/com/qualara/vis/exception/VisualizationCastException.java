package com.qualara.vis.exception;

/**
 * Wrapper for {@link ClassCastException}
 * 
 */
public class VisualizationCastException extends VisualizationInternalException {
    /**
     * Class name
     */
    private final String name;
    /**
     * Class using the class name
     */
    private final String used;
    /**
     * Vocabulary package prefix
     */
    private final String PREFIX = "com.qualara.vis.specification";

    /**
     * Create from {@link ClassCastException}
     * 
     * @param e
     *            cast exception
     */
    public VisualizationCastException(ClassCastException e) {
        super(e);
        // Keeps only the text after the last dot, so "a.b.C" gives "C"; a null message gives a
        // null name.
        name = e.getMessage() == null ? null : last(e.getMessage());
        // Frame 0 is where the failed cast was thrown; an empty stack trace would throw here.
        used = getUsed(e.getStackTrace()[0]);
    }

    /**
     * @param element
     *            element to use
     * @return short name of the class used by the element
     */
    private String getUsed(StackTraceElement element) {
        String className = element.getClassName();
        // Classes inside the specification package are shortened to their simple name; other
        // classes keep their full name.
        if (className.startsWith(PREFIX)) {
            return last(className.substring(PREFIX.length()));
        }
        return className;
    }

    /**
     * @param s
     *            string of package separators
     * @return last token
     */
    private String last(String s) {
        // With no dot, the whole string is returned unchanged.
        int lastIndexOf = s.lastIndexOf(".");
        if (lastIndexOf < 0) {
            return s;
        }
        return s.substring(lastIndexOf + 1);
    }

    /**
     * @return illegal class name
     */
    public String getClassName() {
        return name;
    }

    @Override
    public String getMessage() {
        // When no class name is known, the message names only the class where the cast failed.
        if (name == null) return "Illegal class referenced in '" + used + "'";
        return "Illegal class '" + name + "' referenced in '" + used + "'";
    }

}
