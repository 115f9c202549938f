/*
 * Shows one check box per file type from SearchUISettings, all checked at first, in a collapsible
 * section, and tracks which types are selected. Each box carries its RepositoryFileType as a
 * client property, so the selection is always rebuilt from the boxes rather than updated bit by
 * bit. A click rebuilds the selection and the extension summary, then notifies the change
 * listeners inherited from the base model. The section will not collapse while no type is
 * selected, and shows an error dialog instead.
 */
package com.qualara.search.ui.model;

import com.qualara.pes.UICommandFactory;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.search.ui.SearchUISettings;

import java.awt.Component;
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
 * FileTypeCollapsableModel creates a list JCheckBox of all known repository File Types,
 * it manages the state of those selected file types.
 */
public class FileTypeCollapsableModel extends AbstractCollapsableComponentModel {


    /**
     * Holds only the joined extensions and is reused through setLength(0); getSummary wraps it in
     * a localized message.
     */
    private StringBuilder summary = new StringBuilder();
    private JPanel panel;
    /**
     * Rebuilt from scratch on each update, in the same order as checkBoxes.
     */
    private List<RepositoryFileType> selectedFileTypes = new ArrayList<>();

    private List<JCheckBox> checkBoxes = new ArrayList<JCheckBox>();

    /**
     * Key under which each box stores its file type, read back in updateSelectedFileTypes.
     */
    private static final String REP_FILE_TYPE_PROP = "FileTypeCollapsablePanel.repositoryFileType";

    public FileTypeCollapsableModel() {
        super();
        init();
    }

    private void init() {
        panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        // One constraints object is reused for every box; gridy is bumped after each add, so each
        // box gets its own row in column 0.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 0, 2, 5);

        // Selection and summary are rebuilt before listeners are told, so a listener reading
        // getSummary or getSelectedFileTypes sees the new state.
        ActionListener actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                resetSummary();
                notifyChangeListeners();
            }
        };

        for (RepositoryFileType fileType : SearchUISettings.getFileTypes()) {
            JCheckBox box = new JCheckBox(getName(fileType), true);
            box.putClientProperty(REP_FILE_TYPE_PROP, fileType);
            box.addActionListener(actionListener);

            checkBoxes.add(box);

            panel.add(box, gbc);
            selectedFileTypes.add(fileType);
            gbc.gridy++;
        }

        resetSummary();
    }

    /**
     * setSelected fires no ActionEvent, so change listeners are not notified here; the summary is
     * refreshed directly.
     */
    public void reset() {
        for (JCheckBox box : checkBoxes) {
            box.setSelected(true);
        }
        resetSummary();
    }

    /**
     * For example, type name "Text" with extension "txt" gives "Text (.txt)".
     */
    private static String getName(RepositoryFileType fileType) {
        StringBuilder builder = new StringBuilder();
        builder.append(fileType.getFileTypeName()).append(" (.").append(fileType.getExtension()).append(")");
        return builder.toString();
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public String getSummary() {
        return UILocale.getMessage("FileTypeCollapsableModel.Restrict", summary.toString());
    }

    /**
     * Selected extensions "doc" then "pdf" give ".doc, .pdf"; with nothing selected the summary
     * stays empty.
     */
    private void resetSummary() {
        updateSelectedFileTypes();

        summary.setLength(0);
        Iterator<RepositoryFileType> iter = getSelectedFileTypes().iterator();
        while (iter.hasNext()) {
            summary.append(".").append(iter.next().getExtension());
            if (iter.hasNext()) {
                summary.append(", ");
            }
        }
    }

    @Override
    public boolean canCollapse(Component messageOwner) {
        // Rebuilt first so the check reflects the boxes' current states.
        updateSelectedFileTypes();
        if (selectedFileTypes.size() == 0) {
            UICommandFactory.getInstance()
                .showRepositoryErrorDialog(messageOwner, UILocale.getLabel("FileTypeCollapsableModel.NoneSelected"));
            return false;
        }

        return true;
    }

    @Override
    public void collapsing() {
        super.collapsing();
        resetSummary();
    }

    private void updateSelectedFileTypes() {
        selectedFileTypes.clear();

        for (JCheckBox box : checkBoxes) {

            RepositoryFileType fileType = (RepositoryFileType) box.getClientProperty(REP_FILE_TYPE_PROP);
            if (box.isSelected()) {
                selectedFileTypes.add(fileType);
            } else {
                selectedFileTypes.remove(fileType);
            }
        }
    }

    @Override
    public String getTitle() {
        return UILocale.getLabel("FileTypeCollapsableModel.FileType");
    }

    @Override
    public String getTitleMnemonic() {
        return UILocale.getLabel("FileTypeCollapsableModel.FileType_key");
    }

    /**
     * Read-only view over the live list, so later rebuilds show through it.
     */
    public Collection<RepositoryFileType> getSelectedFileTypes() {
        return Collections.unmodifiableCollection(selectedFileTypes);
    }

}
