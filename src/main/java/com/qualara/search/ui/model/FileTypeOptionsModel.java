/*
 * Shows one check box per file type from SearchUISettings, all unchecked at first, and tracks
 * which are selected, for a parent options panel. Each box carries its RepositoryFileType as a
 * client property, and every click rebuilds the selection and the extension summary from the
 * boxes. Each rebuild also casts the parent to SearchOptionsPanel and calls
 * updateSearchButtonStatus, so the parent must be that type. No change listeners are notified.
 */
package com.qualara.search.ui.model;

import com.qualara.pes.util.RepositoryFileType;
import com.qualara.search.ui.SearchUISettings;
import com.qualara.search.ui.panel.SearchOptionsPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * FileTypeOptionsModel creates a list JCheckBox of all known repository File Types,
 * it manages the state of those selected file types.
 */
public class FileTypeOptionsModel {

    private StringBuilder summary = new StringBuilder();
    private JPanel mPanel;
    private List<RepositoryFileType> mSelectedFileTypes = new ArrayList<RepositoryFileType>();
    /**
     * Cast on every selection rebuild, including the one made during construction.
     */
    private JPanel mParent;
    private List<JCheckBox> checkBoxes = new ArrayList<JCheckBox>();

    private static final String REP_FILE_TYPE_PROP = "FileTypeCollapsablePanel.repositoryFileType";

    /**
     * @param parent the owning search options panel
     */
    public FileTypeOptionsModel(JPanel parent) {
        // Must be set before init, because init ends with resetSummary, which calls back into the
        // parent.
        this.mParent = parent;
        init();
    }

    private void init() {
        mPanel = new JPanel();
        mPanel.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        // Same row layout as the collapsible variant, but with no vertical insets.
        gbc.insets = new Insets(0, 0, 0, 5);

        ActionListener actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                 resetSummary();
            }
        };
        for (RepositoryFileType fileType : SearchUISettings.getFileTypes()) {
            // Created checked, then cleared just below, so every box starts unchecked.
            JCheckBox box = new JCheckBox(getName(fileType), true);
            box.putClientProperty(REP_FILE_TYPE_PROP, fileType);
            box.addActionListener(actionListener);
            box.setSelected(false);

            checkBoxes.add(box);

            mPanel.add(box, gbc);
            // Every type is added here, but the closing resetSummary call rebuilds the list from
            // the unchecked boxes and leaves it empty.
            mSelectedFileTypes.add(fileType);
            gbc.gridy++;
        }

        resetSummary();
    }

    /**
     * Checks every box, the opposite of the state right after construction, then rebuilds the
     * selection and notifies the parent.
     */
    public void reset() {
        for (JCheckBox box : checkBoxes) {
            box.setSelected(true);
        }
        resetSummary();
    }

    /**
     * Uses the title description and no dot before the extension, e.g. "Text Document (txt)".
     */
    private static String getName(RepositoryFileType fileType) {
        StringBuilder builder = new StringBuilder();
        builder.append(fileType.getTitleDescription()).append(" (")//$NON-NLS-1$
            .append(fileType.getExtension()).append(")");//$NON-NLS-1$
        return builder.toString();
    }

    public JPanel getPanel() {
        return mPanel;
    }
    

    /**
     * Selected extensions "doc" then "pdf" give ".doc, .pdf".
     */
    private void resetSummary() {
        updateSelectedFileTypes();

        summary.setLength(0);
        Iterator<RepositoryFileType> iter = getSelectedFileTypes().iterator();
        while (iter.hasNext()) {
            summary.append(".").append(iter.next().getExtension());//$NON-NLS-1$
            if (iter.hasNext()) {
                summary.append(", ");//$NON-NLS-1$
            }
        }
    }

    /**
     * Besides rebuilding the list, tells the parent to refresh its search button each time.
     */
    private void updateSelectedFileTypes() {
        mSelectedFileTypes.clear();

        for (JCheckBox box : checkBoxes) {

            RepositoryFileType fileType = (RepositoryFileType) box.getClientProperty(REP_FILE_TYPE_PROP);
            if (box.isSelected()) {
                mSelectedFileTypes.add(fileType);
            } else {
                mSelectedFileTypes.remove(fileType);
            }
        }
        ((SearchOptionsPanel)mParent).updateSearchButtonStatus();
    }

    /**
     * Read-only view over the live list, so later rebuilds show through it.
     */
    public Collection<RepositoryFileType> getSelectedFileTypes() {
        return Collections.unmodifiableCollection(mSelectedFileTypes);
    }

}
