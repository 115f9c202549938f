package com.qualara.configbrowsers.dialogs;

import com.qualara.configbrowsers.resources.AbstractConfigDefinitionResource;
import com.qualara.configbrowsers.utils.ConfigBrowserUtils;
import com.qualara.pes.util.ControlUtil;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.repository.client.application.Repository;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public abstract class AbstractConfigurationBrowser extends JDialog {
	private Object selected = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JButton newConfig1Button = null;
	private JButton newConfig2Button = null;
	/*
	 * Ensure constructor is not called directly
	 */
	protected AbstractConfigurationBrowser(
			String browserTitle) {
		// This form passes no owner to the JDialog.
		initWork(browserTitle);
	}
	/*
	 * Convenience method.
	 */
	public Repository getRepository() {
        return ConfigBrowserUtils.getRepository();
	}
	/*
	 * Callable only by subclasses. Browser is modal to provided frame.
	 */
	public AbstractConfigurationBrowser(JFrame frame, String title) {
		super(frame);
		initWork(title);
	}
	/*
	 * Get the button that closes the browser and returns the
	 * current selection, if any. It is the concrete class
	 * that will ensure the current selection is non-null.
	 */
	public JButton getOkButton() {
		return okButton;
	}
	/*
	 * Get the button that closes the browser and returns
	 * nothing.
	 */
	public JButton getCancelButton() {
		return cancelButton;
	}
	/*
	 * Convenience method to return self.
	 */
	protected AbstractConfigurationBrowser getMe() {
		return this;
	}
	/*
	 * Build a button panel usable by this dialog. May vary among
	 * concrete implentations because some concrete class may want
	 * more/less buttons.
	 */
	protected JPanel createButtonPanel() {

		// Both buttons must exist before initWork binds the keys; concrete actions must be
		// non-null.
		okButton = new JButton(getOkButtonAction());
		cancelButton = new JButton(getCancelButtonAction());
		Action action = getNewConfig1ButtonAction();
		// A null action leaves that optional button out of the left panel.
		if ( action!= null )
			newConfig1Button = new JButton(getNewConfig1ButtonAction());
		action = getNewConfig2ButtonAction();
		if ( action != null )
			newConfig2Button = new JButton(getNewConfig2ButtonAction());

		JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(leftPanel, BorderLayout.WEST);
		panel.add(rightPanel, BorderLayout.EAST);

		if ( newConfig1Button != null )
			leftPanel.add(newConfig1Button);
		if ( newConfig2Button != null )
			leftPanel.add(newConfig2Button);

		rightPanel.add(okButton);
		rightPanel.add(cancelButton);

		return panel;
	}
	/*
	 * Get the component for browse operations
	 */
	abstract protected JComponent getBrowseComponent();
	abstract protected JComponent getDetailsComponent();
	/*
	 * Get the browser resource bundle class.
	 */
	abstract protected AbstractConfigDefinitionResource getResources();
	abstract protected Action getOkButtonAction();
	abstract protected Action getCancelButtonAction();
	abstract protected Action getNewConfig1ButtonAction();
	abstract protected Action getNewConfig2ButtonAction();
	private void setContent() {
		getContentPane().setLayout(new GridBagLayout());
		// Rows 0 to 4 in order: browse tree, rule, details, rule, buttons.
		LayoutHelper.addUsingGBL(
				getContentPane(),
				getBrowseComponent(),
				0,0,
				1,1,
				1.0f, 1.0f,
				GridBagConstraints.BOTH,
				GridBagConstraints.NORTHWEST,
				new Insets(5,5,5,5));
		LayoutHelper.addUsingGBL(
				getContentPane(),
				createHorizontalRule(),
				0,1,
				1,1,
				1.0f, 1.0f,
				GridBagConstraints.BOTH,
				GridBagConstraints.NORTHWEST,
				new Insets(5,5,5,5));
		LayoutHelper.addUsingGBL(
				getContentPane(),
				getDetailsComponent(),
				0,2,
				1,1,
				1.0f, 1.0f,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST,
				new Insets(5,5,5,5));
		LayoutHelper.addUsingGBL(
				getContentPane(),
				createHorizontalRule(),
				0,3,
				1,1,
				1.0f, 1.0f,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST,
				new Insets(5,5,5,5));
		LayoutHelper.addUsingGBL(
				getContentPane(),
				createButtonPanel(),
				0,4,
				1,1,
				1.0f,1.0f,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST,
				new Insets(0,0,0,0));
		// fix the preferred width, keep the packed height
		JComponent comp = (JComponent)getContentPane();
		comp.setPreferredSize(
				new Dimension(
						getPreferredWidth(),
						(int)comp.getPreferredSize().getHeight()));
	}
	private JComponent createHorizontalRule() {
		return new JSeparator(SwingConstants.HORIZONTAL);
	}
	protected int getPreferredWidth() {
		return 400;
	}
	// initialize this dialog
	private void initWork(String title) {
		setTitle(title);
		// Layout must be built before pack so the fixed preferred width is used.
		setContent();
		pack();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setModal(true);

		//set up enter and escape key
		KeyStroke escapeKeyStroke =
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		KeyStroke enterKeyStroke =
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		// Escape and Enter are bound at window level, so they work whichever child has focus; the
		// button's action command is the map key.
		getRootPane()
			.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(escapeKeyStroke,
					getCancelButton().getActionCommand());

		getRootPane()
			.getActionMap()
			.put(getCancelButton().getActionCommand(),
					cancelButton.getAction());

		getRootPane()
			.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(enterKeyStroke,
					getOkButton().getActionCommand());

		// Enter runs the OK action even when it is disabled, since Action.actionPerformed is
		// called directly only if enabled per Swing's binding rules.
		getRootPane()
			.getActionMap()
			.put(getOkButton().getActionCommand(),
					okButton.getAction());

		setResizable(false);

		// The dialog is modal, so this call blocks until it is closed.
		ControlUtil.showDialogToFrontCenter(this, true);
	}
	/**
	 * Get the selection that was made. If this is non-null, the
	 * browse ended by OK. It's up
	 * to the calling client to figure out what was requested
	 * by evaluating the reference.
	 */
	public Object getSelected() {
		return selected;
	}

	/**
	 * A non-null value marks that the browse ended with OK.
	 */
	protected void setSelected(Object selected) {
		this.selected = selected;
	}
}
