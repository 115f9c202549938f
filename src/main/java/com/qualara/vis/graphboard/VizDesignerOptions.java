package com.qualara.vis.graphboard;

/**
 * The designer's command-line options. Usage:
 * <pre>
 * [-help] [-stylesheet file] [-properties file] [-locale code] [-raw] [-pan | -scroll] [file]
 * </pre>
 * The file is a .viz file or a data file. An unknown option, an option without its value or a
 * second file asks for help, so the usage is printed instead of starting the designer.
 */
public class VizDesignerOptions {
    private static final String USAGE =
        "Usage: GraphboardApp [options] [file]\n" //$NON-NLS-1$
        + "  file                 a .viz file to open, or a data file to start from\n" //$NON-NLS-1$
        + "  -stylesheet <file>   the style sheet to start with\n" //$NON-NLS-1$
        + "  -properties <file>   a properties file that overrides vizdesigner.properties\n" //$NON-NLS-1$
        + "  -locale <code>       the locale (used when the property experimental is true)\n" //$NON-NLS-1$
        + "  -raw                 raw mode\n" //$NON-NLS-1$
        + "  -pan                 navigate by panning and zooming\n" //$NON-NLS-1$
        + "  -scroll              navigate with scroll bars\n" //$NON-NLS-1$
        + "  -help                print this text and exit"; //$NON-NLS-1$

    private boolean needHelp;
    private String dataFile;
    private String styleSheetFile;
    private String properties;
    private String locale;
    private boolean rawMode;
    private boolean panning;
    private boolean scrollPane;

    public VizDesignerOptions(String[] args) {
        // Parsing stops at the first problem, and later arguments are ignored.
        for (int i = 0; i < args.length && !needHelp; i++) {
            String arg = args[i];
            if (!arg.startsWith("-")) { //$NON-NLS-1$
                // A second file sets needHelp, which ends the loop. For example, "a.viz b.viz"
                // asks for help.
                needHelp = dataFile != null;
                dataFile = arg;
            } else if (arg.equals("-raw")) { //$NON-NLS-1$
                rawMode = true;
            } else if (arg.equals("-pan")) { //$NON-NLS-1$
                panning = true;
            } else if (arg.equals("-scroll")) { //$NON-NLS-1$
                // -pan and -scroll are not checked against each other, so both flags may be set.
                scrollPane = true;
            } else if (i + 1 == args.length) {
                // help, an unknown option, or an option whose value is missing
                needHelp = true;
            } else if (arg.equals("-stylesheet")) { //$NON-NLS-1$
                // Reached only when another argument follows. That argument is taken as the value
                // even if it starts with a dash, so "-stylesheet -raw" names a style sheet "-raw".
                styleSheetFile = args[++i];
            } else if (arg.equals("-properties")) { //$NON-NLS-1$
                properties = args[++i];
            } else if (arg.equals("-locale")) { //$NON-NLS-1$
                locale = args[++i];
            } else {
                // Unknown options, and -help when more arguments follow it, end here.
                needHelp = true;
            }
        }
    }

    public boolean isNeedHelp() {
        return needHelp;
    }

    public void printHelp() {
        // Only prints to standard output. The caller decides not to start the designer.
        System.out.println(USAGE);
    }

    public String getDataFile() {
        return dataFile;
    }

    public String getStyleSheetFile() {
        return styleSheetFile;
    }

    public String getProperties() {
        return properties;
    }

    public String getLocale() {
        return locale;
    }

    public boolean isRawMode() {
        return rawMode;
    }

    public boolean isPanning() {
        return panning;
    }

    public boolean isScrollPane() {
        return scrollPane;
    }
}
