package com.qualara.configbrowsers.resources;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * abstract superClass providing localized texts, tooltips and mnemonics from a resource bundle
 *
 */

public abstract class AbstractConfigDefinitionResource {

    /**
     * constant keys *
     */

    public static final String TEXT = ".text"; //$NON-NLS-1$

    /**
     * Keys are built as reference plus suffix, so "port" with this suffix looks up "port.tooltip".
     */
    public static final String TOOLTIP = ".tooltip"; //$NON-NLS-1$

    public static final String MNEMONIC = ".mnemonic"; //$NON-NLS-1$

    /**
     * Set once in the constructor; every lookup goes through this bundle.
     */
    private ResourceBundle resourceBundle;

    protected AbstractConfigDefinitionResource(ResourceBundle bundle) {
        this.resourceBundle = bundle;

    }

    /**
     * Gets the {@link ResourceBundle resource bundle} for this resource
     *
     * @return the resource bundle
     */
    protected ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    /**
     * Gets the string to return for the resource.
     *
     * @param key the lookup key
     * @return the value of the resource, or null if the key is missing
     */
    public String getString(String key) {
        // Stays null when the key is absent, so callers test for null instead of catching an
        // exception.
        String toReturn = null;
        try {
            toReturn = getResourceBundle().getString(key);
        } catch (MissingResourceException mre) {
            // a missing key yields null
        }

        return toReturn;
    }

    /**
     * @param reference a key for the property
     * @return the text value related to the key
     */
    public String getText(String reference) {
        // For reference "name" this reads the key "name.text"; the result is null if that key is
        // missing.
        return getString(reference + TEXT);
    }

    /**
     * @param reference a key for the property
     * @return the tooltip value related to the key
     */
    public String getTooltip(String reference) {
        return getString(reference + TOOLTIP);
    }

    /**
     * This method returns the Character value of the object identified by <code>name</code> and its related '.mnemonic' property value
     *
     * @param name the name of the control or element (model value) example could be 'param' that would be displayed as a JLabel and thus retrieving the Character related to the name <code>param.mnemonic</code>
     * @return the mnemonic character.
     */
    public Character getMnemonic(String name) {
        Character toReturn = null;

        try {
            // getString already turns a missing key into null, so this lookup never throws for an
            // absent key.
            String mnemonic = getString(name + MNEMONIC);
            // Only a value of exactly one character becomes a mnemonic; an empty or longer value
            // is ignored and null is returned.
            if (mnemonic != null && mnemonic.length() == 1) {
                toReturn = new Character(mnemonic.charAt(0));
            }

        } catch (MissingResourceException mre) {
            System.out.println("MissingResource: Class: " + mre.getClassName() + " Key:" + mre.getKey()); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return toReturn;
    }

    /**
     * sets the loaded properties as the properties of the <code>action</code> passed in
     *
     * @param action action to update
     * @param reference a key for the property
     */
    public void setActionResources(Action action, String reference) {
        String text = getText(reference);
        // A missing text or tooltip leaves whatever value the action already had.
        if (text != null) {
            action.putValue(Action.NAME, text);
        }

        String tooltip = getTooltip(reference);
        if (tooltip != null) {
            action.putValue(Action.SHORT_DESCRIPTION, tooltip);
        }
    }

    /**
     * create a label that is useful for the given component
     *
     * @param component component that the label list is for
     * @param reference a key for the property
     * @return a jlabel that is set up for this component with an resource bundle
     */
    public JLabel createJLabel(JComponent component, String reference) {
        // The constructor text is replaced at once, so a missing ".text" key leaves the label with
        // null text, not the reference.
        JLabel toReturn = new JLabel(reference);

        toReturn.setText(getText(reference));

        toReturn.setToolTipText(getTooltip(reference));

        Character mnemonic = getMnemonic(reference);
        if (mnemonic != null) {
            toReturn.setDisplayedMnemonic(mnemonic.charValue());
        }

        // Linking the label gives keyboard focus to the component on the mnemonic, and the
        // component gets the label's tooltip too.
        if (component != null) {
            toReturn.setLabelFor(component);
            component.setToolTipText(toReturn.getToolTipText());
        }

        return toReturn;
    }

    /**
     * @param reference a key for the property
     * @return the property from the resource bundle set up for this button
     */
    public JButton getJButton(String reference) {
        // As with labels, a missing ".text" key gives the button null text.
        JButton toReturn = new JButton(reference);

        toReturn.setText(getText(reference));

        toReturn.setToolTipText(getTooltip(reference));

        Character mnemonic = getMnemonic(reference);
        if (mnemonic != null) {
            toReturn.setMnemonic(mnemonic.charValue());
        }

        return toReturn;
    }


}
