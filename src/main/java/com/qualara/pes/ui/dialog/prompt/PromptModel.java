/*
 * Holds the prompt groups for one data set and talks to the Reporting web service for prompt
 * values. The constructor wraps each incoming VariableGroupType in a Group that shares one
 * updater, and it relays each group's change events to this model's own listeners. That updater
 * calls back into the model to fetch dynamic and cascading values, building a login for the data
 * set and a URI location each time. getReportPromptParameters then collects each variable's
 * formatted value.
 */
package com.qualara.pes.ui.dialog.prompt;

import com.qualara.pes.VizRepositoryCredentials;
import com.qualara.pes.util.ReportPromptParameters;
import com.qualara.reporting.ws.Reporting;
import com.qualara.reporting.ws.schema.Credential;
import com.qualara.reporting.ws.schema.DataSet;
import com.qualara.reporting.ws.schema.DataSource;
import com.qualara.reporting.ws.schema.DataSourceLogin;
import com.qualara.reporting.ws.schema.LocationType;
import com.qualara.reporting.ws.schema.ReportMetadata;
import com.qualara.reporting.ws.schema.UriLocation;
import com.qualara.reporting.ws.schema.ValueDescription;
import com.qualara.reporting.ws.schema.VariableGroupType;
import com.qualara.reporting.ws.schema.VariableName;
import com.qualara.reporting.ws.schema.VariableValue;

import java.util.LinkedList;
import java.util.List;

import org.apache.axis.types.URI;

public class PromptModel {

	private Reporting reporting;
	private String dataSetName;
	private VizRepositoryCredentials credentials;
	private String uriString;
	private ReportMetadata metaData;

	private List<Group> groups = new LinkedList<Group>();
	private List<ModelChangeListener> modelChangeListeners = new LinkedList<ModelChangeListener>();

	public PromptModel(Reporting reporting, String dataSetName,
			VizRepositoryCredentials credentials, String uriString,
			ReportMetadata metaData, VariableGroupType[] groups) {
		this.reporting = reporting;
		this.dataSetName = dataSetName;
		this.credentials = credentials;
		this.uriString = uriString;
		this.metaData = metaData;
		MyDynamicPromptUpdater updater = new MyDynamicPromptUpdater();
		// Every group gets the same updater instance, so lookups from any variable go back to this
		// model.
		for (VariableGroupType prompt : groups) {
			Group group = new Group(prompt, updater);
			group.addModelChangeListener(new ModelChangeListener() {
				public void modelChanged(ModelChangeEvent event) {
					fireModelChanged();
				}
			});
			this.groups.add(group);
		}
	}

	public List<Group> getGroups() {
		return groups;
	}

	/**
	 * @return true if every variable in every group is ready to proceed
	 */
	public boolean okToProceed() {
		// Returns false at the first variable that is not ready; with no groups or no variables it
		// returns true.
		for (Group group : groups) {
			for (Variable variable : group.getVariables()) {
				if (!variable.okToProceed()) {
					return false;
				}
			}
		}
		return true;
	}

	public void addModelChangeListener(ModelChangeListener modelChangeListener) {
		modelChangeListeners.add(modelChangeListener);
	}

	/**
	 * Every change is sent out as VALUE_CHANGE, whatever happened inside the group.
	 */
	private void fireModelChanged() {
		for (ModelChangeListener modelChangeListener : modelChangeListeners) {
			modelChangeListener.modelChanged(ModelChangeEvent.VALUE_CHANGE);
		}
	}

	public VariableValue[] getDynamicValues(Variable reportVar) throws Exception {
		Reporting reporting = this.reporting;
		String dataSetName = this.dataSetName;
		DataSourceLogin[] sourceLogins = getDataSourceLogins(dataSetName);
		LocationType type = getLocationType();
		// Asks for one variable's values, so the service reply is read by the updater as a
		// single-entry array.
		VariableName[] variableNames = { reportVar.getVariableName() };
		return reporting.retrievePromptValues(type, variableNames, sourceLogins);
	}

	public ValueDescription[] getCascadingPrompts(Group info) throws Exception {
		Reporting reporting = this.reporting;
		String dataSetName = this.dataSetName;
		DataSourceLogin[] logins = getDataSourceLogins(dataSetName);
		LocationType type = getLocationType();
		String name = info.getName();
		// The group's name and current values are the parent choices that the cascading lookup
		// filters on.
		String[] values = info.getValues();
		return reporting.retrieveCascadingPromptValues(type, name, values, logins);
	}

	/**
	 * Builds a one-element login array for the data set's data source. dataSetName must match a
	 * data set in the metadata. When the source needs credentials, the name and password are
	 * looked up under the key from makeDataSourceKey.
	 */
	private DataSourceLogin[] getDataSourceLogins(String dataSetName) throws Exception {

		DataSet dataSet = getDataSet(dataSetName);
		DataSource source = dataSet.getDataSource();
		DataSourceLogin login = new DataSourceLogin();
		login.setDataSource(source);

		if (source.isIsCredentialRequired()) {
			VizRepositoryCredentials credentials = this.credentials;
			String key = makeDataSourceKey(uriString, source);
			login.setCredential(new Credential(
					credentials.getNameFor(key),
					credentials.getPasswordFor(key)));
		}
		else {
			login.setCredential(new Credential("bogusUser", "bogusId"));
		}
		DataSourceLogin[] sourceLogins = { login };
		return sourceLogins;
	}

	// strips a 9-character prefix and a 9-character suffix from the uri, then appends the data source name
	private String makeDataSourceKey(String uri, DataSource dataSource) {
		// The URI is lowercased and trimmed before cutting. The result must keep at least 18
		// characters, or substring throws; for example, 30 characters leave 21 after the first cut
		// and 12 after the second.
		String url = uri.toLowerCase().trim().substring(9);
		StringBuffer buffer = new StringBuffer(url.substring(0, url.length() - 9))
				.append(dataSource.getName());
		return buffer.toString();
	}

	private DataSet getDataSet(String dataSetName) {
		ReportMetadata data = metaData;
		DataSet[] dataSets = data.getDataSets();
		for (DataSet dataSet : dataSets) {
			// Returns the first data set with an exactly matching name, and null if none matches.
			if (dataSet.getName().equals(dataSetName)) {
				return dataSet;
			}
		}
		return null;
	}

	private LocationType getLocationType() throws URI.MalformedURIException {
		UriLocation location = new UriLocation();
		// Throws MalformedURIException when uriString is not a valid URI.
		location.setUri(new URI(uriString));
		return location;
	}

	public ReportPromptParameters getReportPromptParameters() {
		ReportPromptParameters promptParameters = new ReportPromptParameters();
		for (Group group : groups) {
			for (Variable variable : group.getVariables()) {
				// One entry per variable, keyed by its variable name, in group order and then
				// variable order.
				promptParameters.addPrompt(variable.getVariableName().getName(), variable.getFormattedValue());
			}
		}
		return promptParameters;
	}

	private class MyDynamicPromptUpdater implements DynamicPromptUpdater {
		public ValueDescription[] getCascadingPrompts(Variable dependentVariable) throws Exception {
			Group group = findGroup(dependentVariable);
			return PromptModel.this.getCascadingPrompts(group);
		}

		public ValueDescription[] getDynamicPrompts(Variable variable) throws Exception {
			// Only variables whose value type is exactly "dynamic" are fetched; all others get
			// null.
			if ("dynamic".equals(variable.getValueType())) {
				return PromptModel.this.getDynamicValues(variable)[0].getValues();
			}
			return null;
		}

		/**
		 * Matches by identity rather than equals, keeps the last group holding the variable, and
		 * returns null if no group holds it.
		 */
		private Group findGroup(Variable dependentVariable) {
			Group found = null;
			for (Group group : PromptModel.this.groups) {
				for (Variable variable : group.getVariables()) {
					if (variable == dependentVariable) {
						found = group;
					}
				}
			}
			return found;
		}
	}
}
