package com.qualara.vis.graphboard;

import com.qualara.pes.help.Helper;
import com.qualara.vis.Credentials;
import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.graphboard.errors.GraphboardErrorHandler;
import com.qualara.vis.graphboard.licensing.PermissionModel;
import com.qualara.vis.graphboard.util.BuildGraphboardDirectories;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.graphboard.vismodel.NviznModel;
import com.qualara.vis.graphboard.vismodel.NviznModelEvent;
import com.qualara.vis.graphboard.vismodel.NviznModelEventListener;
import com.qualara.vis.implementation.BasicCredentialHelper;
import com.qualara.vis.implementation.CredentialHelper;
import com.qualara.vis.implementation.VisualizationComponentImpl;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * The chart designer's working area: it holds the model, the chart component that shows the
 * model's specification, the Swing actions, the error handler, help, the credentials and user
 * sources that charts read their data with, and the template folder.
 */
public class Graphboard extends JComponent implements NviznModelEventListener
{
	private final NviznModel model = new NviznModel();
	private final Credentials credentials = new Credentials();
	private final CredentialHelper credentialHelper = new BasicCredentialHelper();
	private final List<Source> userSources = new ArrayList<Source>();
	private final PermissionModel permissionModel = new PermissionModel();
	private final GraphboardErrorHandler errorHandler;
	private final VisualizationComponentImpl visualizationComponent;
	private final SwingActions swingActions;
	private boolean saveEmbeddedData;
	private boolean editEnabled;

	public Graphboard()
	{
		errorHandler = new GraphboardErrorHandler(this);
		visualizationComponent = new VisualizationComponentImpl(makeVisualization());
		visualizationComponent.setErrorHandler(errorHandler);
		setLayout(new BorderLayout());
		JScrollPane pane = new JScrollPane(visualizationComponent);
		pane.setBorder(null);
		add(pane, BorderLayout.CENTER);
		model.addListener(this);
		swingActions = new SwingActions(this);
	}

	/**
	 * Shows the model's specification whenever it changes.
	 */
	public void modelChanged(NviznModelEvent ev)
	{
		if (ev.getType().equals(NviznModelEvent.SPECIFICATION_CHANGED))
		{
			visualizationComponent.setVisualization(makeVisualization());
		}
	}

	private Visualization makeVisualization()
	{
		Visualization visualization = VisualizationFactory.getInstance().makeVisualization(model.getVisualizationSpecification());
		visualization.setCredentials(credentials);
		for (Source source : userSources)
		{
			visualization.addUserSource(source);
		}
		return visualization;
	}

	/**
	 * Empties the chart and the settings, for reuse.
	 */
	public void resetToDefaultStatus()
	{
		saveEmbeddedData = false;
		editEnabled = false;
		model.setEmptyBase();
	}

	/**
	 * Stops the chart component's work, when the graphboard is no longer used.
	 */
	public void destroy()
	{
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
	 * @return the sources that data specifications of the same id read from
	 */
	public Source[] getUserSources()
	{
		return userSources.toArray(new Source[0]);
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
		File directory = GraphboardPreferences.getFile("templateDirectory"); //$NON-NLS-1$
		return directory != null ? directory : new File(BuildGraphboardDirectories.getBaseDir(), "templates"); //$NON-NLS-1$
	}
}
