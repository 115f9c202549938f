package com.qualara.vis.graphboard;

import com.jgoodies.looks.FontPolicies;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.qualara.vis.graphboard.laf.PlasticUITheme;
import com.qualara.vis.graphboard.laf.SpssPlasticXPLookAndFeel;
import com.qualara.vis.graphboard.licensing.GraphboardLicenseInfoProvider;
import com.qualara.vis.graphboard.licensing.LicensingLoader;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Runnable, so the whole startup sequence in run() happens on the Swing event thread.
 */
public class GraphboardApp implements Runnable {
    private final VizDesignerOptions options;

    public GraphboardApp(VizDesignerOptions options) {
        this.options = options;
    }

    public static void main(String[] args) {
        VizDesignerOptions options = new VizDesignerOptions(args);

        // When help is asked for, no GUI is created and no Swing work is scheduled.
        if (options.isNeedHelp()) {
            // bail out now
            options.printHelp();
        } else { // !options.isNeedHelp()
            // Create an instance of the application
            SwingUtilities.invokeLater(new GraphboardApp(options));
        }
    }

    /**
     * The preference is copied into a system property only when it is set. Otherwise any value
     * already there stays untouched.
     */
    private static void setStatisticsDataFileDriverPort() {
        String driverPort = GraphboardPreferences.getString("statisticsDataFileDriverPort", null); //$NON-NLS-1$
        if (driverPort != null) {
            System.setProperty("statisticsDataFileDriverPort", driverPort); //$NON-NLS-1$
        }
    }

    /**
     * The order here matters. Properties have to load before the preferences that the locale and
     * look-and-feel steps read. The locale is set before any component gets built.
     */
    public void run() {
        loadStandardProperties();
        loadCustomProperties();
        setLocale();

        /* set the port for the statistics data file driver */
        setStatisticsDataFileDriverPort();

        setLookAndFeel();

        // load the licensing information
        LicensingLoader licensingLoader = LicensingLoader.getInstance();

        licensingLoader.loadLicenseInformation();

        // Create the visualization application
        Graphboard graphboard = new Graphboard();

        DesignerHelper helper = DesignerHelper.getHelper();
        helper.startEclipseHelp();

        // And a frame in which to put it
        VizDesignerFrame frame = VizDesignerFrame.makeVizDesignerFrame(graphboard, helper);

        // The license provider is set after the frame is built but before a starting file is
        // loaded.
        graphboard.getPermissionModel().setLicenseInfoProvider(new GraphboardLicenseInfoProvider());

        setNavigationMethod(graphboard);
        setBaseStylesheet(graphboard);
        setRawMode(graphboard);
        setStartingFile(graphboard);

        // The frame is shown only after navigation, stylesheet, raw mode and the starting file are
        // applied.
        frame.setVisible(true);

        graphboard.requestFocus();
    }

    /**
     * If the file fails to load, the error goes to the graphboard's handler and startup carries
     * on.
     */
    private void setStartingFile(Graphboard graphboard) {
        String dataFile = options.getDataFile();

        if (dataFile != null) {
            try {
                // resolve the canonical form of the file
                File dataFileFile = new File(dataFile).getCanonicalFile();

                // set the current directory as the file's parent directory
                System.setProperty("user.dir", dataFileFile.getParentFile().getAbsolutePath()); //$NON-NLS-1$

                // if the file ends with ".viz" read the model
                if (dataFileFile.getName().endsWith(".viz")) { //$NON-NLS-1$
                    // A .viz file is read as a model and becomes the current file. Any other file
                    // only sets the data base, so the current file stays unset.
                    graphboard.getModel().read(new FileInputStream(dataFileFile));
                    graphboard.getSwingActions().setCurrentFile(dataFileFile);
                } else {
                    // if it's some other file, make it the base
                    graphboard.getModel().setBase(new FileInputStream(dataFileFile), null);
                }
            } catch(IOException ioe) {
                graphboard.getErrorHandler().handleThrowable(ioe);
            } catch(NviznModelException nme) {
                graphboard.getErrorHandler().handleThrowable(nme);
            }
        }
    }

    private void setRawMode(Graphboard graphboard) {
        if (options.isRawMode()) {
            graphboard.getModel().setRawMode(true);
            // Raw mode also raises the component's maximum area to 20,000,000.
            graphboard.getVisualizationComponent().setMaxArea(20000000);
        }
    }

    private void setBaseStylesheet(Graphboard graphboard) {
        String styleSheetFile = options.getStyleSheetFile();

        if (styleSheetFile != null) {
            try {
                graphboard.getModel().setBaseStyleSheet(new FileInputStream(styleSheetFile), false);
            } catch(IOException ioe) {
                graphboard.getErrorHandler().handleThrowable(ioe);
            } catch(NviznModelException nme) {
                graphboard.getErrorHandler().handleThrowable(nme);
            }
        }
    }

    private void setLookAndFeel() {
        // This defaults to true, so the product look and feel is used unless a preference turns it
        // off.
        boolean usingProductLookAndFeel = GraphboardPreferences.getBoolean("usingProductLF", true); //$NON-NLS-1$

        try {
            if (usingProductLookAndFeel) {
                // initialize the Jgoodies font hinting mechanism
                PlasticXPLookAndFeel.setFontPolicy(FontPolicies.getLooks1xPlasticPolicy());

                // initialize the Plastic theme changer for our own Plastic theme
                PlasticXPLookAndFeel.setMyCurrentTheme(new PlasticUITheme());

                // set the SpssPlasticXPLookAndFeel as the default look and feel
                UIManager.setLookAndFeel(new SpssPlasticXPLookAndFeel());

                // The Mac check is a case-insensitive substring test on os.name.
                if (System.getProperty("os.name").toLowerCase().indexOf("mac") != -1) { //$NON-NLS-1$ //$NON-NLS-2$
                    // reference the class to ensure that it is loaded
                    Class.forName("com.qualara.vis.graphboard.util.VisQuaquaPantherFileChooserUI"); //$NON-NLS-1$

                    // on the Mac, use the proper FileChooser UI
                    UIManager.put("FileChooserUI", "com.qualara.vis.graphboard.util.VisQuaquaPantherFileChooserUI"); //$NON-NLS-1$ //$NON-NLS-2$
                }
            } else {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }

            // any button that follows the current focus will be the default button
            UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE); //$NON-NLS-1$
        } catch (Exception e) {
            // Any failure leaves the look and feel partly set, logs a warning, and startup goes
            // on.
            Log.warning("Error setting look and feel: " + e.toString()); //$NON-NLS-1$
        }
    }

    private void loadCustomProperties() {
        String properties = options.getProperties();

        if (properties != null) {
            try {
                // A bad properties file gets a localized dialog. The locale is not set yet, so the
                // message comes from the default locale.
                GraphboardPreferences.loadProperties(new FileInputStream(properties));
            } catch(IOException ioe) {
                JOptionPane
                    .showMessageDialog(null,
                                       GraphboardInternationalization.getLocalizedMessage(GraphboardInternationalization.LOAD_PROPERTIES_ERROR, new Object[] {ioe
                                               .getMessage()}));
            }
        }
    }

    private void loadStandardProperties() {
        try {
            // A missing standard file only logs a warning, and the preference defaults apply.
            GraphboardPreferences.loadStandardProperties("vizdesigner"); //$NON-NLS-1$
        } catch(IOException ioe) {
            Log.warning("Error loading vizdesigner.properties file: " + ioe.toString()); //$NON-NLS-1$
        }
    }

    private void setNavigationMethod(Graphboard graphboard) {
        // Panning wins over scroll pane if both are set. When neither is set, the view sizes to
        // fit.
        if (options.isPanning()) {
            graphboard.getVisualizationComponent().getNavigation().setMethod(ComponentNavigation.Method.PAN_ZOOM);
        } else if (options.isScrollPane()) {
            graphboard.getVisualizationComponent().getNavigation().setMethod(ComponentNavigation.Method.SCROLL);
        } else {
            graphboard.getVisualizationComponent().getNavigation().setMethod(ComponentNavigation.Method.SIZE_TO_FIT);
        }
    }

    private void setLocale() {
        // Override with a locale from the command line
        String locale = options.getLocale();

        // The command-line locale is used only when the experimental preference is true. Otherwise
        // the locale is always US.
        if (!GraphboardPreferences.getBoolean("experimental", false)) { //$NON-NLS-1$
            // non-experimental users get US English always
            Locale.setDefault(Locale.US);
        } else if (locale == null) { // experimental users stick with their own locale if nothing else is set
            // With the preference off, the JVM's default locale is left as it is.
            boolean shoutingLocale = GraphboardPreferences.getBoolean("shoutingLocale", false); //$NON-NLS-1$

            if (shoutingLocale) {
                // locales with variant "shout" get uppercase text
                Locale.setDefault(new Locale(Locale.US.getLanguage(), Locale.US.getCountry(), "shout")); //$NON-NLS-1$
            }
        } else { // !(locale == null)
            // experimental users can set their own locale
            Locale.setDefault(new Locale(locale));
        }
    }
}
