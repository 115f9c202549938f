package com.qualara.vis.graphboard.util;

import java.awt.Component;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * A file chooser for one kind of file: it shows folders and the files with one of the given
 * suffixes, starts at the given file or folder, and may show components beside the list.
 */
public class VisFileChooser {
    private final Component parent;
    private final boolean save;
    private final JFileChooser chooser;

    /**
     * Suffixes match the end of the name, ignoring case. A suffix without its dot also matches
     * longer names, so "viz" matches "xviz".
     */
    public VisFileChooser(Component parent, File defaultFile, final String[] suffixes, final String description, boolean save) {
        this.parent = parent;
        this.save = save;
        chooser = new JFileChooser();
        chooser.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                // Folders always pass so the user can move through them.
                if (f.isDirectory()) {
                    return true;
                }
                String name = f.getName().toLowerCase();
                for (String suffix : suffixes) {
                    if (name.endsWith(suffix.toLowerCase())) {
                        return true;
                    }
                }
                return false;
            }

            public String getDescription() {
                return description;
            }
        });
        // A folder only sets where the list opens. A file is preselected, and JFileChooser opens
        // its parent folder.
        if (defaultFile != null) {
            if (defaultFile.isDirectory()) {
                chooser.setCurrentDirectory(defaultFile);
            } else {
                chooser.setSelectedFile(defaultFile);
            }
        }
    }

    /**
     * Shows the components one above the other beside the file list.
     */
    public void setSideComponent(JComponent... components) {
        // Each call replaces the accessory. With no components, an empty panel is shown.
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        for (JComponent component : components) {
            // BoxLayout lines children up by their X alignment, and left for all keeps them flush.
            component.setAlignmentX(Component.LEFT_ALIGNMENT);
            panel.add(component);
        }
        chooser.setAccessory(panel);
    }

    /**
     * Returns the chosen file, or null when the user cancels.
     */
    public File chooseFile() {
        int result = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
        // Any result but approval (cancel, error, closed dialog) gives null.
        return result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }
}
