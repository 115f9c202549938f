/*
 * Shows a collapsible section of check boxes for searchable metadata fields (file name, author,
 * keywords, description), all checked at first, and answers per-field and all-or-any selection
 * queries. Boxes are registered through addNext, which a subclass can call from an overridden
 * addMetaData to append more fields in its own rows. A click only notifies change listeners; the
 * summary text is rebuilt on reset and when the section collapses, and lists the checked labels or
 * a single all-fields label.
 */
package com.qualara.search.ui.model;

import com.qualara.pes.util.locale.UILocale;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.apache.commons.lang.Validate;

/**
 * MetaDataCollapsableModel creates a list JCheckBox of repository Meta Data types,
 * it manages the state of those selected file types.
 */
public class MetaDataCollapsableModel extends AbstractCollapsableComponentModel {

    /**
     * Cached summary text, stale between a click and the next collapse or reset.
     */
    private StringBuilder summary = new StringBuilder();
    
    /**
     * The per-field accessors read these fields directly, so they work even if a subclass leaves a
     * box out of addMetaData.
     */
    protected JCheckBox fileNameBox;
    protected JCheckBox authorBox;
    protected JCheckBox keywordsBox;
    protected JCheckBox descriptionBox;

    private List<JCheckBox> metaDataBoxes;
    private GridBagConstraints constraints;
    private JPanel panel;

    private ActionListener changeActionListener;

    public MetaDataCollapsableModel() {
        super();

        // All four boxes start checked, so the first summary is the all-fields label.
        this.fileNameBox = new JCheckBox(UILocale.getLabel("MetaDataCollapsableModel.FileName"), true);
        this.authorBox = new JCheckBox(UILocale.getLabel("MetaDataCollapsableModel.Author"), true);
        this.keywordsBox = new JCheckBox(UILocale.getLabel("MetaDataCollapsableModel.Keywords"), true);
        this.descriptionBox = new JCheckBox(UILocale.getLabel("MetaDataCollapsableModel.Description"), true);

        // set mnemonics for accessibility
        this.fileNameBox.setMnemonic(UILocale.getAccessMnemonic("MetaDataCollapsableModel.FileName"));
        this.authorBox.setMnemonic(UILocale.getAccessMnemonic("MetaDataCollapsableModel.Author"));
        this.keywordsBox.setMnemonic(UILocale.getAccessMnemonic("MetaDataCollapsableModel.Keywords"));
        this.descriptionBox.setMnemonic(UILocale.getAccessMnemonic("MetaDataCollapsableModel.Description"));

        // The list, listener, panel and constraints must all exist before addMetaData runs, since
        // addNext uses each of them.
        metaDataBoxes = new ArrayList<JCheckBox>();

        changeActionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Only notifies; the summary is not refreshed here.
                notifyChangeListeners();
            }
        };

        panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        // One constraints object is reused; addNext bumps gridy so each box gets the next row in
        // column 0.
        constraints = new GridBagConstraints();
        constraints.weightx = 1.0;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(2, 0, 2, 5);

        // An overriding addMetaData runs here, inside this constructor, before the subclass's own
        // field initializers have run.
        addMetaData();
        resetSummary();
    }

    /**
     * setSelected fires no ActionEvent, so change listeners are not notified by a reset.
     */
    public void reset() {
        for (JCheckBox box : metaDataBoxes) {
            box.setSelected(true);
        }

        resetSummary();
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    /**
     * Override this method in an extended class to add extra meta data fields.
     */
    protected void addMetaData() {
        addNext(this.fileNameBox);
        addNext(this.authorBox);
        addNext(this.keywordsBox);
        addNext(this.descriptionBox);
    }

    /**
     * Add the next meta data box to the panel.
     *
     * @param box
     */
    protected void addNext(JCheckBox box) {
        // Throws IllegalArgumentException on a null box.
        Validate.notNull(box);

        // Call order fixes both the row order in the panel and the order of labels in the summary.
        this.metaDataBoxes.add(box);
        box.addActionListener(changeActionListener);
        panel.add(box, constraints);
        constraints.gridy++;
    }

    /**
     * Check if all meta data is selected.
     */
    public boolean isAllMetaDataSelected() {
        // Returns true when no boxes are registered.
        for (JCheckBox box : metaDataBoxes) {
            if (!box.isSelected()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false when no boxes are registered or none is checked.
     */
    public boolean isAnyMetaDataSelected() {
        for (JCheckBox box : metaDataBoxes) {
            if (box.isSelected()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void collapsing() {
        super.collapsing();
        resetSummary();
    }

    /**
     * Check to see if the "File Name" box is checked.
     */
    public boolean isFileNameSelected() {
        return this.fileNameBox.isSelected();
    }

    /**
     * Check to see if the "Author" box is checked.
     */
    public boolean isAuthorSelected() {
        return this.authorBox.isSelected();
    }

    /**
     * Check to see if the "Keywords" box is checked.
     */
    public boolean isKeywordsSelected() {
        return this.keywordsBox.isSelected();
    }

    /**
     * Check to see if the "Description" box is checked.
     */
    public boolean isDescriptionSelected() {
        return this.descriptionBox.isSelected();
    }

    /**
     * With only the file-name and keywords boxes checked, this gives the two labels joined as
     * "FileName, Keywords" using their localized texts; with none checked it stays empty.
     */
    private void resetSummary() {
        summary.setLength(0);

        if (isAllMetaDataSelected()) {
            summary.append(UILocale.getLabel("MetaDataCollapsableModel.AllMetaData"));
        } else {
            boolean first = true;
            JCheckBox curr = null;

            Iterator<JCheckBox> iter = metaDataBoxes.iterator();
            while (iter.hasNext()) {
                curr = iter.next();
                // A separator goes before a checked box only once an earlier box was checked, so
                // unchecked boxes never leave stray commas.
                if (!first && curr.isSelected()) {
                    summary.append(", ");
                }

                if (curr.isSelected()) {
                    first = false;
                    summary.append(curr.getText());
                }
            }
        }

    }

    @Override
    public String getSummary() {
        // Returns the cached text, which may not reflect clicks made since the last collapse or
        // reset.
        return summary.toString();
    }

    @Override
    public String getTitle() {
        return UILocale.getLabel("MetaDataCollapsableModel.ToSearch");
    }

    @Override
    public String getTitleMnemonic() {
        // Localized mnemonic for the section title, read under its own key.
        return UILocale.getLabel("MetaDataCollapsableModel.ToSearch_key");
    }
}
