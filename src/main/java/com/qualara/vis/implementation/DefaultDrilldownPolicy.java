/*
 * Opens a drill-down link as a URI in the desktop's browser, logging a warning instead of throwing
 * when there is no browser or the link cannot be opened.
 */
package com.qualara.vis.implementation;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.util.Log;

import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.net.URI;

/**
 * Follows a drill-down link by opening it in the desktop's browser.
 */
public class DefaultDrilldownPolicy implements DrillDownPolicy {
    /**
     * Used only to name the component in the warning logged when no browser is available.
     */
    private final VisualizationComponent component;

    public DefaultDrilldownPolicy(VisualizationComponent component) {
        this.component = component;
    }

    public void handleLink(String link, VisualizationComponent source, MouseEvent evt) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                Desktop.getDesktop().browse(new URI(link));
            else
                Log.warning("No browser to open " + link + " from " + component); //$NON-NLS-1$ //$NON-NLS-2$
        }
        catch (Exception e) {
            // Catches a malformed link (the URISyntaxException from new URI) and a failed browse
            // call alike.
            Log.warning("Cannot open " + link + ": " + e); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
