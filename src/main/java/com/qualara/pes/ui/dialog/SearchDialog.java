/*
 * Serves as the abstract base for tabbed search dialogs whose pages are BaseSpssTab instances. A
 * subclass calls setupTabbedPane to create mTabbedPane and then addTab for each page;
 * stateChanged, reset and canSwitchTab all depend on that order. Selecting a tab goes through the
 * overridden setSelectedIndex, which asks the current tab to validate, initializes the target tab
 * once, notifies it, and only then selects it. The resulting change event reaches stateChanged,
 * which rebuilds the dialog's focus traversal order for the new tab.
 */
package com.qualara.pes.ui.dialog;

import com.qualara.pes.help.HelpFileMap;
import com.qualara.pes.ui.component.BaseSpssTab;
import com.qualara.pes.ui.component.DialogFocusTraversalPolicy;
import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.WaitCursorHandler;
import com.qualara.repository.client.application.Repository;
import com.qualara.uitools.dialogs.BaseDialog;

import java.awt.Component;
import java.awt.DefaultFocusTraversalPolicy;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.HeadlessException;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class SearchDialog extends BaseDialog implements ChangeListener, HelpFileMap {
	protected JTabbedPane mTabbedPane;
	protected WaitCursorHandler mWaitHandler = null;

	public SearchDialog(JFrame jFrame, String title, boolean modal, ResourceBundle resourceBundle, String helpKey) throws HeadlessException {
		super(jFrame, title, modal, resourceBundle, helpKey);
		mWaitHandler = WaitCursorHandler.createWaitCursorHandler((Component)this);
		
	}
	
	public abstract boolean isMultipleSelectionAllowed();

	public abstract void setCurrentRepositoryFile(URI repositoryFile);

	public abstract Repository getRepository();

	public WaitCursorHandler getWaitHandler () {
		return mWaitHandler;
	}
	
	
	/**
	 * Builds the traversal order from the tab's own order, then any command button not already
	 * listed, then the tabbed pane itself. A null or empty order falls back to the default policy.
	 * The vector from getComponentOrder is appended to in place.
	 */
	public void stateChanged(ChangeEvent e)
	{
		
		BaseSpssTab tab = (BaseSpssTab)mTabbedPane.getSelectedComponent();
		FocusTraversalPolicy policy = null;
		tab.setEnabled(true);
		Vector<Object> tabComps = tab.getComponentOrder();
		// If the components don't have an order set there's no reason to try and
		// specify one.
		if( tabComps!=null && !tabComps.isEmpty() ) {
			Component[] comps = mCmdButtonPanel.getComponents();
			for ( Component comp : comps )
		    {
		        if ( ! tabComps.contains( comp ) )
		        {
		        	tabComps.add( comp );
		        }
		    }
			if( !tabComps.contains(mTabbedPane) ){
				tabComps.add(mTabbedPane);
			}
			policy = new DialogFocusTraversalPolicy( tabComps, false);
		}
		else {
			policy = new DefaultFocusTraversalPolicy();
		}
		tab.setFocusable( true );
		// Makes the dialog the focus cycle root so the new policy governs traversal inside it.
		setFocusCycleRoot( true );
		setFocusTraversalPolicy( policy );
		
	}
	protected void addTab( String tabTitle, BaseSpssTab tab )
     {
           mTabbedPane.add( tabTitle, tab );
     }
	/**
	 * Every component of the tabbed pane must be a BaseSpssTab, or the cast throws
	 * ClassCastException.
	 */
	public void reset() {
		Component[] comp = mTabbedPane.getComponents();
		for (int i = 0; i < comp.length; i++) {
			((BaseSpssTab)comp[i]).reset();
		}
	}
    /**
     * Declared final with an empty body, so calling doHelp does nothing in any subclass.
     */
    public final void doHelp()
    {
    }
    protected void setupTabbedPane(JPanel topPanel)
    {
        mTabbedPane = new JTabbedPane()
        {
              public void setSelectedIndex(int index)
              {
                    
                 // If the current tab fails validation, the call returns without selecting, so the
                 // user stays on that tab.
                 if(canSwitchTab())
                 {
                     BaseSpssTab nextTab = ((BaseSpssTab)mTabbedPane.getComponentAt(index));
                     // The isInitialized flag makes initPanel run only the first time a tab is
                     // shown.
                     if(!nextTab.isInitialized())
                     {
                          nextTab.initPanel();
                          nextTab.setInitialized(true);
                     }
                     nextTab.aboutToShowTab();
                     super.setSelectedIndex(index);
                 }
            }
        };
        mTabbedPane.setFocusable(true);
        mTabbedPane.addChangeListener(this);
            
        //Since tabs panels have "focusable" attribute set to true (needed to show focus
        // cycles within tabs), to avoid "focusable" TAB losing
        //"focus color" when user tabs out of it, this listener will set "focus
        // color" to appropriate value.
        FocusAdapter f = new FocusAdapter()
        {
           public void focusLost(FocusEvent e)
           {
           		mTabbedPane.repaint();
           }
        };
        
        mTabbedPane.addFocusListener(f);
            
        //this is to let the tabbedpane get focus when
        // user clicks on blank area inside a tab
        MouseAdapter ma = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent me)
            {
                  mTabbedPane.requestFocusInWindow();
            }
        };
        mTabbedPane.addMouseListener(ma);
        GridBagConstraints gbc = new GridBagConstraints();
        // Weights of 1 with BOTH fill let the tabbed pane take all extra space in topPanel.
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        LayoutHelper.addUsingGBL(topPanel, mTabbedPane, gbc, 0, 0, 1, 1, GridBagConstraints.FIRST_LINE_START, null);
	}
    
    /**
     * @return true if it is fine to switch tab
     */
    protected boolean canSwitchTab()
    {
        boolean canSwitch=true;
        BaseSpssTab currentTab = (BaseSpssTab)mTabbedPane.getSelectedComponent();
        if(currentTab!=null)
        {
             canSwitch=currentTab.validateTab();
        }
        return canSwitch;
    }

}
