package com.qualara.vis.graphboard.actions.error;

import com.qualara.vis.graphboard.errors.ErrorInternationalization;

import javax.swing.JOptionPane;

/**
 * Tells the user that the licence check failed, with the reason the check gave.
 */
public class LicenseErrorAction {
    public LicenseErrorAction() {
    }

    public void handleThrowable(Throwable t) {
        // The throwable's message is shown as it is. The title comes from the error bundle, so a
        // missing key throws before any dialog appears.
        JOptionPane.showMessageDialog(JOptionPane.getRootFrame(),
                                      t.getMessage(),
                                      ErrorInternationalization.getLocalizedMessage("licenseErrorTitle"), //$NON-NLS-1$
                                      JOptionPane.ERROR_MESSAGE);
    }
}
