/*
 * Shows a modal dialog that turns the graphboard's visualization specification into a template.
 * The user names the template, describes each source variable and its allowed type, and chooses
 * how much styling to keep, while a 100-pixel preview icon is rendered from the specification. The
 * constructor builds the layout and makes the dialog visible, so it returns only after OK, Cancel
 * or the close box hides it; callers then read isWanted, isLocal and getInfoProvider. Name,
 * description, variables, style and preview image all end up in one TemplateExtractorModel. The
 * dialog listens to the graphboard's repository path info to keep its location label current.
 */
package com.qualara.vis.graphboard.template.templateExtractor;

import com.qualara.pes.help.HelpUtil;
import com.qualara.pes.ui.dialog.RepositoryPathInfo;
import com.qualara.pes.ui.dialog.RepositoryPathInfoListener;
import com.qualara.vis.Credentials;
import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.action.stylesheet.StyleSheetAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.GraphboardInternationalization;
import com.qualara.vis.graphboard.styleSheet.StyleSheetExtractor;
import com.qualara.vis.graphboard.template.util.TemplateExtractorHelper;
import com.qualara.vis.graphboard.template.util.TemplateIconsBuilder;
import com.qualara.vis.processors.Graphics2DProcessor;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.support.xml.Language;
import com.qualara.vis.support.xml.LocalizedString;
import com.qualara.vis.template.TemplateVariable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TemplateExtractorDialog extends JDialog implements RepositoryPathInfoListener {

	private static final String HELP_ID = "visworkbench_saving_extracttemplate"; //$NON-NLS-1$
	/**
	 * Latest preview; still null when the model is constructed, so the model only receives an
	 * image later through setImage.
	 */
	private BufferedImage image;
	private VisualizationSpecification visSpec;
	private String baseStyleSheet;
	private String workingStyleSheet;
	private final Credentials credentials;
	private Graphboard graphboard;
	/**
	 * True when the template goes to the local repository; setPathLabel recomputes it on every
	 * repository change.
	 */
	private boolean local;
	private RepositoryPathInfo rpi;
	private Map<String, TemplateVariable> varMap;
	/**
	 * Shrink factor for the preview, kept between 1 and 10 by the icon's click handler; makeImage
	 * draws at 1/scale size.
	 */
	private int scale = 1;
	private boolean isFirstIconSize = true;
	private TemplateExtractorModel model;
	private JLabel graphIcon;
	private JLabel locationMessage;
	private JRadioButton noStyles;
	private JRadioButton allStyles;
	private JRadioButton editedStyles;

	private LocalizedString name;
	private LocalizedString description;

	/**
	 * Only the source variables of the specification, in the helper's template order, shared by
	 * the list, the variable panel and the override dialog.
	 */
	private LocalizedVariable[] variables;
	private LocalizedVariable currentVariable;
	private NameAndDescriptionPanel templateNamePanel;
	private NameAndDescriptionPanel variablePanel;
	private JList varList;
	private JComboBox variableTypeCombo;
	private Language language;
	/**
	 * Set true by OK and false by Cancel; closing through the title bar changes nothing here.
	 */
	private boolean isWanted;
	private boolean isLocal;
	
	
	private TemplateExtractorModel.StyleSheet style;

	private Frame owner;
	private AbstractButton overrideButton;
	private JButton ok;


	
	
	/**
	 * Requires at least one source variable, since variables[0] becomes the current one. The model
	 * must exist before build(), because the icon and style setup push the image and style into
	 * it. The style starts as ALL, so the first preview renders with all styles before the
	 * preferences pick the real mode.
	 */
	public TemplateExtractorDialog(Graphboard graphboard, Frame owner, VisualizationSpecification visSpec, Credentials credentials, String baseStyleSheet, String workingStyleSheet) {
		super(owner, TemplateExtractorInternationalization.getLocalizedMessage("title"), true);
		this.visSpec = visSpec;
		this.credentials = credentials;
		this.graphboard = graphboard;
		this.baseStyleSheet = baseStyleSheet;
		this.workingStyleSheet = workingStyleSheet;
		this.owner = owner;
		rpi = graphboard.getRepositoryPathInfo();
		// Removed only in dispose(); OK, Cancel and the close box merely hide the dialog, so the
		// caller must dispose it to detach.
		rpi.addListener(this);
		language = Language.getLanguage(graphboard.getLocale().getLanguage());
		name = new LocalizedString();
		description = new LocalizedString();
		local= true;
		// language is assigned just above because each LocalizedVariable is built with it.
		variables = makeVariables(visSpec);
		currentVariable = variables[0];
		style = TemplateExtractorModel.StyleSheet.ALL;
		model = new TemplateExtractorModel(visSpec, name, description, variables, style, baseStyleSheet, workingStyleSheet, image);
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
		this.setResizable(false);
		build();
	}
	public boolean isWanted() {
		return isWanted;
	}
	
	

	public TemplateExtractorHelper.InfoProvider getInfoProvider() {
		return model; 
	}


	public boolean isLocal() {
		return local;
	}
	
	
	/**
	 * Keeps only SourceVariableSpecification entries from the helper's ordered list, so the result
	 * can be empty even when the specification has variables.
	 */
	private LocalizedVariable[] makeVariables(VisualizationSpecification visSpec) {
		List<VariableSpecification> source = TemplateExtractorHelper.getOrderedVariablesForTemplate(visSpec);
		List<LocalizedVariable> dest = new ArrayList<LocalizedVariable>();
		for (VariableSpecification spec : source) {
			if (spec instanceof SourceVariableSpecification) {
			dest.add(new LocalizedVariable((SourceVariableSpecification)spec, language));
			}
		}
		return  dest.toArray(new LocalizedVariable[dest.size()]);
	}
	

	/**
	 * Row 0 holds the preview icon and the template name panel spanning three columns, row 1 the
	 * override button in column 3, row 2 the variable picker across five columns, row 3 the style
	 * buttons. One GridBagConstraints is reused, so values set inside the helpers, such as fill,
	 * carry over to later rows.
	 */
	private void build() {
		JPanel right = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		right.setLayout(layout);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.EAST;
		
		// Must come first: addStylesPannel redraws graphIcon, so the field has to be assigned by
		// then.
		graphIcon = addGraphIcon(right, layout, gbc);
		gbc.gridx+=1;
		gbc.gridwidth = 3;
		gbc.weightx = 1.0;
		this.templateNamePanel = NameAndDescriptionPanel.getTemplateNameAndDescriptionPanel(name, description, language);
		layout.setConstraints(templateNamePanel, gbc);
		right.add(templateNamePanel);

		gbc.gridx = 3;
		gbc.gridwidth = 1;
		gbc.weightx = 0.0;
		gbc.gridy += 1;
		gbc.anchor = GridBagConstraints.EAST;
		overrideButton = addLanguageOverrideButton(right, layout, gbc);
		overrideButton.setEnabled(false);
		gbc.gridx = 0;
		gbc.gridwidth = 5;
		gbc.gridy += 1;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.EAST;
		
		this.variablePanel = addVariablesPanel(right, gbc, layout);
		gbc.gridy += 1;
		addStylesPannel(right, layout, gbc);
		
		
		this.getContentPane().add(right, BorderLayout.EAST);
		gbc.gridy += 1;
		
		// makeButtonPanel creates ok, which the next line disables.
		this.getContentPane().add(makeButtonPanel(), BorderLayout.SOUTH);
		
		ok.setEnabled(false);
		new NameAndDescriptionPanel.State(templateNamePanel, variablePanel, varList, ok, overrideButton, variables).setLanguage(language);
		pack();
		// Modal, so this call blocks until OK, Cancel or the close box hides the dialog.
		this.setVisible(true);

	}

	private JPanel makeButtonPanel() {
		FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER, 5, 5);
		JPanel left = new JPanel(flowLayout);
		// Overrides the CENTER passed to the constructor, so the location group sits left-aligned.
		flowLayout.setAlignment(FlowLayout.LEFT);
		final JButton location = new JButton(GraphboardInternationalization.getLocalizedMessage("location", new Object[] { "..."}));
		// The location button runs the graphboard's STORE_TEMPLATE action; resulting path changes
		// come back through repositoryInfoChanged.
		location.addActionListener(graphboard.getSwingActions().STORE_TEMPLATE);
		locationMessage = new JLabel();
		locationMessage.setPreferredSize(new Dimension(80, 20));
		// Needs locationMessage created just above; it also initialises local.
		setPathLabel();
		left.add(location);
		left.add(locationMessage);

		JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		ok = new JButton(new OkAction());
		JButton cancel = new JButton(new CancelAction());
		right.add(ok);
		right.add(cancel);
		right.add(new JButton(HelpUtil.getHelpButtonAction(graphboard.getHelpHander(), HELP_ID)));
		JPanel bp = new JPanel(new BorderLayout());
		bp.add(left, BorderLayout.WEST);
		bp.add(right, BorderLayout.EAST);
		return bp;
	}
	
		/**
		 * Each button's initial state comes from a stored preference, with no-style defaulting to
		 * true and the others to false.
		 */
		private void addStylesPannel(JPanel panel, GridBagLayout layout,GridBagConstraints gbc) {
			JPanel outterPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5, 5));
			noStyles = buildRadioButton("removeStyles", "removeStylesTooltip",TemplateExtractorPreferences.getBoolean("no-style", true)); //$NON-NLS-1$ //$NON-NLS-2$
			editedStyles = buildRadioButton("editStyles", "editStylesTooltip",TemplateExtractorPreferences.getBoolean("edited-styles", false)); //$NON-NLS-1$ //$NON-NLS-2$
			allStyles = buildRadioButton("allStyles", "allStylesTooltip",TemplateExtractorPreferences.getBoolean("all-styles", false)); //$NON-NLS-1$ //$NON-NLS-2$
			noStyles.addActionListener(new StyleAction(TemplateExtractorModel.StyleSheet.NONE));
			editedStyles.addActionListener(new StyleAction(TemplateExtractorModel.StyleSheet.EDITED));
			allStyles.addActionListener(new StyleAction(TemplateExtractorModel.StyleSheet.ALL));
			// This also sets the model's style and redraws the icon, so graphIcon must already
			// exist, which is why the icon is added first in build(). The initial mode follows
			// the radio button that the preferences select, in the order the group keeps them.
			setStyleHandling(noStyles.isSelected() ? TemplateExtractorModel.StyleSheet.NONE
					: editedStyles.isSelected() ? TemplateExtractorModel.StyleSheet.EDITED
					: allStyles.isSelected() ? TemplateExtractorModel.StyleSheet.ALL
					: TemplateExtractorModel.StyleSheet.NONE);
			// If more than one preference was true, the group keeps the first selected button
			// added and clears the later ones.
			ButtonGroup grp = new ButtonGroup();
			grp.add(noStyles);
			grp.add(editedStyles);
			grp.add(allStyles);

			
			noStyles.setOpaque(false);
			allStyles.setOpaque(false);
			editedStyles.setOpaque(false);
			
			outterPanel.add(noStyles);
			outterPanel.add(editedStyles);
			outterPanel.add(allStyles);
			
			
			
		// gbc still carries fill HORIZONTAL from addVariablesPanel and anchor EAST from build().
		layout.setConstraints(outterPanel, gbc);
		panel.add(outterPanel);
	}


	/**
	 * Builds the data box: the variable list spanning two rows, the name-and-description panel
	 * above a type chooser, and an empty stretch panel. Returns the variable panel so the
	 * selection listener can refill it.
	 */
	private NameAndDescriptionPanel addVariablesPanel(JPanel panel, GridBagConstraints gbc, GridBagLayout layout) {
		
		JPanel picker = new JPanel();
		addTitleBorder(picker, getInternationalizedString("dataTitle")); //$NON-NLS-1$
		GridBagLayout layout1 = new GridBagLayout();
		picker.setLayout(layout1);
		GridBagConstraints gbc1 = new GridBagConstraints();
		
		gbc1.gridx = 0;
		gbc1.gridy = 0;
		gbc1.gridwidth = 1;
		JLabel label = new JLabel(getInternationalizedString("variableName")); //$NON-NLS-1$
		layout1.setConstraints(label, gbc1);
		picker.add(label);
		
		gbc1.gridy += 1;
		gbc1.gridheight = 2;
		gbc1.weightx = 0.5;
		varList = new JList(variables);
		varList.setPreferredSize( new Dimension(120,120));
		varList.setSelectedValue(currentVariable, true);
		// Attached after the initial selection, so selecting currentVariable here does not trigger
		// it.
		varList.addListSelectionListener( new VariableSelectionAction());
		JScrollPane scrollpane = new JScrollPane(varList);
		layout1.setConstraints(scrollpane, gbc1);
		picker.add(scrollpane);
		
		gbc1.gridheight = 1;
		gbc1.gridx = 1;
		gbc1.weightx = 0.0;
		NameAndDescriptionPanel variablePanel = NameAndDescriptionPanel.getVariablePanel(variables[0], language);
		layout1.setConstraints(variablePanel, gbc1);
		picker.add(variablePanel);
		
		JPanel varTypePanel= new JPanel(new GridLayout(2,1));
		JLabel validTypes = new JLabel(getInternationalizedString("validTypes"), JLabel.LEFT); //$NON-NLS-1$
		addTooltip(validTypes,"validTypes");
		varTypePanel.add(validTypes);

		// The selection listener swaps in a new model whenever another variable is picked.
		variableTypeCombo = new JComboBox(currentVariable.getTypeChoices());
		varTypePanel.add(variableTypeCombo);
		addEmptyBorder(varTypePanel);
		gbc1.gridy += 1;
		gbc1.anchor = GridBagConstraints.WEST;
		layout1.setConstraints(varTypePanel, gbc1);
		picker.add(varTypePanel);

		variableTypeCombo.setEditable(false);
		variableTypeCombo.addActionListener(new TypeChangeAction());

		
		JPanel stretch = new JPanel();
		
		// Extra width the picker receives is split by column weight 0.5 to 2.0: one fifth goes to
		// the list column, four fifths to this empty panel.
		gbc1.gridx = 3;
		gbc1.gridy = 1;
		gbc1.gridheight = 2;
		gbc1.fill = GridBagConstraints.HORIZONTAL;
		gbc1.weightx = 2.0;
		layout1.setConstraints(stretch, gbc1);
		picker.add(stretch);
		
		
		// Set on the shared constraints, so it also applies to the styles row added next.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(picker, gbc);
		panel.add(picker);
		return variablePanel;
	}
	
	

	/**
	 * Falls back to the label text only when rpi is null; for a local target that text is the
	 * localized label, not a path.
	 */
	public String getSelectFolderPath() {
		if (rpi != null) {
			return rpi.getSelectFolderPath();

		} else if(locationMessage.getText() != null) {
			return locationMessage.getText();
		} else {
			return null;
		}
	}


	
	/**
	 * Nests a 3-pixel outer margin, a titled border whose title is padded with a space on each
	 * side, and an inner 2-pixel pad on left, right and bottom.
	 */
	static void addTitleBorder(JComponent panel, String title) {
		Border outter = BorderFactory.createEmptyBorder(3, 3, 3, 3);
		Border inner = BorderFactory.createEmptyBorder(0, 2, 2, 2);
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(outter, BorderFactory.createTitledBorder(' ' + title + ' ')), inner));
	}

	static void addEmptyBorder(JComponent panel) {
		panel.setBorder(BorderFactory.createEmptyBorder(3, 5, 2, 5));
	}

	/**
	 * The button starts invisible inside its own padded panel, which takes the grid cell; the
	 * button is returned so build() can disable it and hand it on.
	 */
	private JButton addLanguageOverrideButton(JPanel panel, GridBagLayout layout, GridBagConstraints gbc) {
		Action overrideAction = new OverrideLangaugeAction(this);
		JButton override = new JButton(overrideAction);
		override.setVisible(false);
		JPanel  toHoldTheOverride = new JPanel();
		addEmptyBorder(toHoldTheOverride);
		toHoldTheOverride.add(override);
		layout.setConstraints(toHoldTheOverride, gbc);
		panel.add(toHoldTheOverride);
		return override;
	}

	/**
	 * The click handler redraws through the graphIcon field, which build() assigns from this
	 * method's return value before any click can arrive.
	 */
	private JLabel addGraphIcon(JPanel panel, GridBagLayout layout, GridBagConstraints gbc) {
		JLabel tn = new JLabel();
		tn.setBorder(BorderFactory.createEmptyBorder(5, 5, 4, 5));
		addTooltip(tn,"iconLabelTooltip");
		setGraphImage(tn);
		tn.addMouseListener(new MouseAdapter() {
			// plain left click zooms out, any other click zooms back in
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == 1 && !e.isShiftDown() && !e.isMetaDown()) {
					// Capped at 10; e.g. at scale 3 a plain click gives 4, drawing the 250-pixel
					// render at a quarter size.
					scale = Math.min(10, scale + 1);
				} else {
					// Floor of 1 means full size; at scale 1 these clicks change nothing.
					scale = Math.max(1, scale - 1);
				}
				setGraphImage(graphIcon);	
			}
		});
		layout.setConstraints(tn, gbc);
		panel.add(tn);
		return tn;
	}

	/**
	 * Re-renders with the current style and scale. On any exception the trace is only printed, and
	 * the previous icon and model image stay.
	 */
	private void setGraphImage(JLabel component) {
		try {
			image = makeImage(visSpec);
			component.setIcon(new ImageIcon(image));
			if(model == null) {
				return;
			}
			model.setImage(image);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private JRadioButton buildRadioButton(String labelKey, String tooltipKey, boolean set) {
		JRadioButton rb = new JRadioButton(getInternationalizedString(labelKey), set);
		addTooltip(rb,tooltipKey);
		return rb;
	}


	/**
	 * Treats the target as local when rpi says so or when the folder path is null or empty; only
	 * otherwise does the label show the path.
	 */
	private void setPathLabel() {
		if (rpi.isLocal() || rpi.getSelectFolderPath() == null || rpi.getSelectFolderPath().length() == 0) {
			locationMessage.setText(GraphboardInternationalization.getLocalizedMessage("localRepository"));
			local = true;
		} else {
			locationMessage.setText(rpi.getSelectFolderPath());
			local = false;
		}
	}

	public void repositoryInfoChanged() {
		setPathLabel();
	}

	/**
	 * visSpec itself is modified by the strip call and the chosen StyleSheetAction before
	 * rendering. The result is drawn into a 250-pixel white square, then reduced to a 100-pixel
	 * icon.
	 */
	private BufferedImage makeImage(VisualizationSpecification visSpec) throws VisualizationException, IOException {

		Visualization vis = VisualizationFactory.getInstance().makeVisualization(visSpec);
		vis.setCredentials(credentials);
    	StyleSheetExtractor.stripStylesLeavingStyleAesthetics(visSpec);
		// ALL uses the base sheet followed by the working sheet; EDITED uses the icon builder's
		// sheet followed by the working sheet; NONE uses the icon builder's sheet alone.
		switch (style) {
    	case ALL:	
    	   StyleSheetAction styleSheetAction = new StyleSheetAction(baseStyleSheet+workingStyleSheet);
			styleSheetAction.modify(visSpec);
    		break;
    	case EDITED:
    		styleSheetAction = new StyleSheetAction(TemplateIconsBuilder.getStyleSheet() + workingStyleSheet);
			styleSheetAction.modify(visSpec);
    		break;
    	case NONE:
    		styleSheetAction = new StyleSheetAction(TemplateIconsBuilder.getStyleSheet());
			styleSheetAction.modify(visSpec);

	}
		// The graphboard's user sources are added so the preview draws from the same data.
		for (Source source : graphboard.getUserSources()) {
			vis.addUserSource(source);
		}
		// render large first, then shrink to the icon size
		final int BIG = 250;
		BufferedImage bigImage = new BufferedImage(BIG, BIG, BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D g = bigImage.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(Color.white);
		g.fillRect(0, 0, BIG, BIG);
		vis.setOutputSize(BIG, BIG);
		// Uses the scale field; e.g. scale 2 draws the 250-pixel output into the top-left 125
		// pixels, leaving the rest white.
		g.scale(1.0/scale, 1.0/scale);

		vis.runProcessor(new Graphics2DProcessor(g));
		g.dispose();
		final int LITTLE = 100;
		BufferedImage littleImage = new BufferedImage(LITTLE, LITTLE,
				BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D littleG = littleImage.createGraphics();
		// This local shadows the field: 100 / 250.0 = 0.4 shrinks the whole big image to 100
		// pixels.
		double scale = LITTLE / (double) BIG;
		littleG.scale(scale, scale);
		littleG.drawImage(bigImage, null, 0, 0);
		littleG.dispose();
		return littleImage;
	}

	
	/**
	 * Stores the style even without a model; with one it also updates the model and re-renders
	 * graphIcon.
	 */
	private void setStyleHandling(TemplateExtractorModel.StyleSheet style) {
		this.style = style;
		if(model == null) {
			return;
		}
		model.setStyleSheet(this.style);
		setGraphImage(graphIcon);		
	}


	/**
	 * A null key leaves the tooltip unchanged.
	 */
	static void addTooltip(JComponent comp, String key) {
		if (key != null) {
			comp.setToolTipText(getInternationalizedString(key));
		}
	}
	private static String getInternationalizedString(String key) {
		return TemplateExtractorInternationalization.getLocalizedMessage(key);
	}

	private class StyleAction extends AbstractAction {
		TemplateExtractorModel.StyleSheet value;

		StyleAction(TemplateExtractorModel.StyleSheet style) {
			value = style;
		}

		public void actionPerformed(ActionEvent e) {
			setStyleHandling(value);
		}
	}
	
	/**
	 * Detaches from rpi so later path changes no longer call setPathLabel on this dialog.
	 */
	public void dispose() {
		rpi.removeListener(this);
		super.dispose();
		
	}

	private class VariableSelectionAction implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			LocalizedVariable selected = (LocalizedVariable) varList.getSelectedValue();
			// Null when the selection is cleared; the panels then keep showing the previous
			// variable.
			if (selected == null) {
				return;
			}
			// Updated before the combo changes because setting the combo's item can fire
			// TypeChangeAction, which writes into currentVariable.
			currentVariable = selected;
			variablePanel.setVariable(currentVariable, language);
			variableTypeCombo.setModel(new DefaultComboBoxModel(currentVariable.getTypeChoices()));
			variableTypeCombo.setSelectedItem(currentVariable.getType());
		}
		
	}
	
	
	/**
	 * Hides without disposing, so the rpi listener stays registered.
	 */
	private class CancelAction extends AbstractAction {
		CancelAction() {
			super(GraphboardInternationalization.getLocalizedMessage("cancel"));
		}
		public void actionPerformed(ActionEvent e) {
			isWanted = false;
			setVisible(false);
		}
	}

	private class OkAction extends AbstractAction {
		OkAction() {
			super(GraphboardInternationalization.getLocalizedMessage("ok"));
		}
		public void actionPerformed(ActionEvent e) {
			isWanted = true;
			setVisible(false);
		}
	}

	
	private class OverrideLangaugeAction extends AbstractAction {
        JDialog dialog;
		public OverrideLangaugeAction(JDialog dialog) {
			super(getInternationalizedString("languageOverride"));
			this.dialog = dialog;
		}

		public void actionPerformed(ActionEvent e) {
			// Receives the same name, description and variables objects that were passed to the
			// model and panels.
			new TemplateInternationalizationDialog(dialog, graphboard.getHelpHander(), name, description, variables);
			
		}

	}
	
	private class TypeChangeAction implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			 // The combo only holds the current variable's type choices, so the cast and the write
			 // target match.
			 currentVariable.setType((LocalizedVariable.VarType) variableTypeCombo.getSelectedItem());		
		}
		
	}
	

}
