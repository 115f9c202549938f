package com.qualara.pes.ui.dialog;

import com.qualara.pes.ui.component.FileVersionsPanel;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.RepositoryFileVersion;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog which allows the user to select 1 or more items version items. 
 */
public class FileVersionSelectionDialog extends BaseOptionDialog
{

	private FileVersionsPanel versionSelectorPanel;
	
	/**
	 * 
	 * Creates an instance of the dialog    
	 *
	 * @param owner - parent dialog with modality
	 * @param fileVersions - list of  RepositoryFileVersion instances to choose from
	 * @param defaultFileVersion - version to select by default
	 * @param multiSelect - whether to allow multiple versions to be selected
	 * @param outHelpListener - listener for help button
	 */
	public FileVersionSelectionDialog(Dialog owner, List fileVersions,
			RepositoryFileVersion defaultFileVersion, boolean multiSelect, ActionListener outHelpListener)
	{
		
		// Type 3 makes Continue the default button; the base panel is null here and is added later
		// in initialise.
		super(owner, UILocale.getLabel("FileVersionSelectionDialog.title"), true, 3, 0, null, outHelpListener); //$NON-NLS-1$
		// Puts the button panel on the east side; BaseOptionDialog does not add it to the content
		// pane itself.
		getContentPane().add(getButtonPanel(), BorderLayout.EAST);
		initialise(fileVersions, defaultFileVersion,multiSelect);
		// Runs before the dialog is shown, so this focus request may have no effect.
		getButtonPanel().getContinueButton().requestFocus();
		setOthersAtEnd();
		
	}

	private void initialise(List fileVersions,
			RepositoryFileVersion defaultFileVersion,boolean multiSelect) {
	
		versionSelectorPanel = new FileVersionsPanel(multiSelect,false,null);
		setBasePanel(versionSelectorPanel);
		
		// Disables Continue at construction; it is enabled again only when a selection event
		// reports at least one selected version.
		OKEnabledSelectionListener listener = new OKEnabledSelectionListener(false) {
			protected boolean shouldEnable() {
				return (versionSelectorPanel.getSelectedFileVersionCount()>0);
			}			
		};
		
		versionSelectorPanel.addVersionSelectListener(listener);
		// Listener is registered first, so selecting the default version can enable OK.
		versionSelectorPanel.setFileVersionList(fileVersions);
		versionSelectorPanel.selectFileVersion(defaultFileVersion);
		
	}
	
	/**
	 * Returns the selected version item by this dialog.  For multiple version selection,
	 * this will return the first selected version 
	 * @return the selected version
	 */
	public RepositoryFileVersion getSelectedFileVersion() {
		return versionSelectorPanel.getSelectedFileVersion();
	}
	
	/**
	 * Returns a list of version items selected by this dialog.
	 * @return the selected versions
	 */
	public List getSelectedFileVersions() {
		return versionSelectorPanel.getSelectedFileVersions();
	}
	
	/**
	 * Continue needs a chosen version.
	 */
	public boolean isDialogValid(boolean pasting)
	{
		return (versionSelectorPanel.getSelectedFileVersionCount()>0);
	}
	
	/**
	  * Listener that enables or disables the Continue button depending on the current selection.
	  */
	protected abstract class OKEnabledSelectionListener implements ListSelectionListener
	{
	 
	     public OKEnabledSelectionListener(boolean defaultState)
	     {
	    	 getButtonPanel().getContinueButton().setEnabled(defaultState);
	     }
	     
	     private void refresh()
	     {
	         getButtonPanel().getContinueButton().setEnabled(shouldEnable());
	     }
	     
	     /**
	      * Returns whether the OK button should be enabled
	      */
	     protected abstract boolean shouldEnable();
	     
	     public void valueChanged(ListSelectionEvent e)
	     {
	         // Skips the intermediate events of a drag so the button updates only once the
	         // selection has settled.
	         if(!e.getValueIsAdjusting()) 
	         {
	             refresh();
	         }
	     }
	}

	@Override
	public int getHelpID()
	{
		return 9243; 
	}

	@Override
	public String getDialogHelpID()
	{
		return "idh_webhelp_pes_versionselection"; //$NON-NLS-1$
	}
}
