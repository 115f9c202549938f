/*
 * Lets the user browse credential definitions in a tree above a details panel and return the one
 * shown. The superclass constructor requests the browse and details components and the button
 * actions; the tree is built with the details panel, so both use one instance. OK stores the
 * displayed definition as the selection and closes the browser, Cancel closes it with no
 * selection, and New opens a CredentialCreationDialog and adds its result to the tree.
 */
package com.qualara.configbrowsers.dialogs;

import com.qualara.configbrowsers.resources.AbstractConfigDefinitionResource;
import com.qualara.configbrowsers.resources.CredentialDefinitionResources;
import com.qualara.configbrowsers.ui.CredentialDefinitionDetailsPanel;
import com.qualara.configbrowsers.ui.CredentialDefinitionTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;

public class CredentialDefinitionBrowser
		extends AbstractConfigurationBrowser {
		/**
		 * Static because the constructors call it while building the argument to super, before the
		 * instance exists.
		 */
		private static CredentialDefinitionResources myResource() {
		return CredentialDefinitionResources.getInstance(null);
	}
	CredentialDefinitionDetailsPanel detailPane = null;
	CredentialDefinitionTree          browsePane = null;
	public CredentialDefinitionBrowser(JFrame frame) {
		super(frame,myResource().getText("browse.dialog.title"));
	}
	public CredentialDefinitionBrowser() {
		super(myResource().getText("browse.dialog.title"));
	}
	protected JComponent getBrowseComponent() {
		// Created on first request; this calls getDetailsComponent first, so later calls from the
		// superclass reuse the same details panel.
		if ( browsePane == null )
			browsePane = new CredentialDefinitionTree(this,(CredentialDefinitionDetailsPanel)getDetailsComponent());
		return browsePane;
	}
	protected JComponent getDetailsComponent() {
		if ( detailPane == null )
			detailPane = new CredentialDefinitionDetailsPanel(this);
		return detailPane;
	}
	protected AbstractConfigDefinitionResource getResources() {
		return myResource();
	}
	protected Action getOkButtonAction() {
		return new OkAction();
	}
	protected Action getCancelButtonAction() {
		return new CancelAction();
	}
	protected Action getNewConfig1ButtonAction() {
		return new NewCredentialAction();
	}
	protected Action getNewConfig2ButtonAction() {
		// Returning null makes the superclass leave out a second creation button.
		return null;
	}

	public static void main (String [] args) {
		new CredentialDefinitionBrowser();
	}

	class OkAction extends AbstractAction {
		public OkAction() {
			getResources().setActionResources(this, "ok.action");
			// Starts disabled; the superclass also binds Enter to this action.
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			// Takes the definition currently shown in the details panel; after dispose, callers
			// read it through getSelected.
			setSelected(detailPane.getDisplayed().getCredentialDefinition());
			getMe().dispose();
		}

	}
	class CancelAction extends AbstractAction {
		public CancelAction() {
			getResources().setActionResources(this, "cancel.action");
		}
		public void actionPerformed(ActionEvent e) {
			// Closes without setting a selection, so getSelected stays null.
			getMe().dispose();
		}
	}
	class NewCredentialAction extends AbstractAction {
		public NewCredentialAction() {
			getResources().setActionResources(this, "newcredential.action");
		}
		public void actionPerformed(ActionEvent event) {
			// The creation dialog's constructor returns only after it closes, so getCreated is
			// non-null only after a successful create; getCreatedIn is null when the credential
			// went straight to the repository.
			CredentialCreationDialog ccd = new CredentialCreationDialog();
			if (ccd.getCreated() != null) {
				CredentialDefinitionBrowser me = (CredentialDefinitionBrowser)getMe();
				me.browsePane.addCredential(ccd.getCreatedIn(), ccd.getCreated());
			}
		}
	}
}
