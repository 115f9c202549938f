/*
 * Modal dialog for choosing one or more users or groups from a security provider. The constructor
 * opens a repository connection and loads the available providers into the combo box. A search,
 * started by the button or by Enter in the find field, asks the repository for principals that
 * match the selected provider and the find text. Each result is wrapped in a
 * PrincipalPermissionsHelper and listed. A selection listener keeps the OK button and the array
 * returned by getSelectedPrincipalPermissionsHelper in step with the list, and callers read that
 * array after the dialog closes.
 */
package com.qualara.pes.ui.dialog;

import com.qualara.pes.UICommandFactory;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.PrincipalPermissionsHelper;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.DefaultPrincipal;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryConnection;
import com.qualara.repository.client.application.RepositoryServerConnectionFailedException;
import com.qualara.security.schema.ProviderInfo;
import com.qualara.security.ws.core.ProviderInformation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.xml.rpc.ServiceException;

public class SelectUserOrGroupDialog extends BaseOptionDialog {

    private JPanel panel;
    private JLabel selectLabel;
    private JButton searchButton;
    private JList entityList;
    private DefaultListModel entityListModel = new DefaultListModel();
    private JScrollPane entityListScroller;
	private JComboBox providerPicker;
	private DefaultComboBoxModel providerPickerModel = new DefaultComboBoxModel();
    private JTextField findField;
    private JLabel findLabel;
    private Repository theRepository;
    /**
     * Null whenever no row is selected; otherwise rebuilt from the list's current selection after
     * each completed selection change.
     */
    private PrincipalPermissionsHelper[] selectedPrincipalPermissionsHelper;

    public SelectUserOrGroupDialog(JFrame parent, ActionListener helpListener, Repository repository) {
        super(parent, UILocale.getLabel("SelectUserOrGroupDialog.title"),
              true, 0, 1,
              null, helpListener);
        this.theRepository = repository;
        // Ended in the finally block below, so the wait cursor is cleared even when provider
        // loading fails and the constructor returns early.
        waitHandler.startWaitCursor();
        initGUI();
        // initGUI must run first because it creates panel; without it a null component would be
        // added here.
        getContentPane().setLayout(new GridBagLayout());
        LayoutHelper.addUsingGBL(getContentPane(), panel, 0, 0, 1, 1, 1.0, 1.0,
                                 GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
                                 new Insets(0, 0, 0, 0));
        LayoutHelper.addUsingGBL(getContentPane(), getButtonPanel(), 0, 1,
                                 1, 1, 0.0, 0.0,
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST,
                                 new Insets(0, 0, 0, 0));
        setPreferredSize(new Dimension(437, 297));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Stays disabled until the selection listener sees at least one selected row.
        getButtonPanel().getOkButton().setEnabled(false);
		try {
   			// A separate connection built from the repository's descriptor, used here only to read
   			// provider information.
   			RepositoryConnection rc = new RepositoryConnection(theRepository.getRepositoryConnectionDescriptor());
			ProviderInformation pi = rc.getProviderInformation();

			ProviderInfo[] infos = pi.getProviders();
			
			// Providers keep the server's order; DefaultComboBoxModel selects the first element
			// added, so that provider is searched by default, and with zero providers the combo
			// stays empty and searches do nothing.
			for (int i=0;i<infos.length;i++){
				providerPickerModel.addElement(new ProviderInfoWrapper(infos[i]));
			}
			
		} catch (RemoteException e) {
			// The failure is reported and construction ends, leaving the provider combo empty or
			// partly filled.
			UICommandFactory.getInstance().showRepositoryErrorDialog(this, e.getLocalizedMessage());
			e.printStackTrace();
			return;
		} catch (MalformedURLException e) {
			UICommandFactory.getInstance().showRepositoryErrorDialog(this, e.getLocalizedMessage());
			e.printStackTrace();
			return;
		} catch (ServiceException e) {
			UICommandFactory.getInstance().showRepositoryErrorDialog(this, e.getLocalizedMessage());
			e.printStackTrace();
			return;
		}
		finally {
	        waitHandler.endWaitCursor();
		}

    }

    private void initGUI() {
        panel = new JPanel();
        GridBagLayout panelLayout = new GridBagLayout();
        panel.setLayout(panelLayout);
        panel.setSize(400, 300);
        selectLabel = new JLabel();
        selectLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        selectLabel.setText(UILocale.getLabel("SelectUserOrGroupDialog.select"));
        LayoutHelper.addUsingGBL(panel, selectLabel, 0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                new Insets(5, 5, 0, 0));

        providerPicker = new JComboBox();
        providerPicker.setModel(providerPickerModel);
        // Spans columns 1 to 3 so it lines up with the two-column find field plus the search
        // button's column.
        LayoutHelper.addUsingGBL(panel, providerPicker, 1, 0, 3, 1, 1.0, 0.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                new Insets(5, 5, 0, 5));

        findLabel = new JLabel();
        findLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        findLabel.setText(UILocale.getLabel("SelectUserOrGroupDialog.find"));
        LayoutHelper.addUsingGBL(panel, findLabel, 0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                new Insets(5, 5, 0, 0));

        findField = new JTextField();
        LayoutHelper.addUsingGBL(panel, findField, 1, 1, 2, 1, 0.5, 0.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                new Insets(5, 5, 0, 0));
        // Enter in the find field runs the same search as the button.
        findField.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        searchButtonAction();
                    }
                }
            });

        searchButton = new JButton();
        searchButton.setText(UILocale.getLabel("SelectUserOrGroupDialog.search"));
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               searchButtonAction();
            }
        });
        LayoutHelper.addUsingGBL(panel, searchButton, 3, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                new Insets(5, 5, 0, 5));

        entityListScroller = new JScrollPane();
        entityList = new JList();

        entityListScroller.setViewportView(entityList);
        entityList.setModel(entityListModel);
        entityList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
            	// Intermediate events while the user is still dragging a selection are ignored;
            	// only the final state updates OK and the array.
            	if ( ! e.getValueIsAdjusting() ) {
            		if ( entityList.getSelectedIndex() == -1 ) {
            			getButtonPanel().getOkButton().setEnabled(false);
            			selectedPrincipalPermissionsHelper = null;
            		}
            		else {
            			getButtonPanel().getOkButton().setEnabled(true);
            			
            			// Copies the selected rows in list order, for example rows 0 and 2
            			// selected gives a two-element array holding those helpers.
            			selectedPrincipalPermissionsHelper =new PrincipalPermissionsHelper[entityList.getSelectedValues().length];
            			for (int i=0;i<entityList.getSelectedValues().length;i++){
            				selectedPrincipalPermissionsHelper[i]= (PrincipalPermissionsHelper) entityList.getSelectedValues()[i];
            			}
            		}
            	}
            }
        });
        // When focus leaves the search button and results exist, row 0 is selected, which through
        // the selection listener enables OK.
        searchButton.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (entityListModel.getSize() != 0) {
                    entityList.setSelectedIndex(0);
                    Color color = entityList.getSelectionBackground();
                    color.getRGB();
                }
            }
        });

        // The result list spans all four columns and two rows and takes all spare space when the
        // dialog is resized.
        LayoutHelper.addUsingGBL(panel, entityListScroller, 0, 2, 4, 2, 1.0, 1.0,
                GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
                new Insets(5, 5, 5, 5));
    }
    
    protected void searchButtonAction() {
		waitHandler.startWaitCursor();
		List items=null;
		// Cleared before the provider check, so old results vanish even when no search runs or the
		// query fails.
		entityListModel.removeAllElements();
		// This is null when no provider loaded, and then no search is run.
		ProviderInfoWrapper providerInfo =(ProviderInfoWrapper) providerPicker.getSelectedItem();
		try {
			if (providerInfo == null) {
				return;
			}
			// The find text is passed exactly as typed, including an empty string.
			items =theRepository.getUsersAndGroupsByProvider(providerInfo.getProviderInfo(), findField.getText(), true, true);
			for (int i=0;i<items.size();i++){
				// Each item must be a DefaultPrincipal; any other type makes this cast throw
				// ClassCastException.
				PrincipalPermissionsHelper pph = new PrincipalPermissionsHelper((DefaultPrincipal)items.get(i), 1);
				entityListModel.addElement(pph);
			}
			
		} catch (RepositoryServerConnectionFailedException e) {
			// The exception comes from the query, before any row is added, so the list stays empty
			// after the error dialog.
			UICommandFactory.getInstance().showRepositoryErrorDialog(this, e.getLocalizedMessage());
			e.printStackTrace();
			return;
		}
		finally {
	        waitHandler.endWaitCursor();
		}

    }

    /**
     * Returns the dialog's own array, or null when nothing was selected.
     */
    public PrincipalPermissionsHelper[] getSelectedPrincipalPermissionsHelper() {
        return selectedPrincipalPermissionsHelper;
    }

    public int getHelpID(){
       return 9245;
    }
    
  	/**
  	 * Lets the combo box show the provider name through toString; a null ProviderInfo displays as
  	 * null.
  	 */
  	class ProviderInfoWrapper {
		private ProviderInfo fInfo = null;
		public ProviderInfoWrapper(ProviderInfo providerInfo) {
			fInfo = providerInfo;
		}
		public ProviderInfo getProviderInfo(){
			return fInfo;
		}

		public String toString() {
			return (fInfo == null ? null : fInfo.getProviderName());
		}

	}
	
	/**
	 * A string help key, used alongside the numeric ID from getHelpID.
	 */
	public String getDialogHelpID() {
		return	"idh_webhelp_pes_select_security";
	}

}
