/*
 * Asks for the text of a new label in a modal dialog whose OK button is enabled only while the
 * field holds non-blank text. The dialog listens to the field's document, so every insert, remove
 * or change runs updateButtonStatus. It replaces setOthersAtEnd to bind Escape to escapeAction and
 * fix the dialog's size, and it builds a single-column layout with the label, the field and the
 * button panel.
 */
package com.qualara.pes.ui.dialog;

import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.locale.UILocale;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AddLabelDialog
	extends BaseOptionDialog
	implements DocumentListener
{
	

	private JTextField textField;

	/**
	 * Creates a modal AddLabelDialog with the specified Frame as its owner.
	 * 
	 */
	public AddLabelDialog(Frame parent)
	{
		super(parent, "", true, 0, 1, null, null);

		setTitle(UILocale.getLabel("AddLabelDialog.title"));
		setBasePanel(createContentPanel());

		setOthersAtEnd();
	}

	/**
	 * Called by the constructor after setBasePanel, so the root pane already exists when the
	 * Escape key is bound.
	 */
	protected void setOthersAtEnd()
	{
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		setResizable(false);
	}
	
	public JPanel createContentPanel()
	{
		JPanel controlPanel = new JPanel();
		controlPanel.setLayout(new GridBagLayout());

		// The help button is hidden, even though getHelpID and getDialogHelpID still return
		// values.
		getButtonPanel().getHelpButton().setVisible(false);

		textField = new JTextField(10);
		textField.addActionListener(this);
		textField.getDocument().addDocumentListener(this);
		// The field starts out empty, so OK starts disabled to match what updateButtonStatus would
		// decide.
		getButtonPanel().getOkButton().setEnabled(false);

		// Each row takes y and then increments it: the label goes in row 0, the field in row 1 and
		// the buttons in row 2.
		int y = 0;

		JLabel label = new JLabel(UILocale.getLabel("AddLabelDialog.label"));
		LayoutHelper.addUsingGBL(controlPanel, label, 0, y++, 1, 1, 0.0, 1.0, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(5, 5, 0, 5));
		LayoutHelper.addUsingGBL(controlPanel, textField, 0, y++, 1, 1, 1.0, 1.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 5, 0, 5));
		LayoutHelper.addUsingGBL(controlPanel, getButtonPanel(), 0, y++, 1, 1, 0.0, 1.0, GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(5, 5, 5, 5));
		return controlPanel;
	}

	// core interface DocumentListener:
	public void changedUpdate(DocumentEvent e)
	{
		updateButtonStatus();
	}

	// core interface DocumentListener:
	public void insertUpdate(DocumentEvent e)
	{
		updateButtonStatus();
	}

	// core interface DocumentListener:
	public void removeUpdate(DocumentEvent e)
	{
		updateButtonStatus();
	}

	public void updateButtonStatus()
	{
		// The text is trimmed before checking its length, so "   " disables OK, while " a "
		// enables it.
		if (textField.getText().trim().length() > 0)
		{
			getButtonPanel().getOkButton().setEnabled(true);
		}
		else
		{
			getButtonPanel().getOkButton().setEnabled(false);
		}
	}

	/**
	 * Gets the text that the user entered for this new label.
	 * 
	 * @return the specified text
	 */
	public String getNewLabelText()
	{
		// Returns the text untrimmed, so " a " comes back with its spaces.
		return textField.getText();	
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.qualara.pes.ui.dialog.BaseOptionDialog#getHelpID()
	 */
	public int getHelpID()
	{
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.pes.ui.dialog.BaseOptionDialog#getDialogHelpID()
	 */
	public String getDialogHelpID()
	{
		return "idh_webhelp_pes_store";
	}

}
