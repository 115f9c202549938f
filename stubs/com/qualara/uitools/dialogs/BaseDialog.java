// Stand-in for the base dialog of the maker's shared UI library (not available): a dialog with a view panel, a row of command buttons, a resource bundle and a help topic.
package com.qualara.uitools.dialogs;

import com.qualara.uitools.help.HelpLauncher;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Dialog whose content is a view panel above a panel of command buttons. The constructor calls
 * init(), which subclasses extend to build their view (at that point their own fields are not yet
 * initialised). Texts, mnemonics and image names are read from the resource bundle given; F1
 * calls doHelp().
 */
public class BaseDialog extends JDialog
{
	protected JPanel mViewPanel;
	protected JPanel mCmdButtonPanel;
	protected ResourceBundle mResources;
	protected String mHelpKey;

	public BaseDialog(Frame owner, String title, boolean modal, ResourceBundle resources, String helpKey)
	{
		super(owner, title, modal);
		mResources = resources;
		mHelpKey = helpKey;
		init();
	}

	/**
	 * Builds the view panel and the command button panel, and binds F1 to doHelp().
	 */
	protected void init()
	{
		getContentPane().setLayout(new BorderLayout());
		mViewPanel = new JPanel(new GridBagLayout());
		getContentPane().add(mViewPanel, BorderLayout.CENTER);
		mCmdButtonPanel = setupCmdButtonPanel();
		getContentPane().add(mCmdButtonPanel, BorderLayout.SOUTH);
		getRootPane().registerKeyboardAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				doHelp();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * @return the panel for the command buttons, right-aligned by default
	 */
	protected JPanel setupCmdButtonPanel()
	{
		return new JPanel(new FlowLayout(FlowLayout.RIGHT));
	}

	public JPanel getViewPanel()
	{
		return mViewPanel;
	}

	/**
	 * Shows the help topic of the dialog, if it has one.
	 */
	public void doHelp()
	{
		if (mHelpKey != null)
		{
			HelpLauncher.showHelp(0, mHelpKey);
		}
	}

	/**
	 * @return the text at key, or null when the bundle has none
	 */
	public String getResString(String key)
	{
		Object value = getResObject(key);
		return (value instanceof String) ? (String) value : null;
	}

	/**
	 * @return the string array at key, or null when the bundle has none
	 */
	public String[] getResStringArray(String key)
	{
		Object value = getResObject(key);
		return (value instanceof String[]) ? (String[]) value : null;
	}

	/**
	 * @return the mnemonic key code at key, or null when the bundle has none
	 */
	public Integer getDlgAccessKey(String key)
	{
		Object value = getResObject(key);
		return (value instanceof Integer) ? (Integer) value : null;
	}

	/**
	 * @return the class-path resource whose name is stored at key, or null
	 */
	public URL getResImageURL(String key)
	{
		String name = getResString(key);
		return (name == null) ? null : BaseDialog.class.getClassLoader().getResource(name);
	}

	private Object getResObject(String key)
	{
		if (mResources == null)
		{
			return null;
		}
		try
		{
			return mResources.getObject(key);
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}
}
