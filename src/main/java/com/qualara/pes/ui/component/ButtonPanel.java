/*
 * Builds a dialog's command buttons: one primary button chosen by option type, a Paste button that
 * starts hidden, then Cancel and Help. They are stacked in a column or centred in a row. The
 * constructor sets the direction as two 0/1 flags before init, because init picks its layout
 * branch from buttonsVertical. Callers reach the buttons through the getters.
 */
package com.qualara.pes.ui.component;

import com.qualara.pes.util.LayoutHelper;
import com.qualara.pes.util.locale.UILocale;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonPanel extends JPanel {
	public static final int OK_CANCEL_OPTION       = 0;  
	public static final int STORE_CANCEL_OPTION    = 1;
	public static final int RETRIEVE_CANCEL_OPTION = 2;
	public static final int CONTINUE_CANCEL_OPTION = 3;
	/**
	 * init does not accept this value: it leaves no primary button and fails with
	 * NullPointerException.
	 */
	public static final int INVALID				   = -1;
	
	public static final int OK_OPTION = 0;  
	public static final int CANCEL_OPTION = 1;
	
	public static final int STORE_OPTION = 0;  
	public static final int RETRIEVE_OPTION = 0;
	public static final int PASTE_OPTION = 2;
	
	public static final int BUTTONS_VERTICAL = 0;		// default value
	public static final int BUTTONS_HORIZONTAL = 1;
	private JButton okButton = new JButton(UILocale.getLabel("ButtonPanel.ok"));
	private JButton cancelButton = new JButton(UILocale.getLabel("ButtonPanel.cancel"));
	private JButton storeButton = new JButton(UILocale.getLabel("ButtonPanel.store"));
	private JButton retrieveButton = new JButton(UILocale.getLabel("ButtonPanel.retrieve"));
	private JButton helpButton = new JButton(UILocale.getLabel("ButtonPanel.help"));
	private JButton continueButton = new JButton(UILocale.getLabel("ButtonPanel.continue"));
	private JButton pasteButton = new JButton(UILocale.getLabel("ButtonPanel.paste"));
	private int optionType = OK_CANCEL_OPTION;
	/**
	 * These 0/1 defaults give a column layout, which the no-argument constructor and any unknown
	 * direction keep. The constants only supply the values 1 and 0.
	 */
	private int buttonsVertical = BUTTONS_HORIZONTAL;
	private int buttonsHorizonal = BUTTONS_VERTICAL;
	/**
	 * Row panel of the horizontal layout; it stays null in the column layout, which
	 * setPasteVisible checks for.
	 */
	private Panel buttonPanel;
	
	/**
	 * init is not run, so the panel holds no buttons.
	 */
	public ButtonPanel(){}
	
	public ButtonPanel(int optionType, int buttonLayoutDirection, ActionListener l) {
		this(optionType, buttonLayoutDirection, l, null);
	}
	
	public ButtonPanel(int optionType, ActionListener l) {
		this(optionType, BUTTONS_VERTICAL, l, null);
	}
	
	public ButtonPanel(int optionType, ActionListener generalListener, ActionListener helpListener) {
		this(optionType, BUTTONS_VERTICAL, generalListener, helpListener);
	}
	
	public ButtonPanel(int optionType, int buttonLayoutDirection, ActionListener generalListener, ActionListener helpListener) {
		super();
		// buttonsVertical and buttonsHorizonal hold 1 for true, 0 for false
		switch (buttonLayoutDirection){
		case BUTTONS_HORIZONTAL:
			buttonsVertical = 0;
			buttonsHorizonal = 1;
			break;
		case BUTTONS_VERTICAL:
			buttonsVertical = 1;
			buttonsHorizonal = 0;
			break;
		}
		init(optionType, generalListener, helpListener);
		if (buttonLayoutDirection==BUTTONS_HORIZONTAL){
			okButton.setSize(cancelButton.getSize());
			helpButton.setSize(cancelButton.getSize());
		}
	}
	
	private void init (int optionType, ActionListener inListener, ActionListener outHelpListener) {
		JButton firstOptionButton = null;
		this.optionType = optionType;
		
		// optionType must be one of the four *_CANCEL_OPTION values; any other leaves
		// firstOptionButton null, and addActionListener below throws NullPointerException.
		switch (optionType){
		
			case OK_CANCEL_OPTION:
				firstOptionButton = okButton;
				break;
				
			case STORE_CANCEL_OPTION:
				firstOptionButton = storeButton;
				break;
				
			case RETRIEVE_CANCEL_OPTION:
				firstOptionButton = retrieveButton;
				break;
				
			case CONTINUE_CANCEL_OPTION:
				firstOptionButton = continueButton;
				break;
		}

		setLayout(new GridBagLayout());		
		setBorder( BorderFactory.createEmptyBorder(3,10,10,10) );
    	
		firstOptionButton.addActionListener(inListener);
		// Paste starts hidden and shares the general listener with the primary and Cancel buttons,
		// so that listener must tell them apart by event source or action command.
		pasteButton.setVisible(false);
		pasteButton.setMnemonic( 
				UILocale.getAccessKey("ButtonPanel.paste").intValue() );
		pasteButton.addActionListener(inListener);
		cancelButton.addActionListener(inListener);
		// With no separate help listener, Help events also go to the general listener.
		if (outHelpListener == null){
			helpButton.addActionListener(inListener);
		}
		else {
			helpButton.addActionListener(outHelpListener);
		}
		
		
		// Column layout in rows 0 to 3. Help's weighty of 1.0 takes all spare height, so with the
		// NORTHWEST anchor the buttons pack at the top. Paste keeps its row even while hidden.
		if (buttonsVertical == 1){
        LayoutHelper.addUsingGBL(this, firstOptionButton, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 0));
        LayoutHelper.addUsingGBL(this, pasteButton, 0, 1, 1, 1, 0.0, 0.0, 
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 0));
        LayoutHelper.addUsingGBL(this, cancelButton, 0, 2, 1, 1, 0.0, 0.0, 
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 0));
        LayoutHelper.addUsingGBL(this, helpButton, 0, 3, 1, 1, 0.0, 1.0,
               GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 0));
		}
		else {
			// Row layout: empty panels with weight 1.0 in columns 0 and 2 flank the buttons, which
			// have weight 0.1, so most spare width goes to the sides and the group sits centred.
			LayoutHelper.addUsingGBL(this, new JPanel(), 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 5));
			JPanel buttons = new JPanel();
			buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
			buttonPanel = new Panel();
			// One row with as many equal-width columns as there are buttons, and 5-pixel gaps.
			buttonPanel.setLayout(new GridLayout(1, 0, 5, 5));
			buttonPanel.add(firstOptionButton);
			// Always false here, since Paste was just hidden, so Paste joins the row only through
			// setPasteVisible.
			if (pasteButton.isVisible())
				buttonPanel.add(pasteButton);
			buttonPanel.add(cancelButton);
			buttonPanel.add(helpButton);
			buttons.add(buttonPanel, BorderLayout.CENTER);
			LayoutHelper.addUsingGBL(this, buttons, 1, 0, 1, 1, 0.1, 0.1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 5));
			LayoutHelper.addUsingGBL(this, new JPanel(), 2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 5));
		}
		
	}
	
	public void setEnabledForOkPaste(boolean b) {
		okButton.setEnabled(b);
		pasteButton.setEnabled(b);
	}
	
	public JButton getOkButton(){
		return okButton;
	}
	
	public JButton getStoreButton(){
		return storeButton;
	}
	
	public JButton getRetrieveButton(){
		return retrieveButton;
	}
	
	public JButton getCancelButton(){
		return cancelButton;
	}
	
	public JButton getHelpButton(){
		return helpButton;
	}
	
	public JButton getContinueButton(){
		return continueButton;
	}
	
	public JButton getPasteButton(){
		return pasteButton;
	}
	
	/**
	 * In the row layout Paste is inserted at index 1, right after the primary button, or removed.
	 * In the column layout only its visibility changes.
	 */
	public void setPasteVisible(boolean isVisible) {
		pasteButton.setVisible(isVisible);
		if (isVisible) {
			if (buttonPanel != null)
				buttonPanel.add(pasteButton, 1);
		}
		else if (buttonPanel != null)
			buttonPanel.remove(pasteButton);
	}
	
	public int getOptionType(){
		return optionType;
	}
	
	/**
	 * Like the setters below, this stores the value only; the buttons built by init are not
	 * rebuilt.
	 */
	public void setOptionType(int type){
		optionType = type;
	}
	
	public void setButtonPanel(Panel panel){
		this.buttonPanel = panel;
	}
	
	public void setButtonsVertical(int vertical){
		this.buttonsVertical = vertical;
	}
	
	public void setButtonsHorizonal(int horizontal){
		this.buttonsHorizonal = horizontal;
	}
	
	public boolean isButtonsHorizonal() {
		if (buttonsHorizonal == BUTTONS_HORIZONTAL)
			return true;
		else
			return false;
	}

	/**
	 * Compares the 0/1 flag with BUTTONS_HORIZONTAL only because that constant equals 1; true
	 * means the column layout.
	 */
	public boolean isButtonsVertical() {
		if (buttonsVertical == BUTTONS_HORIZONTAL)
			return true;
		else
			return false;
	}

}
