package com.qualara.vis.graphboard;

import com.qualara.pes.help.Helper;
import com.qualara.pes.ui.dialog.RepositoryPathInfo;
import com.qualara.vis.Credentials;
import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.graphboard.errors.GraphboardErrorHandler;
import com.qualara.vis.graphboard.licensing.PermissionModel;
import com.qualara.vis.graphboard.template.TemplateBuilder;
import com.qualara.vis.graphboard.util.BuildGraphboardDirectories;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.graphboard.vismodel.NviznModel;
import com.qualara.vis.graphboard.vismodel.NviznModelEvent;
import com.qualara.vis.graphboard.vismodel.NviznModelEventListener;
import com.qualara.vis.graphboard.zone.model.AvailableVariables;
import com.qualara.vis.implementation.BasicCredentialHelper;
import com.qualara.vis.implementation.CredentialHelper;
import com.qualara.vis.implementation.VisualizationComponentImpl;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * The chart designer's working area: it holds the model, the chart component that shows the
 * model's specification, the Swing actions, the error handler, help, the credentials that charts
 * read their data with, and the template folder.
 */
public class Graphboard extends JComponent implements NviznModelEventListener
{
	private final NviznModel model = new NviznModel();
	private final Credentials credentials = new Credentials();
	private final CredentialHelper credentialHelper = new BasicCredentialHelper();
	private final PermissionModel permissionModel = new PermissionModel();
	private final RepositoryPathInfo repositoryPathInfo = new RepositoryPathInfo();
	private final AvailableVariables availableVariables = new AvailableVariables();
	private TemplateBuilder templateBuilder;
	private final GraphboardErrorHandler errorHandler;
	private final VisualizationComponentImpl visualizationComponent;
	private final SwingActions swingActions;
	private boolean saveEmbeddedData;
	private boolean editEnabled;

	public Graphboard()
	{
		// The handler is made before the component so that it can be set on the component at once.
		errorHandler = new GraphboardErrorHandler(this);
		// Field initializers have already run, so makeVisualization can read the model and the
		// credentials here.
		visualizationComponent = new VisualizationComponentImpl(makeVisualization());
		visualizationComponent.setErrorHandler(errorHandler);
		setLayout(new BorderLayout());
		// The chart scrolls when it is larger than the visible area. Removing the border leaves no
		// frame around it.
		JScrollPane pane = new JScrollPane(visualizationComponent);
		pane.setBorder(null);
		add(pane, BorderLayout.CENTER);
		// Listening starts only after the component exists, because modelChanged uses it.
		model.addListener(this);
		// Made last, so code run from the SwingActions constructor still sees getSwingActions
		// return null.
		swingActions = new SwingActions(this);
	}

	/**
	 * Shows the model's specification whenever it changes, and offers its variables.
	 */
	public void modelChanged(NviznModelEvent ev)
	{
		// Any other event type leaves the variables and the chart as they are.
		if (ev.getType().equals(NviznModelEvent.SPECIFICATION_CHANGED))
		{
			availableVariables.update(model.getVisualizationSpecification());
			// Each change builds a new Visualization rather than updating the one shown.
			visualizationComponent.setVisualization(makeVisualization());
		}
	}

	private Visualization makeVisualization()
	{
		Visualization visualization = VisualizationFactory.getInstance().makeVisualization(model.getVisualizationSpecification());
		// Every visualization gets the graphboard's one Credentials object, so all charts share
		// the same credentials.
		visualization.setCredentials(credentials);
		return visualization;
	}

	/**
	 * Empties the chart and the settings, for reuse.
	 */
	public void resetToDefaultStatus()
	{
		// Only these flags and the model are reset. Credentials, permissions and the template
		// builder stay as they are.
		saveEmbeddedData = false;
		editEnabled = false;
		model.setEmptyBase();
	}

	/**
	 * Stops the chart component's work, when the graphboard is no longer used.
	 */
	public void destroy()
	{
		// detach belongs to VisualizationComponentImpl, which is why the field keeps that type
		// rather than the interface.
		visualizationComponent.detach();
	}

	/**
	 * Allows editing once a chart is opened or made.
	 */
	public void setEditEnabled(boolean editEnabled)
	{
		this.editEnabled = editEnabled;
	}

	public boolean isSaveEmbeddedData()
	{
		return saveEmbeddedData;
	}

	public void setSaveEmbeddedData(boolean saveEmbeddedData)
	{
		this.saveEmbeddedData = saveEmbeddedData;
	}

	public NviznModel getModel()
	{
		return model;
	}

	public VisualizationComponent getVisualizationComponent()
	{
		return visualizationComponent;
	}

	public PermissionModel getPermissionModel()
	{
		return permissionModel;
	}

	public SwingActions getSwingActions()
	{
		return swingActions;
	}

	public GraphboardErrorHandler getErrorHandler()
	{
		return errorHandler;
	}

	public Helper getHelpHander()
	{
		return DesignerHelper.getHelper();
	}

	/**
	 * @return the sources that data specifications of the same id read from: none, as the designer
	 *         reads all data through its specifications
	 */
	public Source[] getUserSources()
	{
		return new Source[0];
	}

	public Credentials getCredentials()
	{
		return credentials;
	}

	public CredentialHelper getCredentialHelper()
	{
		return credentialHelper;
	}

	/**
	 * @return the local template folder: the preference "templateDirectory", else "templates" in
	 *         the designer's folder
	 */
	public File getTemplateDirectory()
	{
		// Falls back to the designer's folder when getFile gives null for the preference.
		File directory = GraphboardPreferences.getFile("templateDirectory"); //$NON-NLS-1$
		return directory != null ? directory : new File(BuildGraphboardDirectories.getBaseDir(), "templates"); //$NON-NLS-1$
	}

	/**
	 * @return where templates are read and stored: the local template folder or a repository folder
	 */
	public RepositoryPathInfo getRepositoryPathInfo()
	{
		return repositoryPathInfo;
	}

	/**
	 * Keeps the template builder that makes charts from templates.
	 */
	public void setTemplateBuilder(TemplateBuilder templateBuilder)
	{
		this.templateBuilder = templateBuilder;
	}

	/**
	 * @return the variables of the chart's data
	 */
	public AvailableVariables getAvailableVariables()
	{
		return availableVariables;
	}
}
