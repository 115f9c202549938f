/*
 * Builds, into a caller-supplied GridBagLayout panel, one labelled chooser for each required
 * variable of the model's selected template, plus a summary-statistic combo when the template
 * allows summary types. Labels go in grid column 1 and choosers in column 2, each column advancing
 * its own gridy counter. Single-role variables get a combo box wired to a ComboActionListener, and
 * variables with a multi method get a selection list wired to a MultiVariableChangeListener; both
 * listeners receive the model, the template and this panel. After building, getCount reports the
 * next free label row, and removeModelListeners detaches the summary combo from the model.
 */
package com.qualara.vis.graphboard.template;

import com.qualara.commoncode.fieldchooser.model.FieldComboBoxModel;
import com.qualara.commoncode.fieldchooser.model.FieldListModel;
import com.qualara.commoncode.fieldchooser.util.FieldFilter;
import com.qualara.vis.graphboard.zone.model.ZoneVariable;
import com.qualara.vis.graphboard.zone.view.ZoneVariableRenderer;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.support.xml.Language;
import com.qualara.vis.template.TemplateVariable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.MissingResourceException;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * A panel that makes the chooser pieces for selecting the reqired variable for
 * the selected template.
 */
class RequiredVariablesPanel {
    private TemplateModel model;
    /**
     * Taken once from the model in the constructor, so later template changes in the model are not
     * seen by this panel.
     */
    private BuildableTemplate template;
    /**
     * Only assigned when the template allows at least one summary type; otherwise it stays null.
     */
    private SummaryCombo summaryCombo;
    /**
     * Next free row after the last label row, stays 0 when there is no selected template.
     */
    private int count;
    
    /**
     * Creates the panel.
     * 
     * @param model
     * @param left
     * @param layout
     */
    public RequiredVariablesPanel(TemplateModel model, JPanel left, GridBagLayout layout) {
        this.model = model;
        template = model.getSelectedTemplate();
        build(left, layout);
    }
    
    private void build(JPanel left, GridBagLayout layout) {
        GridBagConstraints chooserConstraints = new GridBagConstraints();
        chooserConstraints.gridx = 2;
        chooserConstraints.gridy = 1;
        chooserConstraints.weightx = 1d;
        chooserConstraints.insets = new Insets(4,5,0,5);
        chooserConstraints.fill = GridBagConstraints.HORIZONTAL;       
        
        // Without a template, only a filler is added and count keeps its default of 0.
        if (template == null) {
            TemplateHelper.addFiller(left, layout, chooserConstraints);
            return;
        }
        
        //Make the labels
        GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.gridx = 1;
        labelConstraints.gridy = 1;
        labelConstraints.insets = new Insets(4,10,0,0);
        
        TemplateVariable[] variables = template.getTemplate().getRequiredVariables();
        SummaryType[] summaries = template.getAllowedSummaryTypes();
        // Null and empty arrays both mean no summary combo is added.
        boolean useSummaries = summaries != null && summaries.length > 0;
        
        Language language = Language.getLanguage(model.getLocale().getLanguage());
        
        for (TemplateVariable variable : variables) {
            String description = variable.getDescription().getString(language);
            ComboBoxTemplateField chooser;
            if (variable.getMultiMethod() == null) {
                // The existing role assignment for this variable, or null, becomes the combo's
                // initial selection.
                ZoneVariable preselection = (ZoneVariable)template.getRoles().get(variable);
                
                chooser = getSingleVariableChooser(variable, preselection);
                
                String property;
                property = variable.getLocalizedName().toString();
                
                JLabel label = TemplateHelper.makeLabelPanel(property+":", description);
                // The label and the chooser each take one row, so both gridy counters advance by
                // one.
                TemplateHelper.limitWidth(chooser, 160);
                label.setLabelFor(chooser);
                layout.setConstraints(label, labelConstraints);
                left.add(label);
                labelConstraints.gridy++;
                
                layout.setConstraints(chooser, chooserConstraints);        
                left.add(chooser);
                chooserConstraints.gridy++;
            }
            else {
                // Starting with both counters at 1, the label lands on row 2 and the list spans
                // rows 1 to 3; afterwards labelConstraints.gridy is 7 and chooserConstraints.gridy
                // is 2.
                SelectionListTemplateField selectionChooser = getMultiVariableChooser(variable);
                String key = "";
                String value = "";
                try {
                    key = variable.getName();
                    // If no localized text exists for the variable name, the raw name is shown
                    // instead.
                    value = TemplateInternationalization.getLocalizedMessage(key, null);
                } catch (MissingResourceException e) {
                    value = key;
                }
                
                JLabel label = TemplateHelper.makeLabelPanel(value+":", description);
                label.setLabelFor(selectionChooser);
                labelConstraints.gridy++;
                layout.setConstraints(label, labelConstraints);
                left.add(label);
                labelConstraints.gridy+=3;
                chooserConstraints.gridheight = 3;
                layout.setConstraints(selectionChooser, chooserConstraints);
                left.add(selectionChooser);
                TemplateHelper.limitWidth(selectionChooser, 160);
                labelConstraints.gridy+=2;
                // Restoring gridheight to 1 keeps later choosers to a single row.
                chooserConstraints.gridheight=1;
                chooserConstraints.gridy++;
            }
        }
        
        // Add summary combo box, if applicable
        if (useSummaries) {
            summaryCombo = new SummaryCombo(model);
            JLabel label = TemplateHelper.makeLabelPanel(
                    TemplateInternationalization
                            .getLocalizedString("summary_Statistic"), null);//$NON.NLS
            TemplateHelper.setMnemonicOnLabelForComponent(label,
                    summaryCombo, "summaryMnemonic", 'u', model //$NON.NLS
                            .getLocale());
            layout.setConstraints(label, labelConstraints);
            left.add(label);
            // The summary combo shares the chooser row counter, but only the label counter is
            // advanced afterwards.
            layout.setConstraints(summaryCombo, chooserConstraints);
            left.add(summaryCombo);
            labelConstraints.gridy++;
        }
        
        // With two single-role variables and no summaries, labelConstraints.gridy goes from 1 to
        // 3, so count is 4.
        count = labelConstraints.gridy + 1;
    }

    void removeModelListeners() {
        model.removeListener(summaryCombo);
    }
    
    int getCount() {
        return count;
    }
    
    /**
     * The list offers only fields that pass the variable's filter, starts with all of the model's
     * selected variables chosen, and reports list data changes through a
     * MultiVariableChangeListener.
     */
    private SelectionListTemplateField getMultiVariableChooser(TemplateVariable variable) {
        FieldListModel listModel = new FieldListModel();
        listModel.setFieldFilter(RequiredVariablesPanel.createVariableFieldFilter(variable));
        listModel.setFieldSet(model.getFieldSet());
        final SelectionListTemplateField selectionChooser = new SelectionListTemplateField(listModel, "", null);
        selectionChooser.setPreferredSize(new Dimension(150, 100));

        selectionChooser.setName(variable.getName());
        selectionChooser.setSelectedValues(new ArrayList<ZoneVariable>(model.getSelectedVariables()));
        final JList listContainer = (JList)selectionChooser.getListContainer();
        listContainer.setCellRenderer(ZoneVariableRenderer.getCellRenderer());
        listContainer.getModel().addListDataListener(new MultiVariableChangeListener(model, template, variable,
                listContainer, this));
        return selectionChooser;
    }

    /**
     * The listener is attached before the preselection is applied, and setBuilt(true) is called
     * only afterwards, so the listener receives the preselection event before it is marked built.
     */
    private ComboBoxTemplateField getSingleVariableChooser(TemplateVariable variable, ZoneVariable preselection) {
        FieldComboBoxModel comboModel = new FieldComboBoxModel();
        comboModel.setFieldFilter(createVariableFieldFilter(variable));
        comboModel.setFieldSet(model.getFieldSet());
        
        ComboBoxTemplateField chooser = new ComboBoxTemplateField(comboModel, true);
        chooser.setName(variable.getName());
        chooser.setMinimumSize(new Dimension(100, 20));
        
        ComboActionListener listener = new ComboActionListener(model, variable, template, comboModel, this);
        chooser.addActionListener(listener);
        comboModel.setSelectedItem(preselection);
        
        listener.setBuilt(true);
        return chooser;
    }

    /**
     * Return the proper filter for the given variable.
     * @param variable
     * @return
     */
    public static FieldFilter createVariableFieldFilter(TemplateVariable variable) {
        // A variable that may only be continuous gets the continuous non-statistic filter, one
        // that may only be categorical gets the categorical filter, and one that may be both or
        // neither gets the general non-statistic filter.
        if (!variable.mayBeCategorical() && variable.mayBeContinuous()) {
            return TemplateHelper.getContinousAndNonStatisticFieldFilter();
        } else if (variable.mayBeCategorical() && !variable.mayBeContinuous()) {
            return TemplateHelper.getCategoricalFieldFilter();
        }
        return TemplateHelper.getNonStatisticFieldFilter();
    }
    
}
