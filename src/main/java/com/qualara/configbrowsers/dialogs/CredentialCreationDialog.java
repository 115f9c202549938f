/*
 * Collects a new credential (domain, name, user and the password twice) in a modal form and stores
 * it in the repository. createInputPanel builds the fields while the superclass constructor runs,
 * and Finish calls doFinishAction. That method checks the input with checkValues, builds a
 * CredentialDefinition and adds it to the chosen domain, or directly to the repository when the
 * selection is not a RepositoryDomain. On success the result and its domain are kept in created
 * and createdIn, and the dialog is disposed, which lets the constructor return so callers can read
 * them.
 */
package com.qualara.configbrowsers.dialogs;

import com.qualara.configbrowsers.models.DomainComboBoxModel;
import com.qualara.configbrowsers.resources.AddCredentialDefinitionResources;
import com.qualara.configbrowsers.utils.ConfigBrowserUtils;
import com.qualara.repository.client.application.CredentialDefinition;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryCredentialDefinition;
import com.qualara.repository.client.application.RepositoryDomain;
import com.qualara.repository.client.application.RepositoryServerException;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class CredentialCreationDialog
	extends AbstractConfigCreationDialog {
	private JComboBox domainField = null;
	private JTextField nameField = null;
	private JTextField userField = null;
	private JPasswordField passwordField = null;
	private JPasswordField confirmationPasswordField = null;
	/**
	 * Has no initializer on purpose: initializers run only after the superclass constructor
	 * returns, and that happens once the dialog has closed, so an initializer here would wipe the
	 * stored result.
	 */
	private RepositoryCredentialDefinition created;
	private RepositoryDomain createdIn;
	/**
	 * No owner window; the superclass still makes the dialog modal.
	 */
	public CredentialCreationDialog() {
		super(
				AddCredentialDefinitionResources.getInstance(null),
				"addcredentials");
	}
	public CredentialCreationDialog(Frame owner) {
		super(
				AddCredentialDefinitionResources.getInstance(null),
				owner,
				"addcredentials");
	}
	protected void doFinishAction() {
		boolean success = checkValues();
		if ( success ) {
			CredentialDefinition credDef = new CredentialDefinition();
			Object selected = getDomainField().getSelectedItem();
			// Any selection that is not a RepositoryDomain leaves domain null, which sends
			// creation to the repository itself.
			RepositoryDomain domain =  (selected instanceof RepositoryDomain)?(RepositoryDomain)selected:null;

			credDef.setDefinitionName(getNameField().getText());
			// The password characters are copied into a String for the definition.
			credDef.setPassword(new String(getPasswordField().getPassword()));
			credDef.setUserName(getUserField().getText());
			RepositoryCredentialDefinition rcd = null;
	        Repository rep = ConfigBrowserUtils.getRepository();
			try {
				if ( domain != null )
					rcd = domain.addRepositoryCredentialDefinition(credDef);
				else
					rcd = rep.createCredentialDefinition(credDef);
			}
			catch(RepositoryServerException e) {
				ErrorMessage errMessage = new ErrorMessage(
						this, getResource().getText("repository.error"));
				errMessage.addError(e.getLocalizedMessage());
				errMessage.display();
			}
			// Only a successful create records the result and closes; dispose lets the blocked
			// constructor return.
			if ( rcd != null ) {
				setCreated(rcd);
				setCreatedIn(domain);
				dispose();
			}
		}
	}
	public RepositoryCredentialDefinition getCreated() {
		return created;
	}
	public void setCreated(RepositoryCredentialDefinition created) {
		this.created = created;
	}
	protected JPanel createInputPanel() {
		DomainComboBoxModel dcm = new DomainComboBoxModel(
                ConfigBrowserUtils.getRepository());
		domainField = new JComboBox(dcm);
		// The combo box model also serves as its cell renderer.
		domainField.setRenderer(dcm);
		domainField.setBackground(Color.WHITE);
		nameField = new JTextField(25);
		userField = new JTextField(25);
		passwordField = new JPasswordField(25);
		confirmationPasswordField = new JPasswordField(25);
		JLabel domain = makeLabel("credentialdomain", getDomainField());
		JLabel name = makeLabel("credentialname", getNameField());
		JLabel user = makeLabel("credentialuser", getUserField());
		JLabel pass = makeLabel("credentialpassword", getPasswordField());
		JLabel confPass = makeLabel(
						"credentialconfirmpassword",
						getConfirmationPasswordField());
		JPanel inputPanel = new JPanel(new GridBagLayout());
		// Each label uses the same third argument as its field, with 0 as the fourth argument for
		// the label and 1 for the field, giving five label-field pairs.
		addGridComponent(inputPanel, domain, 0, 0);
		addGridComponent(inputPanel, getDomainField(), 0, 1);
		addGridComponent(inputPanel, name, 1, 0);
		addGridComponent(inputPanel, getNameField(), 1, 1);
		addGridComponent(inputPanel, user, 2, 0);
		addGridComponent(inputPanel,getUserField(), 2, 1);
		addGridComponent(inputPanel, pass, 3, 0);
		addGridComponent(inputPanel, getPasswordField(), 3, 1);
		addGridComponent(inputPanel, confPass, 4, 0);
		addGridComponent(inputPanel, getConfirmationPasswordField(), 4, 1);
		return inputPanel;
	}

	/**
	 * Collects every failed check into one message rather than stopping at the first; for example,
	 * an empty name plus a confirmation that differs from a non-empty password gives two lines,
	 * one for the missing name and one for the mismatch.
	 */
	private boolean checkValues() {
		ErrorMessage errMessage = new ErrorMessage(this, getText("addcredentials.errordialog"));
		if ( getDomainName().length() == 0 )
			errMessage.addError(getMessage("create.credentials.domain.none"));
		if ( getNameField().getText().length() == 0 )
			errMessage.addError(getMessage("create.credentials.name.none"));
		if ( getUserField().getText().length() == 0 )
			errMessage.addError(getMessage("create.credentials.user.none"));
		char [] passValue = getPasswordField().getPassword();
		char [] confPassValue = getConfirmationPasswordField().getPassword();

		if ( passValue.length == 0 )
			errMessage.addError(getMessage("create.credentials.password.none"));
		if ( confPassValue.length == 0 )
			errMessage.addError(
					getMessage("create.credentials.confirmationpassword.none"));
		// The match is checked only when both fields are filled, so an empty field reports only
		// its own "none" message.
		if ( passValue.length > 0 && confPassValue.length > 0 ) {
			if ( !Arrays.equals(passValue, confPassValue) )
				errMessage.addError(getMessage("create.credentials.password.nomatch"));
		}
		// display returns true when it showed errors, so this returns true only when every check
		// passed.
		return !errMessage.display();
	}

	public RepositoryDomain getCreatedIn() {
		return createdIn;
	}

	public void setCreatedIn(RepositoryDomain createdIn) {
		this.createdIn = createdIn;
	}

	public JPasswordField getConfirmationPasswordField() {
		return confirmationPasswordField;
	}

	public JComboBox getDomainField() {
		return domainField;
	}
	/**
	 * Returns "" when nothing is selected, the domain's title value for a RepositoryDomain, and
	 * otherwise the item's toString; checkValues treats "" as no domain chosen.
	 */
	public String getDomainName() {
		Object object = getDomainField().getSelectedItem();
		if ( object == null )
			return "";
		return ( object instanceof RepositoryDomain )?
					((RepositoryDomain)object).getDomain().getTitle().getValue():
					object.toString();
	}
	public JTextField getNameField() {
		return nameField;
	}

	public JPasswordField getPasswordField() {
		return passwordField;
	}

	public JTextField getUserField() {
		return userField;
	}
	/*
	 * For testing
	 */
	public static void main(String [] args) {
		// Opens the dialog with no owner and returns once it is closed.
		new CredentialCreationDialog();
	}
}
