/*
 * Runs a non-modal dialog where the user adds languages to a template's name, description and
 * variables and edits the text for each. The left table lists the languages added so far plus a
 * final add row, edited through a combo box. Choosing or selecting a language points both the name
 * panel and the variable panel at it. The table model, editor, delete action and panels share the
 * current `language` and the `used` list. The dialog removes entries from the passed-in strings
 * and variables directly: OK drops languages whose name is empty, while Cancel or closing the
 * window calls `resetToOne` on all of them.
 */
package com.qualara.vis.graphboard.template.templateExtractor;

import com.qualara.pes.help.HelpUtil;
import com.qualara.pes.help.Helper;
import com.qualara.vis.graphboard.GraphboardInternationalization;
import com.qualara.vis.graphboard.palette.Palette;
import com.qualara.vis.support.xml.Language;
import com.qualara.vis.support.xml.LocalizedString;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class TemplateInternationalizationDialog extends JDialog {
	private static final String HELP_ID = "visworkbench_saving_extracttemplate_lang";
	private Helper helpHandler;
	/**
	 * Every language except the default, sorted; both combo-box lists are built from this array,
	 * so `used` never holds the default.
	 */
	private Language[] languages;
	private LocalizedVariable[] variables;
	private LocalizedString name;
	private LocalizedString description;
	private LocalizedVariable currentVariable;
	private NameAndDescriptionPanel templateNamePanel;
	private NameAndDescriptionPanel variablePanel;
	private JList varList;
	private JTable languageTable;
	/**
	 * Language the panels currently show; set to null when the last row is deleted.
	 */
	private Language language;
	/**
	 * Languages added in this dialog, in table row order; row `used.size()` is the add row.
	 */
	private LinkedList<Language> used;
	private JButton ok;
	private String addLanguageString;
	/**
	 * Set by OK and Cancel before they close, so the closing listener does not run the cancel
	 * logic again.
	 */
	private boolean isWindowCloseFromAction;
	private Language defaultLanguage;
	
	public TemplateInternationalizationDialog(Dialog parent, Helper helpHandler, LocalizedString n, LocalizedString d,
			LocalizedVariable[] v) {
		super(parent, TemplateExtractorInternationalization.getLocalizedMessage("languageOverrides"), false);
		name = n;
		// The default language is the first entry of the name, so the name must hold at least one
		// entry; `languages` and `variables` must also be non-empty for the next lines.
		defaultLanguage = name.get(0).getLanguage();
		description = d;
		variables = v;
		this.helpHandler = helpHandler;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		languages = getLanguagesWithoutDefault(defaultLanguage);
		language = languages[0];
		currentVariable = variables[0];
		used = new LinkedList<>();
		addLanguageString = getInternationalizedString("addLanguage");
		build();
		// Built only after `build()`, because it takes the panels, list and OK button that
		// `build()` creates.
		NameAndDescriptionPanel.State state =
				new NameAndDescriptionPanel.State(templateNamePanel, variablePanel, varList, ok, 
						null, variables);
		state.setUsed(used);
		pack();
		Point parentLocation = parent.getLocation();
		// Opens the dialog 50 pixels right of and 40 pixels below the parent's top-left corner.
		setLocation(parentLocation.x + 50, parentLocation.y + 40);
		setResizable(false);
		setVisible(true);
		// The dialog is non-modal, so `setVisible(true)` returns at once and the listener is
		// attached while the dialog is already showing.
		addWindowListener(new WindowCloseListener());
	}
	
	private Language[] getLanguagesWithoutDefault(Language dflt) {
		List<Language> all = Arrays.asList(Language.getLanguages());
		// `Arrays.asList` returns a fixed-size list whose `remove` throws, so the languages are
		// copied into an `ArrayList` before the default is removed.
		List<Language> without = new ArrayList<Language>(all);
		without.remove(dflt);
		Language[] result = without.toArray(new Language[without.size()]);
		// Sorts by `Language`'s natural ordering.
		Arrays.sort(result);
		return result;
	}
	
	/**
	 * Grid: column 0 holds the label at row 0 and the table across rows 1–3. Column 1 holds the
	 * delete button at row 2. Column 2 holds the name panel across rows 1–2 and the variables
	 * panel at row 3. Row 4 holds the buttons across columns 1–3, anchored right.
	 */
	private void build() {
		JPanel panel = new JPanel();
		getContentPane().add(panel);
		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0; 
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(5,10,0,0);
		JLabel tableTitle = new JLabel(getInternationalizedString("languageOverrideLabel"));
		layout.setConstraints(tableTitle, constraints);
		panel.add(tableTitle);
		languageTable = new LanguageTable();
		languageTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scrollPane = new JScrollPane(languageTable);
		constraints.gridy++;
		constraints.gridheight = 3;
		layout.setConstraints(scrollPane, constraints);
		panel.add(scrollPane);
		constraints.gridx++;
		constraints.gridy = 2;
		constraints.gridheight = 1;
		constraints.insets = new Insets(5,5,5,5);
		JButton delete = new JButton(new DeleteLanguageAction(getImageIcon("exclude.gif")));
		layout.setConstraints(delete, constraints);
		panel.add(delete);
		constraints.gridx++;
		constraints.gridy = 1;
		constraints.gridheight = 2;
		constraints.insets = new Insets(5,10,10,5);
		templateNamePanel = NameAndDescriptionPanel.getTemplateNameAndDescriptionPanel(name, description, language);
		layout.setConstraints(templateNamePanel, constraints);
		panel.add(templateNamePanel);
		constraints.gridy += 2;
		constraints.gridheight = 1;
		variablePanel = addVariablesPanel(panel, constraints, layout);
		ok = new JButton(new OkAction());
		Component buttonPanel = makeButtonPanel(ok);
		// OK starts disabled.
		ok.setEnabled(false);
		constraints.gridy++;
		constraints.gridx = 1;
		constraints.gridwidth = 3;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(0,0,10,10);
		layout.setConstraints(buttonPanel, constraints);
		panel.add(buttonPanel);
	}
	
	private NameAndDescriptionPanel addVariablesPanel(JPanel parentPanel, GridBagConstraints constraints,
			GridBagLayout layout) {
		JPanel panel = new JPanel();
		TemplateExtractorDialog.addTitleBorder(panel, getInternationalizedString("dataTitle"));
		GridBagLayout innerLayout = new GridBagLayout();
		panel.setLayout(innerLayout);
		GridBagConstraints innerConstraints = new GridBagConstraints();
		innerConstraints.gridx = 0;
		innerConstraints.gridy = 0;
		innerConstraints.gridwidth = 1;
		JLabel nameTitle = new JLabel(getInternationalizedString("variableName"));
		innerLayout.setConstraints(nameTitle, innerConstraints);
		panel.add(nameTitle);
		innerConstraints.gridy++;
		innerConstraints.gridheight = 2;
		innerConstraints.weightx = 0.5;
		varList = new JList<>(variables);
		varList.setPreferredSize(new Dimension(120,120));
		// The initial selection is made before the listener is added, so it cannot fire
		// `VariableSelectionAction` while `variablePanel` is still null.
		varList.setSelectedValue(currentVariable, true);
		varList.addListSelectionListener(new VariableSelectionAction());
		JScrollPane scrollPane = new JScrollPane(varList);
		innerLayout.setConstraints(scrollPane, innerConstraints);
		panel.add(scrollPane);

		innerConstraints.gridheight = 1;
		innerConstraints.gridx = 1;
		innerConstraints.weightx = 0.0;
		// The panel starts on the first variable, which matches the selection in `varList`.
		NameAndDescriptionPanel result = NameAndDescriptionPanel.getVariablePanel(variables[0],
				language);
		innerLayout.setConstraints(result, innerConstraints);
		panel.add(result);
		layout.setConstraints(panel, constraints);
		parentPanel.add(panel);
		return result;
	}
	
	private Component makeButtonPanel(JButton okButton) {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panel.add(okButton);
		panel.add(new JButton(new CancelAction()));
		panel.add(new JButton(HelpUtil.getHelpButtonAction(helpHandler, HELP_ID)));
		return panel;
	}
	
	public void closeDialog() { 
		setVisible(false);
		dispose();
	}
	
	/**
	 * Returns null when the image cannot be read, which leaves the delete button without an icon.
	 */
	private ImageIcon getImageIcon(String iconName) {
		try {
			return new ImageIcon (ImageIO.read (Palette.class.getResource
					("/com/qualara/vis/graphboard/palette/resource/" + iconName)));
		} catch (IOException e) {}

		return null;
	}
	private String getInternationalizedString(String key) {
		return TemplateExtractorInternationalization.getLocalizedMessage(key);
	}
	
	/**
	 * After the reset, the description's first entry is removed if it is not in the default
	 * language; `description` must not be empty here.
	 */
	private void cancelAddingLanguages() {
		name.resetToOne();
		description.resetToOne();
		LocalizedString.LanguageString languageString = description.get(0);
		if (!languageString.getLanguage().equals(defaultLanguage)) {
			description.remove(languageString);
		}
		for (LocalizedVariable lv : variables) {
			lv.resetToOne();
		}
	}
	
	private class WindowCloseListener extends WindowAdapter {
		/**
		 * Runs only when the window is closed from its title bar; OK and Cancel set the flag
		 * first.
		 */
		public void windowClosing (WindowEvent event) {
			if (!isWindowCloseFromAction) {
				cancelAddingLanguages();
			}
		}
	}
	
	private class DeleteLanguageAction extends AbstractAction {
		DeleteLanguageAction(Icon icon) {
			super(null, icon);
		}
		
		public void actionPerformed(ActionEvent e) {
			int row = languageTable.getSelectedRow();
			// Ignores row -1 (no selection) and the add row, which is not in `used`.
			if (row < used.size() && row > -1) {
				Language l = used.remove(row);
				// The language that moves into the deleted row becomes current. With used [fr, de,
				// it], deleting row 1 leaves [fr, it] and shows it. With [fr, de], deleting row 1
				// leaves [fr], row 1 is now past the end, and language becomes null.
				language = (row < used.size() ? used.get(row) : null);
				templateNamePanel.setLanguage(language);
				variablePanel.setLanguage(language);
				name.remove(l);
				description.remove(l);
				for (LocalizedVariable v : variables) {
					v.removeLanguage(l);
				}
				languageTable.revalidate();
			}
		}
	}
	
	private class LanguageTableModel extends DefaultTableModel {
		LanguageTableModel() {
			super();
		}
		
		/**
		 * The extra row is the add row, shown as `addLanguageString`.
		 */
		public int getRowCount() {
			return used.size() + 1;
		}
		
		public int getColumnCount() {
			return 1;
		}
		
		public String getColumnName(int columnIndex) {
			return "";
		}
		
		public boolean isCellEditable(int row, int column) {
			// Only the add row can be edited; existing rows are changed through selection and
			// delete.
			return row >= used.size();
		}
		
		public Object getValueAt(int row, int column) {
			return row < used.size() ? used.get(row) : addLanguageString;
		}
		
		/**
		 * Non-`Language` values, such as the empty combo-box choice, are ignored. When editing
		 * stops, JTable passes the editor value here. By then `actionPerformed` has usually
		 * already appended it, so the row falls inside `used` and is overwritten with the same
		 * language.
		 */
		public void setValueAt(Object value, int row, int column) {
			if (value instanceof Language) {
				language = (Language)value;
				if (row < used.size()) {
					used.set(row, language);
				} else {
					used.add(language);
				}
				templateNamePanel.setLanguage(language);
				variablePanel.setLanguage(language);
			}
		}
	}
	
	private class LanguageEditor extends AbstractCellEditor 
			implements TableCellEditor, ActionListener {
		private JComboBox comboBox;
		
		public LanguageEditor() {
			super();
			comboBox = new JComboBox();
			comboBox.addActionListener(this);
		}
		
		public Component getTableCellEditorComponent(JTable table, Object value, 
				boolean isSelected, int row, int column) {
			// The model is rebuilt on each edit, so the list reflects the current `used`.
			comboBox.setModel(new DefaultComboBoxModel(getAvailableLanguages(row)));
			if (row < used.size()) {
				comboBox.setSelectedIndex(row);
			}
			return comboBox;
		}
		
		public Object getCellEditorValue() {
			return comboBox.getSelectedItem();
		}
		
		/**
		 * For the add row, languages already used are left out. For an existing row, its own
		 * language stays in the list. Example: with languages [de, fr, it] and used [fr], the add
		 * row offers [null, de, it] and row 0 offers [de, fr, it].
		 */
		private Vector<Language> getAvailableLanguages(int row) {
			boolean isAddRow = row >= used.size();
			Vector<Language> result = new Vector<Language>(languages.length);
			if (isAddRow) {
				result.add(null);  // allow them to choose to not add a language
				for (Language l : languages) {
					if (!used.contains(l)) {
						result.add(l);
					}
				}
			} else {
				Language prev = used.get(row);
				for (Language l : languages) {
					if (prev.equals(l) || !used.contains(l)) {
						result.add(l);
					}
				}
			}
			return result;
		}
		
		/**
		 * A chosen language replaces the selected existing row, and the replaced language is
		 * stripped from the name, description and every variable. Otherwise it is appended, as
		 * when the add row is being edited. The null choice does nothing.
		 */
		public void actionPerformed(ActionEvent event) {
			Object obj = comboBox.getSelectedItem();
			if (obj instanceof Language) {
				language = (Language)obj;
				int currentRow = languageTable.getSelectedRow();
				if (currentRow < used.size() && currentRow > -1) {
					Language removed = used.set(currentRow, language);
					name.remove(removed);
					description.remove(removed);
					for (LocalizedVariable v : variables) {
						v.removeLanguage(removed);
					}
				} else {
					used.add(language);
				}
				templateNamePanel.setLanguage(language);
				for (LocalizedVariable v : variables) {
					// Each variable gets an entry for the chosen language before `variablePanel`
					// switches to it.
					v.addLanguageIfNeeded(language);
				}
				variablePanel.setLanguage(language);
				languageTable.revalidate();
			}
		}
	}
	
	private class LanguageTable extends JTable {
		private LanguageEditor editor;
		
		LanguageTable() {
			super(new LanguageTableModel());
			editor = new LanguageEditor();
			setPreferredScrollableViewportSize(new Dimension(120, 300));
			requestFocus();
		}
		
		/**
		 * One shared editor serves every cell.
		 */
		public TableCellEditor getCellEditor(int row, int column) {
			return editor;
		}
		
		public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
			super.changeSelection(rowIndex, columnIndex, toggle, extend);
			// Selecting an existing row switches both panels to its language. Selecting the add
			// row keeps the current language until one is chosen.
			if (rowIndex < used.size()) {
				language = used.get(rowIndex);
				variablePanel.setLanguage(language);
				templateNamePanel.setLanguage(language);
			}	
		}		
	}

	private class VariableSelectionAction implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// The list is built from `variables`, so the cast holds for any selected item.
			LocalizedVariable v = (LocalizedVariable)varList.getSelectedValue();
			currentVariable = v;
			variablePanel.setVariable(v, language);
		}
	}

	private class CancelAction extends AbstractAction {
		CancelAction() {
			super(GraphboardInternationalization.getLocalizedMessage("cancel"));
		}

		public void actionPerformed(ActionEvent e) {
			isWindowCloseFromAction = true;
			cancelAddingLanguages();
			closeDialog();
		}
	}

	private class OkAction extends AbstractAction {
		OkAction() {
			super(GraphboardInternationalization.getLocalizedMessage("ok"));
		}

		public void actionPerformed(ActionEvent e) {
			removeLanguagesWithEmptyNames();
			isWindowCloseFromAction = true;
			closeDialog();
		}

		void removeLanguagesWithEmptyNames() {
			// Each language removed from the name for having empty text is also removed from the
			// description; every variable then drops its own languages with empty names.
			for (LocalizedString.LanguageString remove : name.removeLanguagesWithEmptyStrings()) {
				description.remove(remove.getLanguage());
			}
			for (LocalizedVariable lv : variables) {
				lv.removeLanguagesWithEmptyNames();
			}
		}
	}
}
