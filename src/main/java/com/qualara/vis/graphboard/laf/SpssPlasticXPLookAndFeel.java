package com.qualara.vis.graphboard.laf;

import javax.swing.UIDefaults;

import com.jgoodies.looks.LookUtils;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

/**
 * The designer's look and feel. It is Plastic XP; the colours come from the theme that
 * GraphboardApp sets before installing it (PlasticUITheme).
 */
public class SpssPlasticXPLookAndFeel extends PlasticXPLookAndFeel {

    /** The icons that Plastic loads beside the running class, with their files in its package. */
    private static final String[] LIBRARY_ICONS = {
        "OptionPane.errorIcon", "Error.png", "OptionPane.informationIcon", "Inform.png", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "OptionPane.warningIcon", "Warn.png", "OptionPane.questionIcon", "Question.png", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "FileView.computerIcon", "Computer.gif", "FileView.directoryIcon", "TreeClosed.gif", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "FileView.fileIcon", "File.gif", "FileView.floppyDriveIcon", "FloppyDrive.gif", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "FileView.hardDriveIcon", "HardDrive.gif", "FileChooser.homeFolderIcon", "HomeFolder.gif", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "FileChooser.newFolderIcon", "NewFolder.gif", "FileChooser.upFolderIcon", "UpFolder.gif", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "Tree.closedIcon", "TreeClosed.gif", "Tree.openIcon", "TreeOpen.gif", "Tree.leafIcon", "TreeLeaf.gif", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
        "RadioButton.checkIcon", LookUtils.IS_LOW_RESOLUTION ? "RadioLight5x5.png" : "RadioLight7x7.png" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    };

    /**
     * Plastic finds its icons relative to the class that runs, and this package holds none, so
     * they are taken from the library's own package.
     */
    protected void initComponentDefaults(UIDefaults table) {
        // Calling the superclass first lets these entries replace the icons it installs.
        super.initComponentDefaults(table);
        // The array holds key and file pairs, so the index steps by 2. For example,
        // "OptionPane.errorIcon" at 0 goes with "Error.png" at 1; an odd length would read past
        // the end.
        for (int i = 0; i < LIBRARY_ICONS.length; i += 2) {
            // makeIcon resolves the "icons/" path against PlasticLookAndFeel's package, and the
            // image is loaded only when first asked for.
            table.put(LIBRARY_ICONS[i], makeIcon(PlasticLookAndFeel.class, "icons/" + LIBRARY_ICONS[i + 1])); //$NON-NLS-1$
        }
    }
}
