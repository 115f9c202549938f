/*
 * Lets the user edit a name and a description for one language at a time, either for a template
 * (the LocalizedStrings are passed in) or for a LocalizedVariable (its own strings are edited).
 * Text typed into the two fields is written back into the LocalizedStrings only by commit. Commit
 * runs when the name field loses focus, on Enter, from isDataValid, and before setLanguage or
 * setVariable reload the fields. The nested State class links a template-name panel and a variable
 * panel to the OK button and an optional override control. NameVerifier and CommitAction report
 * name checks to it, and it enables those controls only while every checked name is allowed.
 */
package com.qualara.vis.graphboard.template.templateExtractor;

import com.qualara.vis.support.xml.Language;
import com.qualara.vis.support.xml.LocalizedString;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * Provides a panel that collects a name and description. This is available with different localized labels
 * and tooltips. The name and description are initialized on construction and with calls to setVariable and
 * setLanguage. Additionally, there are internal calls to preserve data
 * that the user has entered as the panel moves from being connected to one variable or language to another.
 *
 */
public class NameAndDescriptionPanel extends JPanel {
    /**
     * When in variable mode, contains the variable whose name/description are being set.
     */
    private LocalizedVariable variable;
    /**
     * The name being edited.
     */
    private LocalizedString name;
    /**
     * The description with which the panel is initialized, and which will be updated when the panel is disconnected
     * from a particular underlying object.
     */
    private LocalizedString description;
    /**
     * The entry field for the name.
     */
    private JTextField nameField;
    /**
     * The entry field for the description.
     */
    private JTextField description_;
    /**
     * The language currently being edited. Changes are stored against it when the panel is
     * disconnected.
     */
    private Language language;

    /**
     * Variable mode: the null name and description are replaced by the variable's own strings in
     * setVariableNoCommit.
     */
    static NameAndDescriptionPanel getVariablePanel(LocalizedVariable variable, Language language) {
        return new NameAndDescriptionPanel(null, null, variable, language, "variableLabel", "variableNameTooltip", "variableDesciption");
    }

    /**
     * Template mode: the given LocalizedStrings are edited in place, and an empty name gets no
     * suggested replacement because there is no variable.
     */
    static NameAndDescriptionPanel getTemplateNameAndDescriptionPanel(LocalizedString name, LocalizedString description, Language language) {
        return new NameAndDescriptionPanel(name, description, null, language, "name", "nameTooltip", "descriptionTooltip");
    }

    private NameAndDescriptionPanel(LocalizedString name, LocalizedString description, LocalizedVariable variable, Language language, String nameLabelKey, String tooltipKey, String descriptionKey) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.name = name;
        this.description = description;
        this.variable = variable;
        this.language = language;
        this.nameField = new JTextField(24);
        addTooltip(this.nameField, tooltipKey);
        this.description_ = new JTextField(24);
        addTooltip(this.description_, descriptionKey);
        this.nameField.setHorizontalAlignment(JTextField.LEADING);
        this.description_.setHorizontalAlignment(JTextField.LEADING);
        // Only the name field commits on focus loss; description text is stored on Enter or by a
        // later commit.
        this.nameField.addFocusListener(new PanelFocusListener());
        this.description_.setHorizontalAlignment(JTextField.LEADING);
        this.nameField.addActionListener(new TextEntryAction());
        this.description_.addActionListener(new TextEntryAction());

        JPanel nameBox = new JPanel(new GridLayout(2,1));
        JPanel descriptionBox = new JPanel(new GridLayout(2,1));
        add(nameBox);
        add(descriptionBox);
        nameBox.add(buildLabel(nameLabelKey, tooltipKey));
        nameBox.add(this.nameField);
        descriptionBox.add(buildLabel("description", descriptionKey));
        descriptionBox.add(this.description_);
        addEmptyBorder(nameBox);
        addEmptyBorder(descriptionBox);
        // The NoCommit variants are used because both fields are still empty, and committing now
        // would store blank text under the initial language.
        if (variable == null)
            setLanguageNoCommit(this.language);
        else
            setVariableNoCommit(variable, this.language);
    }

    /**
     * Committing first stores the text typed for the old language under that language before the
     * fields are reloaded for the new one.
     */
    public void setLanguage(Language language) {
        commit();
        setLanguageNoCommit(language);
    }

    public void setVariable(LocalizedVariable variable, Language language) {
        commit();
        setVariableNoCommit(variable, language);
    }

    /**
     * The panel's name and description now refer to the variable's own LocalizedStrings, so later
     * commits change the variable directly.
     */
    private void setVariableNoCommit(LocalizedVariable variable, Language language) {
        this.variable = variable;
        this.name = this.variable.getName();
        this.description = this.variable.getDescription();
        setLanguageNoCommit(language);
    }
    private void setLanguageNoCommit(Language language) {
        this.language = language;
        String description = this.description.getString(this.language);
        this.description_.setText(description);
        String name = this.name.getString(this.language);
        // A blank stored name is shown as the variable's suggested name, such as "x1_color1". That
        // text reaches the variable only when a later commit reads it back from the field.
        if ((name == null || name.trim().length() < 1) && this.variable != null)
            name = this.variable.getSuggestedName(this.language);
        this.nameField.setText(name);
    }

    /**
     * Commits the entered text and returns whether a non-empty name was entered.
     */
    public boolean isDataValid() {
        return commit();
    }

    /**
     * The description is written with blank allowed, so blank text removes its entry. Only the
     * name's outcome is returned.
     */
    private boolean commit() {
        populateLocalizedString(language, description, description_, true);
        return populateLocalizedString(language, name, nameField, false);
    }

    /**
     * With no language, nothing is written and the result is false. Blank text with emptyIsValid
     * and an existing entry removes that entry. With no entry yet, a new LanguageString is added.
     * Otherwise the existing entry is overwritten with the trimmed text. For example, "  sales "
     * is stored as "sales" and the result is true, while a blank name is stored as an empty string
     * and the result is false.
     */
    private boolean populateLocalizedString(Language language, LocalizedString locString, JTextField textField, boolean emptyIsValid) {
        if (language == null) return false;
        LocalizedString.LanguageString current = locString.getLanguageString(language);
        String value = textField.getText();
        value = value == null ? null : value.trim();
        if (emptyIsValid && (value == null || value.trim().length() < 1) && current != null) {
            locString.remove(current);
        }
        else if (current == null && value != null) {
            current = new LocalizedString.LanguageString(value, language);
            locString.add(current);
        }
        else {
            current.setString(value);
        }
        return value != null && value.length() > 0;
    }

    private void addEmptyBorder(JComponent component) {
        // Provide consistent border
        component.setBorder(BorderFactory.createEmptyBorder(3, 5, 2, 5));
    }

    private Component buildLabel(String label, String tooltipKey) {
        JLabel labelElement = new JLabel(getInternationalizedString(label), JLabel.LEFT);
        addTooltip(labelElement, tooltipKey);
        return labelElement;
    }

    /**
     * A null key leaves the component without a tooltip.
     */
    private static void addTooltip(JComponent nameComp, String tooltipKey) {
        if (tooltipKey != null)
        nameComp.setToolTipText(getInternationalizedString(tooltipKey));
    }

    private static String getInternationalizedString(String key) {
        return TemplateExtractorInternationalization.getLocalizedMessage(key);
    }

    private class PanelFocusListener implements FocusListener {

        public void focusGained(FocusEvent e) {
            // do nothing
        }

        /**
         * Storing on focus loss keeps typed text when the user clicks elsewhere without pressing
         * Enter.
         */
        public void focusLost(FocusEvent e) {
            commit();
        }

    }

    private class TextEntryAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            commit();
        }
    }

    /**
     * Carries information about whether the template name and variable names the user
     * has entered so far are valid, and enables the OK and override controls accordingly.
     */
    static class State {
        Language language;

        /**
         * Starts true, so until the variable field is verified or setLanguage runs, only the
         * template name holds OK back.
         */
        boolean isVariableValid = true;

        /**
         * Starts false, so OK stays disabled until the template name has been checked at least
         * once.
         */
        boolean isNameValid;

        LocalizedVariable lastVar;

        JTextField nameField;

        JTextField variableField;

        LocalizedVariable[] localizedVariables;

        JList varList;

        AbstractButton ok;

        /**
         * When set, OK additionally requires this list to be non-empty.
         */
        List<Language> used;

        JComponent override;

        /**
         * The template-name field is checked as a template name and the variable field as a
         * variable name, which also rejects panelAcross and panelDown. All four fields get Enter
         * bound to CommitAction, but only the name-field bindings re-run verifyStateAndUpdate.
         */
        State(NameAndDescriptionPanel namePanelObj, NameAndDescriptionPanel variablePanelObj,
                JList varList, AbstractButton ok, JComponent override, LocalizedVariable[] localizedVariables) {
            nameField = namePanelObj.nameField;
            variableField = variablePanelObj.nameField;
            this.varList = varList;
            this.ok = ok;
            this.override = override;
            this.localizedVariables = localizedVariables;
            nameField.setInputVerifier(new NameVerifier(false, this));
            variableField.setInputVerifier(new NameVerifier(true, this));
            addKeyBindings(nameField, true, namePanelObj);
            addKeyBindings(variableField, true, variablePanelObj);
            addKeyBindings(namePanelObj.description_, false, namePanelObj);
            addKeyBindings(variablePanelObj.description_, false, variablePanelObj);
        }

        /**
         * Enter is mapped in the field's focused input map to the action key "commit", which
         * resolves to a CommitAction for this panel.
         */
        private void addKeyBindings(JTextField field, boolean isName, NameAndDescriptionPanel namePanel) {
            KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
            Object key = "commit";
            field.getInputMap().put(enter, key);
            Action loseFocus = new CommitAction(isName, this, namePanel);
            field.getActionMap().put(key, loseFocus);
        }
        void setUsed(List<Language> used) {
            this.used = used;
        }

        /**
         * Names are stored per language, so every variable is rechecked against the newly chosen
         * language.
         */
        void setLanguage(Language language) {
            this.language = language;
            isVariableValid = checkAllVariables();
            updateState();
        }

        /**
         * A failing check from the field is taken as is; a passing one counts only if every
         * variable also has an allowed name in the current language.
         */
        void setVariableState(boolean isValid) {
            isVariableValid = isValid ? checkAllVariables() : isValid;
            updateState();
        }
        private boolean checkAllVariables() {
            for (LocalizedVariable var: localizedVariables) {
                if (!var.isValidName(language)) return false;
            }
            return true;
        }

        void setNameState(boolean isValid) {
            isNameValid = isValid;
            updateState();
        }

        /**
         * The override control uses the same two flags as OK but ignores the used list.
         */
        void updateState() {
            if (used == null)
                ok.setEnabled(isNameValid && isVariableValid);
            else
                ok.setEnabled(isNameValid && isVariableValid && !used.isEmpty());
            if (override != null) override.setEnabled(isNameValid && isVariableValid);
        }

        public void verifyStateAndUpdate() {
            // Reads the template name directly from the field, so the check sees what is typed
            // even if no commit has stored it yet.
            isNameValid = LocalizedVariable.isAllowedName(nameField.getText(), false);
            checkAllVariables();
            updateState();
        }
    }

    static class NameVerifier extends InputVerifier {
        boolean isVariable;

        private State state;

        NameVerifier(boolean isVariable, State state) {
            this.isVariable = isVariable;
            this.state = state;
        }

        @Override
        public boolean verify(JComponent input) {
            // Besides answering the verifier, the result is pushed into State, so each
            // verification also updates the OK and override controls. Any exception counts as
            // invalid.
            JTextComponent field = (JTextComponent)input;
            String s = field.getText();
            try {
                boolean result = LocalizedVariable.isAllowedName(s, isVariable);
                if (isVariable)
                    state.setVariableState(result);
                else
                    state.setNameState(result);
                return result;
            }
            catch (Exception e) {
                // ignored
                return false;
            }
        }

        // Beep when an invalid template name keeps the focus
        @Override
        public boolean shouldYieldFocus(JComponent input) {
            // super.shouldYieldFocus calls verify. Only the template-name field beeps when focus
            // is kept, and the variable field stays silent.
            boolean result = super.shouldYieldFocus(input);
            if (!isVariable && !result) {
                Toolkit.getDefaultToolkit().beep();
            }
            return result;
        }
    }

    private static class CommitAction extends AbstractAction {

        private boolean isName;

        private State state;

        private NameAndDescriptionPanel panel;

        CommitAction(boolean isName, State state, NameAndDescriptionPanel panel) {

            this.isName = isName;
            this.state = state;
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            // Committing stores the text first, so the name-state recheck that follows runs after
            // the entry is saved.
            panel.commit();
            // Assure that state has been updated post user text entry.
            if (isName)
                state.verifyStateAndUpdate();
        }

    }

}
