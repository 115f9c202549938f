package com.qualara.vis.graphboard.template;

import com.qualara.pes.help.HelpUtil;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.SwingActions;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The template chooser's buttons: the template location (its button and the place the templates
 * are read from), and OK, Cancel and Help.
 */
public class ManagementPanel extends JPanel {
  /**
   * The help topic of the template chooser.
   */
  private static final String HELP_ID = "graphboard_creating_templatechooser"; //$NON-NLS-1$
  private final JButton okButton;
  private final JLabel pathLabel = new JLabel();

  public ManagementPanel(SwingActions actions, Action okAction, Action cancelAction, JButton locationButton, Graphboard graphboard) {
    super(new BorderLayout());
    // Location button and path on the left; OK, Cancel and Help on the right, with 5 pixel gaps.
    JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
    left.add(locationButton);
    left.add(pathLabel);
    JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
    okButton = new JButton(okAction);
    right.add(okButton);
    right.add(new JButton(cancelAction));
    // Help opens through the graphboard's help handler, as named by getHelpHander.
    right.add(new JButton(HelpUtil.getHelpButtonAction(graphboard.getHelpHander(), HELP_ID)));
    add(left, BorderLayout.WEST);
    add(right, BorderLayout.EAST);
  }

  public JButton getOKButton() {
    return okButton;
  }

  /**
   * Shows where the templates are read from.
   */
  public void setPathLabelText(String text) {
    pathLabel.setText(text);
  }
}
