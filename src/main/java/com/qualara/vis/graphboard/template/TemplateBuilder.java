/*
 * Drives the template chooser. It reads templates from a TemplateFactory, which is the local
 * template folder unless another source has been set. It turns the variables of the shown data
 * into ZoneVariables in the TemplateModel, and wraps each template as a SingleVarTemplate with the
 * current data and titles. The model is the shared state: this class listens to it and refreshes
 * its panels when the templates, the selection or the fields change. Those panels are the template
 * list, the slots, the detail view and the title choice, and each is built on first request. The
 * selection is kept by name so that it survives the wrappers being rebuilt.
 */
package com.qualara.vis.graphboard.template;

import com.qualara.vis.Credentials;
import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.zone.model.ZoneVariable;
import com.qualara.vis.implementation.CredentialHelper;
import com.qualara.vis.model.data.source.Sources;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.MeasurementLevel;
import com.qualara.vis.template.Template;
import com.qualara.vis.template.TemplateFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Makes a chart from a template and the user's data: it offers the templates of the template
 * source (the user factory) for the variables of the data, and the panels that choose a template,
 * put variables into its slots and title the chart.
 */
public class TemplateBuilder implements TemplateModelListener {
  private final File templateDirectory;
  private final Credentials credentials;
  private final Locale locale;
  private final TemplateModel model;
  private TemplateFactory userFactory;
  /**
   * Empty until a factory is set, so remaking the templates before then offers none.
   */
  private Template[] templates = new Template[0];
  private DataSpecification dataSpec;
  /**
   * Kept as a name because makeTemplates makes new wrappers each time; the name finds the matching
   * new wrapper.
   */
  private String selectedName;
  /**
   * Null until the title choice is used; populate(null) leaves a template with no custom title.
   */
  private Titles titles;

  private JList templateList;
  private JComponent templateComponent;
  private JPanel variablesPanel;
  private RequiredVariablesPanel requiredVariables;
  private JComponent detailComponent;
  private JLabel detailImage;
  private JTextArea detailText;
  private JComponent titleComponent;

  /**
   * @param templateDirectory the local template folder, read until another source is set
   */
  public TemplateBuilder(File templateDirectory, Credentials credentials, CredentialHelper credentialHelper, Locale locale) {
    this.templateDirectory = templateDirectory;
    this.credentials = credentials;
    this.locale = locale;
    model = new TemplateModel(locale);
    model.addTemplateModelListener(this);
  }

  public TemplateModel getTemplateModel() {
    return model;
  }

  /**
   * Reads the templates of the source; a template chosen in it is selected.
   */
  public void setUserFactory(TemplateFactory factory) throws VisualizationException {
    userFactory = factory;
    // The templates are read once here; later showings of data rebuild the wrappers from this same
    // array.
    templates = factory.getTemplates();
    makeTemplates();
  }

  /**
   * Offers the variables of the data; each showing starts with no slot filled.
   */
  public void showSource(DataSpecification dataSpec) throws VisualizationException {
    // The Source is used only for the variables' names, types and labels; the data specification
    // is what the chart keeps.
    showFields(dataSpec, Sources.makeSource(dataSpec, credentials));
  }

  /**
   * Offers the variables of a source; the chart embeds the source's rows.
   */
  public void showSource(Source source) throws VisualizationException {
    String[] names = source.getVariables();
    VariableType[] types = source.getType();
    List<Object[]> rows = new ArrayList<Object[]>();
    // Every row is read into memory and then turned into one array per column.
    for (Iterator<Row> it = source.iterator(Arrays.asList(names)); it.hasNext();) {
      Row row = it.next();
      Object[] values = new Object[names.length];
      for (int i = 0; i < names.length; i++)
        values[i] = types[i].getMeasurementLevel().weakerThan(MeasurementLevel.interval) ? row.getString(names[i]) : (Object) row.getDouble(names[i]);
      rows.add(values);
    }
    Object[] columns = new Object[names.length];
    for (int i = 0; i < names.length; i++) {
      boolean text = types[i].getMeasurementLevel().weakerThan(MeasurementLevel.interval);
      // Each column is typed by its level; for example, a numeric variable over 3 rows becomes a
      // double[3], and Array.set unboxes each value into it.
      Object column = text ? new String[rows.size()] : new double[rows.size()];
      for (int r = 0; r < rows.size(); r++)
        Array.set(column, r, rows.get(r)[i]);
      columns[i] = column;
    }
    // The chart embeds these columns, while the original source still supplies the variables'
    // types and labels.
    showFields(new EmbeddedSourceSpecification(names, columns), source);
  }

  private void showFields(DataSpecification dataSpec, Source source) throws VisualizationException {
    // The first showing without a factory falls back to the local template folder.
    if (userFactory == null)
      setUserFactory(TemplateFactory.getLocalDirectoryInstance(templateDirectory));
    this.dataSpec = dataSpec;
    String[] names = source.getVariables();
    VariableType[] types = source.getType();
    String[] labels = source.getColumnLabels();
    ZoneVariable[] fields = new ZoneVariable[names.length];
    // With no column labels, every variable gets a null label.
    for (int i = 0; i < names.length; i++)
      fields[i] = new ZoneVariable(names[i], labels == null ? null : labels[i], types[i].getMeasurementLevel());
    model.setFieldSet(fields);
    // The wrappers are remade so that they carry the new data specification, and the remembered
    // name reselects its template.
    makeTemplates();
  }

  private void makeTemplates() {
    List<BuildableTemplate> buildable = new ArrayList<BuildableTemplate>();
    BuildableTemplate selected = null;
    for (Template template : templates) {
      BuildableTemplate b = new SingleVarTemplate(template, dataSpec, locale);
      b.populate(titles);
      buildable.add(b);
      // If several templates share the name, the last one is selected.
      if (template.getName().equals(selectedName))
        selected = b;
    }
    model.setTemplates(buildable);
    // Null clears the selection when no template has the remembered name.
    model.setSelectedTemplate(selected);
  }

  /**
   * Selects the template of that name.
   */
  public void setSelectedTemplate(String name) {
    // The name is kept even when no template matches now, so a later makeTemplates can still
    // select it.
    selectedName = name;
    for (BuildableTemplate template : model.getTemplates()) {
      if (template.getTemplate().getName().equals(name))
        model.setSelectedTemplate(template);
    }
  }

  /**
   * Offers nothing until the next source is shown.
   * @param forgetSelection whether the selected template is forgotten too
   */
  public void reset(boolean forgetSelection) {
    // When the selection is kept, its name reselects the template once the next source is shown.
    if (forgetSelection)
      selectedName = null;
    dataSpec = null;
    model.reset();
  }

  /**
   * @return the chart of the selected template with the variables in its slots
   */
  public VisualizationSpecification getSpecification() throws VisualizationException {
    BuildableTemplate template = model.getSelectedTemplate();
    // Builds from the ordered selected variables together with the multi-variable slots; binning
    // is not chosen automatically (false).
    return template.makeVisualizationSpecification(new VariableMatcher.MultiRoles(
        template.getOrderedSelectedVariables(), template.getMultiRoles()), false);
  }

  /**
   * @return the templates and the slots of the selected one
   */
  public JComponent getTemplateComponent() {
    // Built once on first request and reused afterwards.
    if (templateComponent == null) {
      templateList = new JList();
      templateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      templateList.setCellRenderer(new TooNewListCellRenderer());
      templateList.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          // Adjusting events and empty selections are skipped. The list shows wrappers whose
          // toString is the template's name, so that name is what gets remembered.
          if (!e.getValueIsAdjusting() && templateList.getSelectedValue() != null) {
            selectedName = templateList.getSelectedValue().toString();
            model.setSelectedTemplate((BuildableTemplate) templateList.getSelectedValue());
          }
        }
      });
      JScrollPane listPane = new JScrollPane(templateList);
      listPane.setPreferredSize(new Dimension(180, 240));
      listPane.setBorder(BorderFactory.createTitledBorder(TemplateInternationalization.getLocalizedString(TemplateInternationalization.CHOOSE_TEMPLATE)));
      variablesPanel = new JPanel();
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(listPane, BorderLayout.WEST);
      panel.add(variablesPanel, BorderLayout.CENTER);
      templateComponent = panel;
      // The model listener does nothing until this panel exists, so the list and slots are filled
      // here from the model's current state.
      showTemplates();
      showSlots();
    }
    return templateComponent;
  }

  /**
   * @return the picture and description of the selected template
   */
  public JComponent getDetailTemplateComponent() {
    if (detailComponent == null) {
      detailImage = new JLabel();
      detailText = new JTextArea(5, 30);
      detailText.setEditable(false);
      detailText.setLineWrap(true);
      detailText.setWrapStyleWord(true);
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(detailImage, BorderLayout.WEST);
      panel.add(new JScrollPane(detailText), BorderLayout.CENTER);
      detailComponent = panel;
      // showDetail does nothing until this panel exists, so it is filled here once built.
      showDetail();
    }
    return detailComponent;
  }

  /**
   * @return the choice between the automatic title and the user's
   */
  public JComponent getTitleComponent() {
    if (titleComponent == null) {
      final JRadioButton automatic = new JRadioButton(TemplateInternationalization.getLocalizedString("defaultTitle"), true); //$NON-NLS-1$
      final JRadioButton custom = new JRadioButton(TemplateInternationalization.getLocalizedString("userTitle")); //$NON-NLS-1$
      ButtonGroup group = new ButtonGroup();
      group.add(automatic);
      group.add(custom);
      final JTextField title = new JTextField(30);
      // The text field stays disabled until the user's own title is chosen.
      title.setEnabled(false);
      final Runnable update = new Runnable() {
        public void run() {
          title.setEnabled(custom.isSelected());
          // The titles are kept here as well as in the model, so that templates remade later start
          // with them.
          titles = new Titles(title.getText(), custom.isSelected());
          model.setTitles(titles);
        }
      };
      ActionListener choice = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          update.run();
        }
      };
      automatic.addActionListener(choice);
      custom.addActionListener(choice);
      // Every edit of the text pushes new titles to the model.
      title.getDocument().addDocumentListener(new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
          update.run();
        }

        public void removeUpdate(DocumentEvent e) {
          update.run();
        }

        public void changedUpdate(DocumentEvent e) {
          update.run();
        }
      });
      JPanel panel = new JPanel(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      // With gridx fixed at 0 and gridy left relative, each component goes on its own row in one
      // column.
      c.gridx = 0;
      c.anchor = GridBagConstraints.WEST;
      panel.add(automatic, c);
      panel.add(custom, c);
      panel.add(title, c);
      titleComponent = panel;
    }
    return titleComponent;
  }

  public void templateModelChanged(TemplateModelEvent event) {
    // Until the template panel exists, nothing is refreshed, including the detail view.
    if (templateComponent == null)
      return;
    if (event.isSetOfTemplatesChanged() || event.isModelReset())
      showTemplates();
    if (event.isSelectedTemplateChanged() || event.isFieldSetChanged()) {
      // setSelectedValue fires the list's selection listener, which sets the model's selection
      // again, so the list is updated only when it differs from the model.
      if (templateList.getSelectedValue() != model.getSelectedTemplate())
        templateList.setSelectedValue(model.getSelectedTemplate(), true);
      // The slots are also rebuilt when the fields change, since their choices offer the current
      // fields.
      showSlots();
      showDetail();
    }
  }

  private void showTemplates() {
    templateList.setListData(model.getTemplates().toArray());
  }

  private void showSlots() {
    // The old panel's model listeners are removed so that the discarded controls no longer act on
    // model events.
    if (requiredVariables != null)
      requiredVariables.removeModelListeners();
    variablesPanel.removeAll();
    GridBagLayout layout = new GridBagLayout();
    variablesPanel.setLayout(layout);
    // The new panel is given the container and its layout to fill with the selected template's
    // slots.
    requiredVariables = new RequiredVariablesPanel(model, variablesPanel, layout);
    // Components were replaced on a showing panel, so it must be laid out and painted again.
    variablesPanel.revalidate();
    variablesPanel.repaint();
  }

  private void showDetail() {
    if (detailComponent == null)
      return;
    BuildableTemplate selected = model.getSelectedTemplate();
    detailImage.setIcon(selected == null ? null : new ImageIcon(selected.getTemplate().getImage()));
    // With no template selected, the picture and text are cleared.
    detailText.setText(selected == null ? "" : selected.getTemplate().getDescription()); //$NON-NLS-1$
  }
}
