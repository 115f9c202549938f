package com.qualara.reporting.ws;

import com.qualara.reporting.ws.schema.DataSourceLogin;
import com.qualara.reporting.ws.schema.LocationType;
import com.qualara.reporting.ws.schema.ValueDescription;
import com.qualara.reporting.ws.schema.VariableName;
import com.qualara.reporting.ws.schema.VariableValue;

import java.rmi.RemoteException;

/**
 * The reporting web service as its clients see it: the prompt values of a report's variables,
 * read from the data sources named by the logins.
 */
public interface Reporting {

	/**
	 * @return one entry per name, in the same order, holding the distinct values of that variable
	 */
	VariableValue[] retrievePromptValues(LocationType location, VariableName[] variableNames,
			DataSourceLogin[] logins) throws RemoteException;

	/**
	 * @param groupName the cascading group
	 * @param values the values chosen so far, in group order
	 * @return the values of the group's next variable that go with the chosen values
	 */
	ValueDescription[] retrieveCascadingPromptValues(LocationType location, String groupName,
			String[] values, DataSourceLogin[] logins) throws RemoteException;
}
