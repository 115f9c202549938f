/*
 * Builds a modal dialog that asks the user for report prompt values, laying out one row per
 * control from the groups and variables of a PromptModel. Each control writes its edits straight
 * back into its Variable, and the model's change events re-enable or disable OK through
 * okToProceed. One shared GridBagConstraints object is passed down through the add methods, and
 * addComponent advances its gridy, so components stack in the order they are added. After the
 * dialog closes, callers read completed() to tell OK from Cancel, Escape or the window close
 * button.
 */
package com.qualara.pes.ui.dialog.prompt;

import com.qualara.pes.help.HelpUtil;
import com.qualara.pes.help.Helper;
import com.qualara.pes.util.UIInternationalization;
import com.qualara.pes.util.VizUtils;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.reporting.ws.schema.ValueDescription;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatter;

public class PromptDialog extends JDialog {

	/**
	 * Help topic key handed to HelpUtil for both the Help button and the help key stroke.
	 */
	private static final String HELP_ID = "graphboard_creating_data";

	/**
	 * Width and height of the blank cell that indents the rows of a multi-variable group.
	 */
	private static final Dimension groupSpacerDim = new Dimension(20, 10);

	private PromptModel model;

	private JButton okButton;
	JButton cancelButton;
	JButton helpButton;

	private Helper helper;

	/**
	 * Set to true only by the OK button, just before the dialog closes; every other way of closing
	 * leaves it false.
	 */
	private boolean completed = false;

	public PromptDialog(Frame owner, String title, PromptModel model, Helper helper) {
		// The true flag makes the dialog modal, so a caller's setVisible(true) blocks until
		// cancelButtonAction hides it.
		super(owner, title, true);
		this.model = model;
		this.helper = helper;
		build();
	}

	/**
	 *
	 * @return true if the dialog completed by hitting OK, false for CANCEL
	 */
	public boolean completed() {
		return completed;
	}

	private void build() {
		Container container = getContentPane();

		JPanel pane = new JPanel();
		container.add(pane);
		pane.setBorder(BorderFactory.createEmptyBorder(10, 20, 5, 10));
		GridBagLayout grid = new GridBagLayout();
		pane.setLayout(grid);

		GridBagConstraints left = new GridBagConstraints();
		left.gridx = 0;
		left.gridy = 0;
		// Labels and fields span columns 0 to 2, leaving column 3 for the filler cell.
		left.gridwidth = 3;
		left.anchor = GridBagConstraints.WEST;
		GridBagConstraints right = new GridBagConstraints();
		right.gridx = 3;
		right.gridy = 0;
		// Only this cell has weight, so extra width goes to column 3 and the controls stay packed
		// on the left.
		right.weightx = 1;

		// weighted filler cell in the right-hand column
		JPanel panel = new JPanel();
		grid.setConstraints(panel, right);
		pane.add(panel);

		JLabel label = new JLabel(UILocale.getLabel(UIInternationalization.PROMPT_REQUIRED_MSG));
		grid.setConstraints(label, left);
		pane.add(label);
		// Moves past the message row so the first group starts on the next row.
		left.gridy++;

		for (Group group : model.getGroups()) {
			addGroup(pane, grid, left, group);
		}

		// The button panel must be built before setDefaultButton below, because okButton is
		// created inside buildButtonPanel.
		JPanel buttonPanel = buildButtonPanel();
		left.ipady = 4;
		// Spans all four columns so the panel, with its own right-pushing spacer, covers the full
		// width.
		left.gridwidth = 4;
		grid.setConstraints(buttonPanel, left);
		pane.add(buttonPanel);

		getRootPane().setDefaultButton(okButton);
		// escape key should cancel and close dialog
		VizUtils.registerEscapeStroke(this, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
			cancelButtonAction();
			}
		});
		pack();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * A group with more than one variable is indented. A blank cell goes in column 0, and its
	 * variables go in columns 1 and 2. A single-variable group is laid out flush left, and an
	 * empty group adds nothing.
	 */
	private void addGroup(JPanel pane, GridBagLayout grid, GridBagConstraints left, Group group) {
		List<Variable> variables = group.getVariables();
		if (variables.size() > 1) {

			left.gridwidth = 1;
			Component rigidArea = Box.createRigidArea(groupSpacerDim);
			// gridy is not advanced here, so the blank cell shares its row with the first
			// variable's label.
			grid.setConstraints(rigidArea, left);
			pane.add(rigidArea);

			left.gridwidth = 2;
			left.gridx = 1;
			// fill and ipadx are not reset after the group, so they stay in effect for every row
			// added later.
			left.fill = GridBagConstraints.HORIZONTAL;
			left.ipadx = 10;

			for (Variable variable : variables) {
				addVariable(variable, pane, grid, left);
			}
			// Puts the column and span back so the next group starts at column 0.
			left.gridx = 0;
			left.gridwidth = 3;
		}
		else if (variables.size() == 1) {
			addVariable(variables.get(0), pane, grid, left);
		}
	}

	/**
	 * Picks the control by prompt type. RADIO_PROMPT gives radio buttons and BOOLEAN_PROMPT a
	 * check box. SINGLE_PROMPT gives a combo box when it has selection values and a text field
	 * when it does not. LIST_PROMPT always gives a combo box, and any other type adds nothing.
	 */
	private void addVariable(final Variable variable, Container pane, GridBagLayout grid, GridBagConstraints left) {
		String type = variable.getPromptType();
		if ("RADIO_PROMPT".equals(type)) {
			addRadioButtons(variable, pane, grid, left);
		}
		else if ("BOOLEAN_PROMPT".equals(type)) {
			addCheckBox(variable, pane, grid, left);
		}
		else if ("SINGLE_PROMPT".equals(type)) {
			if (variable.getHasSelectionValues()) {
				addComboBox(variable, pane, grid, left);
			}
			else {
				addTextField(variable, pane, grid, left);
			}
		}
		else if ("LIST_PROMPT".equals(type)) {
			addComboBox(variable, pane, grid, left);
		}
	}

	private void addTextField(final Variable variable, Container pane, GridBagLayout grid, GridBagConstraints left) {
		addLabel(variable, pane, grid, left);

		JComponent field;
		Format inputFormat = getInputFormat(variable);
		// The date formats from getInputFormat are SimpleDateFormat instances in the standard JDK,
		// so DATE, TIME and TIMESTAMP variables get a spinner rather than a text field.
		if (inputFormat instanceof SimpleDateFormat) {
			SpinnerDateModel spinnerDateModel = new SpinnerDateModel();
			final JSpinner spinner = new JSpinner(spinnerDateModel);
			spinner.setEditor(new JSpinner.DateEditor(spinner, ((SimpleDateFormat)inputFormat).toLocalizedPattern()));
			Object value = variable.getValue();
			// A missing value is replaced by the current date and also written back, so the model
			// holds the date the spinner shows even if the user never touches it.
			if (variable.getValue() == null) {
				value = new Date();
				variable.setValue(value);
			}
			spinner.setValue(value);
			spinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				variable.setValue(spinner.getValue());
			}});
			field = spinner;
		}
		else {
			final JFormattedTextField textField = new JFormattedTextField(inputFormat);
			Object value = variable.getValue();
			if (inputFormat instanceof DateFormat && variable.getValue() == null) {
				value = new Date();
				variable.setValue(value);
			}
			textField.setValue(value);
			textField.setColumns(28);
			// Lets each valid keystroke commit at once, so the "value" property, and with it the
			// variable, updates while typing instead of only on focus loss or Enter.
			if (textField.getFormatter() instanceof DefaultFormatter) {
				DefaultFormatter formatter = (DefaultFormatter)textField.getFormatter();
				formatter.setCommitsOnValidEdit(true);
				String type = variable.getVariableDataType();
				// Sets the class of committed values, so for example DECIMAL text is committed as
				// a BigDecimal and INTEGER text as an Integer.
				if ("DECIMAL".equals(type)) {
					formatter.setValueClass(BigDecimal.class);
				}
				else if ("DOUBLE".equals(type)) {
					formatter.setValueClass(Double.class);
				}
				else if ("FLOAT".equals(type)) {
					formatter.setValueClass(Float.class);
				}
				else if ("NUMERIC".equals(type)) {
					formatter.setValueClass(Number.class);
				}
				else if ("BIG_INTEGER".equals(type)) {
					formatter.setValueClass(Long.class);
				}
				else if ("INTEGER".equals(type)) {
					formatter.setValueClass(Integer.class);
				}
				else if ("SMALL_INTEGER".equals(type)) {
					formatter.setValueClass(Short.class);
				}
				else if ("TINY_INTEGER".equals(type)) {
					formatter.setValueClass(Byte.class);
				}
			}
			textField.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					if (evt.getPropertyName().equals("value")) {
						variable.setValue(evt.getNewValue());
					}
				}});
			field = textField;
		}

		addComponent(pane, grid, left, field, variable.getHelpText());
	}

	/**
	 * Maps the variable's data type to a default-locale parser. The four fractional types get a
	 * number format, and the four integer types get an integer format. DATE, TIME and TIMESTAMP
	 * get the matching date format, and every other type gets null.
	 */
	public Format getInputFormat(Variable variable) {
		variable.getFormatPattern();
		String type = variable.getVariableDataType();
		if ("DECIMAL".equals(type)) {
			return NumberFormat.getNumberInstance();
		}
		else if ("DOUBLE".equals(type)) {
			return NumberFormat.getNumberInstance();
		}
		else if ("FLOAT".equals(type)) {
			return NumberFormat.getNumberInstance();
		}
		else if ("NUMERIC".equals(type)) {
			return NumberFormat.getNumberInstance();
		}
		else if ("BIG_INTEGER".equals(type)) {
			return NumberFormat.getIntegerInstance();
		}
		else if ("INTEGER".equals(type)) {
			return NumberFormat.getIntegerInstance();
		}
		else if ("SMALL_INTEGER".equals(type)) {
			return NumberFormat.getIntegerInstance();
		}
		else if ("TINY_INTEGER".equals(type)) {
			return NumberFormat.getIntegerInstance();
		}
		else if ("DATE".equals(type)) {
			return DateFormat.getDateInstance();
		}
		else if ("TIME".equals(type)) {
			return DateFormat.getTimeInstance();
		}
		else if ("TIMESTAMP".equals(type)) {
			return DateFormat.getDateTimeInstance();
		}
		else if ("BOOLEAN".equals(type)) {
			return null;
		}
		else if ("FIXED_LENGTH_STRING".equals(type)) {
			return null;
		}
		else if ("VARIABLE_LENGTH_STRING".equals(type)) {
			return null;
		}
		else {
			return null;
		}
	}

	private void addComboBox(final Variable variable, Container pane, GridBagLayout grid, GridBagConstraints left) {
		addLabel(variable, pane, grid, left);

		final JComboBox comboBox = new JComboBox<>();
		comboBox.setModel(new PromptComboBoxModel(variable));
		// The enabled state is set once, from whether the variable's prerequisites are met when
		// the dialog is built.
		comboBox.setEnabled(variable.prerequisitesMet());
		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Fires on each selection, and on edits when the box is editable, copying the
				// chosen item into the variable.
				variable.setValue(comboBox.getSelectedItem());
			}
		});
		comboBox.setEditable(variable.isEditable());
		addComponent(pane, grid, left, comboBox, variable.getHelpText());
	}

	/**
	 * Places the component at the current row, then moves the shared row counter down, so the next
	 * component lands on the row below. A null tool tip leaves the component without one.
	 */
	private void addComponent(Container pane, GridBagLayout grid, GridBagConstraints left, JComponent component, String toolTip) {
		grid.setConstraints(component, left);
		left.gridy++;
		pane.add(component);
		if(toolTip!=null){
			component.setToolTipText(toolTip);
		}
	}

	private void addCheckBox(final Variable variable, Container pane, GridBagLayout grid, GridBagConstraints left) {
		JCheckBox checkBox = new JCheckBox(variable.getLabelText());
		// The box starts checked only when the value is Boolean.TRUE; null or any other value
		// leaves it unchecked.
		checkBox.setSelected(Boolean.TRUE.equals(variable.getValue()));
		checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() instanceof JCheckBox) { // paranoid strategy
					variable.setValue(((JCheckBox) e.getSource()).isSelected() );
				}
			}
		});
		addComponent(pane, grid, left, checkBox, variable.getHelpText());
	}

	private void addRadioButtons(final Variable variable, final Container pane, final GridBagLayout grid, final GridBagConstraints left) {
		// Putting every button for this variable into one ButtonGroup keeps at most one of them
		// selected.
		ButtonGroup group = new ButtonGroup();
		addLabel(variable, pane, grid, left);
		for (ValueDescription desc : variable.getSelectionValues()) {
			addRadioButton(pane, grid, left, group, variable, desc.getDescription(), desc.getValue());
		}
	}

	private void addLabel(Variable variable, Container pane, GridBagLayout grid, GridBagConstraints left) {

		String labelText = variable.getLabelText();
		// A required variable's label becomes HTML with a red asterisk after the text.
		if (variable.isRequired()) {
			labelText = new StringBuilder("<html>").
					append(labelText).
					append("<span style=\"color: red;\">*</span></html>").
					toString();
		}

		JLabel label = new JLabel(labelText);
		Insets insets = left.insets;
		// Swaps in extra space above and below the label only, then restores the caller's insets
		// so the control below keeps its own spacing.
		left.insets = new Insets(10, 0, 6, 0);
		addComponent(pane, grid, left, label, variable.getHelpText());
		left.insets = insets;
	}

	private void addRadioButton(Container pane, final GridBagLayout grid, final GridBagConstraints left,
			ButtonGroup group, final Variable variable, String title, final String value) {
		// A choice with no description shows its raw value instead.
		if (title == null) {
			title = value;
		}
		JRadioButton button = new JRadioButton(title);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				variable.setValue(value);
			}
		});
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The starting selection comes from the variable's default value, not its current value,
		// and value must be non-null.
		button.setSelected(value.equals(variable.getDefaultValue()));
		group.add(button);

		addComponent(pane, grid, left, button, variable.getHelpText());
	}

	private JPanel buildButtonPanel() {
		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();
		cons.gridx = 0;
		cons.gridy = 0;
		// The weighted empty spacer in column 0 takes all spare width, which pushes the buttons to
		// the right edge.
		cons.weightx = 1;
		cons.fill = GridBagConstraints.NONE;
		cons.insets = new Insets(4, 2, 4, 2);

		JPanel buttonPanel = new JPanel(grid);

		JPanel spacer = new JPanel();
		grid.setConstraints(spacer, cons);
		buttonPanel.add(spacer);

		cons.gridx++;
		cons.weightx = 0;
		cons.fill = GridBagConstraints.NONE;
		cons.anchor = GridBagConstraints.EAST;

		cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			cancelButtonAction();
			}
		});

		AbstractAction helpAction = HelpUtil.getHelpButtonAction(helper, HELP_ID);
		helpButton = new JButton(helpAction);
		HelpUtil.addHelpKeyStroke(getRootPane(), helpAction);


		okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// completed has to be set before closing, because a modal caller resumes as soon
				// as the dialog is hidden.
				completed = true;
				cancelButtonAction();
			}
		});
		okButton.setEnabled(model.okToProceed());
		// OK is rechecked on every model change, so it turns on only while every variable reports
		// okToProceed.
		model.addModelChangeListener(new ModelChangeListener() {
			public void modelChanged(ModelChangeEvent event) {
				okButton.setEnabled(model.okToProceed());
			}
		});

		grid.setConstraints(okButton, cons);
		buttonPanel.add(okButton);

		cons.gridx++;
		grid.setConstraints(cancelButton, cons);
		buttonPanel.add(cancelButton);

		cons.gridx++;
		grid.setConstraints(helpButton, cons);
		buttonPanel.add(helpButton);

		return buttonPanel;
	}

	private void cancelButtonAction() {
		setVisible(false);
		dispose();
	}
}
