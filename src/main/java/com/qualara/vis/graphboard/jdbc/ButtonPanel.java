/*
 * Builds the right-aligned OK, Cancel and Help row for the database dialog and drives the shared
 * DatabaseSourceBuilder from it. OK first clears the builder's spec, then checks that a URL and
 * then SQL are present, and calls finish on the builder. It then builds a
 * DatabaseSourceSpecification and stores it on the builder only if opening that source succeeds.
 * On failure, a Yes/No dialog either reopens the builder's dialog or leaves the spec cleared.
 * Cancel clears the spec and finishes the builder.
 */
package com.qualara.vis.graphboard.jdbc;

import com.qualara.pes.help.HelpUtil;
import com.qualara.pes.help.Helper;
import com.qualara.vis.Credentials;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.GraphboardInternationalization;
import com.qualara.vis.graphboard.errors.GraphboardErrorHandler;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.model.data.source.Sources;
import com.qualara.vis.specification.data.DatabaseSourceSpecification;

import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * ! This is the bottom of the Graphboard Database dialog with ok / cancel /
 * help
 */
public class ButtonPanel extends JPanel {
	private JButton okButton;

	/**
	 * Shared with the listeners below; both buttons read from it and write their result back to
	 * it.
	 */
	private final DatabaseSourceBuilder builder;

	private AbstractAction cancelAction;
	
	public ButtonPanel(final DatabaseSourceBuilder builder, final Helper helper, String helpKey) {
		this.builder = builder;
		FlowLayout layout = new FlowLayout();
		layout.setAlignment(FlowLayout.RIGHT);
		this.setLayout(layout);
		okButton = new JButton(GraphboardInternationalization.getLocalizedMessage("ok"));
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				/* Check that a URL and SQL were entered,
				 * then check that the database can be read with the credentials.
				 * On failure, offer to return to showDialog().
				 */
				builder.setDbSpec(null);

				// Each branch below fills this with a localized "input" prefix plus the missing
				// field's label, or with the failure text.
				String error;
				if (builder.getUrl() == null) {
					error = JDBCInternationalization.UiBundle.getString("input") + " " + JDBCInternationalization.UiBundle.getString("url");					
					showMessage(error, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
				}
				else {
					if (builder.getSql() == null) {
						error = JDBCInternationalization.UiBundle.getString("input") + " " + JDBCInternationalization.UiBundle.getString("sqltitle");
						showMessage(error, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
					} else {
						// Runs only once both the URL and the SQL are non-null, so a missing field
						// leaves the builder unfinished and the dialog open.
						builder.finish();
						DatabaseSourceSpecification dbSpec = new DatabaseSourceSpecification();
						dbSpec.setDriver(builder.getDriver());
						dbSpec.setUrl(builder.getUrl());
						dbSpec.setQuery(builder.getSql());
						Credentials creds = builder.getGraphboard().getCredentials();
						// A try:catch for evaluating whether the properties are valid
						try {
							// The result is discarded: the call only tests the spec with the
							// graphboard's credentials, and a VisualizationException skips the
							// store on the next line.
							Sources.makeDatabase(dbSpec, creds).size();
							builder.setDbSpec(dbSpec, builder.getUser(), builder.getPwd());
						} catch (VisualizationException ex) {
							error = GraphboardErrorHandler.constructMessage(ex);						
							if (GraphboardPreferences.getBoolean("debug", false)) {
								ex.printStackTrace();
								}
							if (ex.getCause() != null) {
								// A cause's message goes on its own line after a colon, for
								// example "message:\r\ncause text", and the localized hint follows
								// on the next line.
								error = error + ":\r\n" +ex.getCause().getMessage();
							}
							error = error + "\r\n" + JDBCInternationalization.UiBundle.getString("errormessage");
							int answer = showMessage(error, JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION);
							// In a YES_NO_OPTION dialog 0 is YES_OPTION; No and closing the dialog
							// (CLOSED_OPTION, -1) both take the else branch.
							if (answer == 0){
								builder.showDialog();
							}
							else {
								builder.setDbSpec(null);
							}
						}
					}
				}
			}

			
		});
		JButton cancelButton = new JButton(GraphboardInternationalization.getLocalizedMessage("cancel"));
		// ? This button closes without an error.
		cancelAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Clearing before finish lets the caller tell a cancel from an accepted spec.
				builder.setDbSpec(null);
				builder.finish();
				
			}

		};
		cancelButton.addActionListener(cancelAction);

		JButton helpButton = new JButton(HelpUtil.getHelpButtonAction(helper, helpKey));

		this.add(okButton);
		this.add(cancelButton);
		this.add(helpButton);
		this.setFocusable(false);
	}

	/**
	 * createDialog gives a modal dialog, so setVisible blocks until the user answers; an Integer
	 * choice is returned as is, and any other or missing value maps to CLOSED_OPTION.
	 */
	private int showMessage(String error, int type, int option) throws HeadlessException {
		String title = JDBCInternationalization.UiBundle.getString("errordialogtitle");
		JOptionPane option1 = new JOptionPane(error, type, option);
		// The dialog is parented to the window holding this panel, so it opens over the database
		// dialog.
		JDialog dialog = option1.createDialog(this.getTopLevelAncestor(), title);
		dialog.setVisible(true);
	    Object selection = option1.getValue();
	    if (selection == null) {
	      return JOptionPane.CLOSED_OPTION;
	    }
	    if (selection instanceof Integer) {
	      return ((Integer)selection).intValue();
	    }
	    return JOptionPane.CLOSED_OPTION;
		
	}

	public JButton getOKButton() {
		return okButton;
	}

	/**
	 * Returns the same action the Cancel button runs, so other triggers get identical
	 * clear-and-finish behaviour.
	 */
	public AbstractAction getCancelAction() {
		return cancelAction;
	}

}
