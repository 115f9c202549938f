/*
 * Shows two read-only, word-wrapped text areas for a description and keywords side by side in a
 * two-column grid, each under its label; setDetails replaces both texts together.
 */
package com.qualara.search.ui.panel;

import com.qualara.pes.util.ControlUtil;
import com.qualara.pes.util.LayoutHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class DetailsPanel extends JPanel
{
	private JTextArea descriptionArea;
	private JTextArea keywordArea;
	
	/**
	 * Cells are placed using post-increment and post-decrement on col and row, so the grid comes
	 * out as description label (0,0), keyword label (1,0), description area (0,1) and keyword area
	 * (1,1).
	 */
	public DetailsPanel()
	{
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));
		this.setPreferredSize(new Dimension(200, 75));
		this.setLayout(new GridBagLayout());
		
		descriptionArea = createTextArea();
		keywordArea = createTextArea();
		
		JLabel descLabel = ControlUtil.createLabelFor(descriptionArea, "BrowsePanel.desc");
		JLabel keywordLabel = ControlUtil.createLabelFor(keywordArea, "BrowsePanel.keyword");				
		
		int col = 0;
		int row = 0;
		int width = 1;		
		int height = 1;
		
		LayoutHelper.addUsingGBL(this, descLabel, col++, row, width, height, 
				0.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST);
		
		// The 10-pixel left inset on the second column keeps it apart from the first.
		LayoutHelper.addUsingGBL(this, keywordLabel, col--, row++, width, height,
				0.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(0, 10, 0, 0));		
		
		// Only the text areas carry weight 1.0, so they take all extra width and height while the
		// labels keep their natural size.
		LayoutHelper.addUsingGBL(this, descriptionArea, col++, row, width, height, 
				1.0, 1.0, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST);
		
		LayoutHelper.addUsingGBL(this, keywordArea, col++, row, width, height, 
				1.0, 1.0, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, new Insets(0, 10, 0, 0));
	}
	
	public void setDetails(String description, String keyword)
	{
		descriptionArea.setText(description);
		keywordArea.setText(keyword);
	}
	
	private static JTextArea createTextArea()
	{
		JTextArea textArea = new JTextArea();
		textArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		textArea.setPreferredSize(new Dimension(75, 25));
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);		
		textArea.setEditable(false);
		
		return textArea;
	}
}
