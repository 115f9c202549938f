package com.qualara.pes.ui.dialog;

import com.qualara.pes.DebugWindow;
import com.qualara.pes.PESBrowser;
import com.qualara.pes.help.HelpFileMap;
import com.qualara.pes.ui.component.ButtonPanel;
import com.qualara.pes.util.WaitCursorHandler;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;
import com.qualara.uitools.help.HelpLauncher;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Base class for dialogs with a button panel (OK, Store, Retrieve, Continue, Paste, Cancel, Help).<br>
 */
public abstract class BaseOptionDialog extends JDialog implements ActionListener, HelpFileMap
{
	/* dialog type, selects the default button */
	private int  type = 0;

	private ButtonPanel buttonPanel;
	private JPanel basePanel;

	/* value set by the button that closed the dialog; 1 (cancel) until then */
	private int value = 1;

	/* Cursor handler for long running processes from this dialog */
	protected WaitCursorHandler waitHandler = null;

	/* Action run when Escape is pressed */
	protected Action escapeAction = null;

	/**
	 * Constructs the dialog with a button panel of the given type and the given base panel.
	 * 
	 * @param owner         parent frame for this dialog
	 * @param title         title of dialog
	 * @param modal         boolean, specifies if the dialog should be modal
	 * @param type          dialog type, passed to the button panel and used to pick the default button
	 * @param buttOrientation  orientation of the button panel
	 * @param basePanel     basePanel for this dialog, may be null
	 * @param helpListener  help button listener, may be null
	 */
	public BaseOptionDialog(	Frame owner, 
								String title, 
								boolean modal, 
								int type, 
								int buttOrientation, 
								JComponent basePanel, 
								ActionListener helpListener)
	{
		super(owner, title, modal);
		// Runs before DISPOSE_ON_CLOSE is set, so the button panel, key bindings and escape action
		// all exist before the dialog can be closed.
		init(basePanel, type, buttOrientation, helpListener);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
 
	/**
	 * Constructs the dialog with a button panel of the given type and the given base panel.
	 * 
	 * @param owner parent dialog for this dialog
	 * @param title title of dialog
	 * @param modal boolean, specifies if the dialog should be modal
	 * @param type dialog type, passed to the button panel and used to pick the default button
	 * @param buttOrientation orientation of the button panel
	 * @param basePanel base panel for this dialog, may be null
	 * @param helpListener  help button listener, may be null
	 */
	public BaseOptionDialog(	Dialog owner, 
								String title, 
								boolean modal, 
								int type, 
								int buttOrientation, 
								JComponent basePanel, 
								ActionListener helpListener)
	{
		super(owner, title, modal);
		init(basePanel, type, buttOrientation, helpListener);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/* binds Escape to the escape action and fixes the dialog size; called by subclasses once built */
	protected void setOthersAtEnd()
	{
		// Escape is bound here rather than in init, so the action stored in escapeAction at this
		// point is the one used; setting it to null afterwards does not unbind the key.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);

		// make the dialog not able to be resized
		setResizable(false);
	}

	private void init(JComponent basePanel, int type, int buttOrientation, ActionListener helpListener)
	{
		// the base panel goes in the center of a border layout
		getContentPane().setLayout(new BorderLayout());

		this.type = type;

		// setup the base panel
		setBasePanel(basePanel, false);

		// make the button panel
		buttonPanel = new ButtonPanel(type, buttOrientation, this, helpListener);

		// finally, add the base panel
		setBasePanel(basePanel, true);

		// Needs buttonPanel, so it must follow the ButtonPanel construction; any type other than 0
		// to 3 leaves the dialog with no default button.
		setDefaultButton(type);

		// register F1 for all dialogs
		KeyStroke helpKey = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);

		// if no help listener supply a simple one here
		if (helpListener == null)
		{
			// F1 calls onHelp, which needs waitHandler; the handler is created further down in
			// init, before any key can be pressed.
			getRootPane().registerKeyboardAction(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onHelp();
				}
			}, helpKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
		else
		{
			// otherwise, use the one passed in
			getRootPane().registerKeyboardAction(helpListener, helpKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
		}

		/* setup the cursor handler */
		waitHandler = WaitCursorHandler.createWaitCursorHandler(this);

		/*
		 * create and assign the actual escape action to a class level variable,
		 * so concrete classes may replace it.
		 */
		escapeAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				onCancel();
			}
		};

		/* trap the close button as well */
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				onCancel();
			}
		});

	}

	/**
	 * sets the default button for the rootpane of the dialog
	 * 
	 * @param type dialog type: 0 OK, 1 Store, 2 Retrieve, 3 Continue
	 */
	private void setDefaultButton(int type)
	{
		JRootPane rootPane = getRootPane();
		switch (type)
		{
			case 0 :
				// make the OK button the default button of the root pane
				rootPane.setDefaultButton(buttonPanel.getOkButton());
				break;
			case 1 :
				rootPane.setDefaultButton(buttonPanel.getStoreButton());
				break;
			case 2 :
				rootPane.setDefaultButton(buttonPanel.getRetrieveButton());
				break;
			case 3 :
				rootPane.setDefaultButton(buttonPanel.getContinueButton());
				break;
			default :
				break;
		}
	}

	/**
	 * @return Returns the waitHandler.
	 */
	public WaitCursorHandler getWaitHandler()
	{
		return waitHandler;
	}

	/**
	 * @return the button panel of this dialog
	 */
	public ButtonPanel getButtonPanel()
	{
		return buttonPanel;
	}

	/**
	 * Sets the value that the dialog will return before it is closed.
	 *
	 * @param value identifying which action the user performed to return from the dialog
	 */
	protected void setValue(int value)
	{
		this.value = value;
	}

	/**
	 * Returns the value set by the action which closed the dialog.
	 *
	 * @return int - 0 for OK/Store/Retrieve, 1 for cancel, 2 for paste, -1 if validation failed
	 */
	public int getValue()
	{
		return value;
	}

	/**
	 * Change the base panel after this dialog is constructed.
	 * 
	 * @param basePanel - the new basePanel for the dialog
	 */
	public void setBasePanel(JComponent basePanel)
	{
		setBasePanel(basePanel, true);
	}

	// adds the base panel and packs the dialog when addPanel is set
	private void setBasePanel(JComponent basePanel, boolean addPanel)
	{
		if (addPanel)
		{
			// add the base panel to the content pane
			if (basePanel != null)
			{
				getContentPane().add(basePanel, BorderLayout.CENTER);
				// The cast throws ClassCastException for a JComponent that is not a JPanel, after
				// the component has already been added.
				this.basePanel = (JPanel) basePanel;
			}
			// Packs even when basePanel is null, which resizes the dialog around the button panel
			// alone.
			pack();
		}
	}

	public JPanel getBasePanel()
	{
		return basePanel;
	}

	/**
	 * Remove the specified panel from this dialog
	 * 
	 * @param panel  the panel to remove from the dialog
	 */
	public void removePanel(JComponent panel)
	{
		if (panel != null)
		{
			getContentPane().remove(panel);
		}
		// Packs even when panel is null.
		pack();
	}

	/**
	 * Called to test if the dialog is correct.  This method should be
	 * overridden in each dialog to test the components on the
	 * dialog for valid data.
	 * 
	 * @param bool_pasting  boolean, specifies if called for pasting
	 * @return boolean, dialog valid
	 */
	public boolean isDialogValid(boolean bool_pasting)
	{
		return true;
	}

	/**
	 * Returns the type of this dialog.
	 * 
	 * @return type the dialog was constructed with
	 */
	public int getType_2()
	{
		return type;
	}

	/**
	 * Controls whether the paste button is visible
	 *
	 * @return void
	 */
	public void setPasteVisible(boolean visible)
	{
		buttonPanel.setPasteVisible(visible);
	}

	/**
	 * Determines if the paste button is visible
	 *
	 * @return boolean
	 */
	public boolean getPasteVisible()
	{
		return buttonPanel.getPasteButton().isVisible();
	}

	/**
	 * Centralised handler for OK/Cancel/Paste/Help/etc
	 *
	 * @param event the Action event identifying which button was pressed
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object clicked = event.getSource();
		// Compared by identity with the panel's buttons; a source that matches none of them is
		// ignored.
		if (clicked == buttonPanel.getOkButton())
			onOk();
		else if (clicked == buttonPanel.getStoreButton())
			onStore();
		else if (clicked == buttonPanel.getRetrieveButton())
			onRetrieve();
		else if (clicked == buttonPanel.getCancelButton())
			onCancel();
		else if (clicked == buttonPanel.getHelpButton())
			onHelp();
		else if (clicked == buttonPanel.getContinueButton())
			onOk();
		else if (clicked == buttonPanel.getPasteButton())
			onPaste();
	}

	/**
	 * Default behaviour - hides the dialog if it is valid.
	 */

	public void onOk()
	{
		// On failure the dialog stays open and value becomes -1, so a caller that reads getValue
		// before the dialog hides sees -1, not 1.
		if (isDialogValid(false) == true)
		{
			value = 0;
			setVisible(false);
		}
		else
		{
			value = -1;
		}
	}


	public void onStore()
	{
		if (isDialogValid(false) == true)
		{
			// Saves the browse folder only after validation passes and before the dialog hides.
			saveCurrentUserPath();
			setValue(0);
			setVisible(false);
		}
		else
		{
			setValue(-1);
		}
	}

	public void onRetrieve()
	{
		// Validation is passed the paste flag from isPasteForStoreRetrieve, which is false unless
		// a subclass overrides it.
		if (isDialogValid(isPasteForStoreRetrieve()) == true)
		{
			saveCurrentUserPath();
			setValue(0);
			setVisible(false);
		}
		else
		{
			setValue(-1);
		}
	}

	/**
	 * Default behaviour - hides the dialog.
	 */
	public void onCancel()
	{
		setValue(1);
		setVisible(false);
	}

	/**
	 * Default behaviour - stores the paste result and hides the dialog if it is valid
	 */
	public void onPaste()
	{
		if (isDialogValid(true))
		{
			value = 2;
			setVisible(false);
		}
		else
		{
			value = -1;
		}
	}

	/**
	 * Shows the help topic of this dialog.
	 *
	 * @return void
	 */
	public void onHelp()
	{

	    waitHandler.startWaitCursor();

	    // If showHelp throws, endWaitCursor is never reached and the wait cursor stays on.
	    HelpLauncher.showHelp(0, getDialogHelpID());

		waitHandler.endWaitCursor();
	}

	/**
	 * Returns the primary syntax delivered by the dialog.
	 * 
	 * @return null by default
	 */
	public String generatePrimarySyntax()
	{
		return null;
	}

	/**
	 * Returns the secondary syntax delivered by the dialog.
	 * 
	 * @return null by default
	 */
	public String generateSecondarySyntax()
	{
		return null;
	}

	/**
	 * Saves the current folder of a browse dialog as the recent path.
	 */
	private void saveCurrentUserPath()
	{
		// Only browse dialogs have a current folder; for all other dialogs this does nothing.
		if (this instanceof AbstractBrowseDialog) {
			try {
				String recentRetrievalFolder = ((AbstractBrowseDialog) this).getCurrentFolder().getFullPathName();
				PESBrowser.saveRecentPathSession(recentRetrievalFolder);
			}
			catch (RepositoryServerConnectionFailedException ex) {
				DebugWindow.printStackTrace(ex);
			}
		}
	}

	public boolean isPasteForStoreRetrieve()
	{
		return false;
	}

	// subclasses need to supply the context help id for each dialog
	public abstract int getHelpID();	

	/**
	 * Returns the help id for use with the help system for the current dialog.
	 * 
	 */
	public abstract String getDialogHelpID();

}
