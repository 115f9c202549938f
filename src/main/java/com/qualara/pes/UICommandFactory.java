package com.qualara.pes;

import com.qualara.pes.util.locale.UILocale;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The commands that the repository dialogs share. For now it holds the error message that the
 * connection dialogs show.
 */
public class UICommandFactory
{
	private static final UICommandFactory instance = new UICommandFactory();

	private UICommandFactory()
	{
	}

	public static UICommandFactory getInstance()
	{
		return instance;
	}

	/**
	 * Shows a repository error message over the given component.
	 */
	public void showRepositoryErrorDialog(Component parent, String message)
	{
		JOptionPane.showMessageDialog(parent, message, UILocale.getLabel("ErrorMessage"), JOptionPane.ERROR_MESSAGE);
	}
}
