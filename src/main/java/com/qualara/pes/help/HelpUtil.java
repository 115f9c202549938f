package com.qualara.pes.help;

import com.qualara.pes.util.UIInternationalization;
import com.qualara.pes.util.locale.UILocale;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public class HelpUtil {
	
    /**
     * F1 with no modifiers; every registration below binds it under the action name "HELP".
     */
    private static final KeyStroke HELP_KEY_STROKE =
        KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);    
	
	/**
	 * Convenience method for getting the Help button action.
	 * 
	 * @param helper the helper for the action
	 * @param helpKey the help key
	 * @return the Help button action
	 */
	public static AbstractAction getHelpButtonAction(Helper helper, String helpKey) {
	    // Unlike the key-binding actions, this one carries a localized label so it can back a Help
	    // button.
	    return new HelpAction(helper, helpKey, UILocale.getLabel(UIInternationalization.BUTTONPANEL_HELP));
	}

	
    /**
     * Convenience method for adding a help key listener.
     *      
     * @param comp the component
     * @param helper the helper for the help key listener
     * @param helpKey the help key
     */
    public static void addHelpKeyListener(JComponent comp, Helper helper, 
            String helpKey) {
        
    		AbstractAction action = new HelpAction(helper, helpKey);
    		// Uses the WHEN_FOCUSED input map, so F1 fires only while this exact component has
    		// focus.
    		comp.getInputMap().put(HELP_KEY_STROKE, "HELP");
    		comp.getActionMap().put("HELP", action);
    }
        
    /**
     * Convenience method for adding a help key listener to a top level component
     * and all of its sub-components.
     *     
     * @param comp the top level component
     * @param helper the helper for the help key listener
     * @param helpKey the help key
     */
    public static void addHelpKeyListenerRecursively(JComponent comp,
            Helper helper, String helpKey) {
        
        // One shared action instance is bound on every descendant, so all of them open the same
        // help key.
        AbstractAction action = new HelpAction(helper, helpKey);
        addHelpKeyRecursively(comp, action);
    }
         
    /**
     * Convenience method for adding a help key listener.
     *      
     * @param dialog the dialog
     * @param helper the helper for the help key listener
     * @param helpKey the help key
     */
    public static void addHelpKeyListener(JDialog dialog, Helper helper,
            String helpKey) {
        
        // Only direct children of the content pane are walked; non-JComponent children and their
        // subtrees get no binding.
        Container c = dialog.getContentPane();
        Component children[] = c.getComponents();
        for (Component component : children) {
            if (component instanceof JComponent)
                addHelpKeyListenerRecursively((JComponent) component,
                    helper, helpKey);
        }
    }
    
    /**
     * Convenience method for adding a help key listener.
     *      
     * @param frame the frame     
     * @param helper the helper for the help key listener
     * @param helpKey the help key
     */
    public static void addHelpKeyListener(JFrame frame, Helper helper, String helpKey) {
        
        // Like the dialog overload, this binds the top-level children and their
        // descendants.
        Container c = frame.getContentPane();
        Component children[] = c.getComponents();
        for (Component component : children) {
            if (component instanceof JComponent)
                addHelpKeyListenerRecursively((JComponent) component,
                    helper, helpKey);
        }
    }

    /**
     * Adds a help key stroke (F1) to the given JComponent.
     * 
     * @param root the JComponent to add the help key stroke to
     * @param action the ActionListener to fire
     */
    public static void addHelpKeyStroke(JComponent root, final ActionListener action) {
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets one binding on the root serve F1 from any
        // focused descendant.
        root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(HELP_KEY_STROKE, "HELP");
        // An AbstractAction is bound directly; any other listener is wrapped, and a null listener
        // makes F1 do nothing.
        if (action instanceof AbstractAction)
            root.getActionMap().put("HELP", (AbstractAction)action);
        else
            root.getActionMap().put("HELP", new AbstractAction() {
                public void actionPerformed(ActionEvent ae) {
                    if (action != null) {
                        action.actionPerformed(ae);
                    }
                }
        });
    }
 
    /*
     * Help action that forwards to a Helper
     */
    private static class HelpAction extends AbstractAction {        

        private String helpKey;
        private Helper helper;
        /**
         * Initialization constructor.
         * 
         * @param helper the object implementing the Helper interface
         * @param helpKey the key for the help file
         */
        private HelpAction(Helper helper, String helpKey) {
            setHelperAndKey(helper, helpKey);
        }

        private HelpAction(Helper helper, String helpKey, String buttonText) {
        	super(buttonText);
            setHelperAndKey(helper, helpKey);
        }
        
        private void setHelperAndKey(Helper helper, String helpKey) {
            this.helper = helper;
            this.helpKey = helpKey;
        }        
                
        /**
         * Implementation of the ActionListener interface method
         * to respond to F1 being pressed.
         * 
         * @see ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {           
            // helper must be non-null by the time F1 or the button fires.
            helper.handleHelp(helpKey);
        }
    }
    
    private static void addHelpKeyRecursively(JComponent comp, AbstractAction action) {
    		// A later binding on the same component replaces this one, since the action name
    		// "HELP" is shared.
    		comp.getInputMap().put(HELP_KEY_STROKE, "HELP");
    		comp.getActionMap().put("HELP", action);
        Component[] children = comp.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JComponent)
                addHelpKeyRecursively((JComponent) children[i], action);
        }
    }
}
