// Stand-in for the reporting web service (Reporting): it reads the prompt values itself from a
// comma-delimited file whose path is the data source's name; the file's first line names the
// variables (columns).
package com.qualara.reporting.ws;

import com.qualara.reporting.ws.schema.DataSourceLogin;
import com.qualara.reporting.ws.schema.LocationType;
import com.qualara.reporting.ws.schema.ReportVariable;
import com.qualara.reporting.ws.schema.ValueDescription;
import com.qualara.reporting.ws.schema.VariableGroupType;
import com.qualara.reporting.ws.schema.VariableName;
import com.qualara.reporting.ws.schema.VariableValue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves the prompt values of one report, whose variable groups it is given.
 */
public class DelimitedFileReporting implements Reporting {

	private static final String[] NONE = new String[0];

	private VariableGroupType[] groups;

	public DelimitedFileReporting(VariableGroupType[] groups) {
		this.groups = groups;
	}

	public VariableValue[] retrievePromptValues(LocationType location, VariableName[] variableNames,
			DataSourceLogin[] logins) throws RemoteException {
		List<String[]> rows = read(logins);
		VariableValue[] values = new VariableValue[variableNames.length];
		for (int i = 0; i < variableNames.length; i++) {
			values[i] = new VariableValue(distinctValues(rows, variableNames[i].getName(), NONE, NONE));
		}
		return values;
	}

	public ValueDescription[] retrieveCascadingPromptValues(LocationType location, String groupName,
			String[] values, DataSourceLogin[] logins) throws RemoteException {
		ReportVariable[] variables = findGroup(groupName).getReportVariables();
		if (values.length >= variables.length) {
			return new ValueDescription[0];
		}
		String[] chosenNames = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			chosenNames[i] = variables[i].getVariableName().getName();
		}
		String name = variables[values.length].getVariableName().getName();
		return distinctValues(read(logins), name, chosenNames, values);
	}

	private VariableGroupType findGroup(String groupName) throws RemoteException {
		for (VariableGroupType group : groups) {
			if (group.getName().equals(groupName)) {
				return group;
			}
		}
		throw new RemoteException("No prompt group " + groupName);
	}

	/**
	 * The distinct values of one column, in file order, over the rows that hold the given values
	 * in the given columns.
	 */
	private ValueDescription[] distinctValues(List<String[]> rows, String name,
			String[] filterNames, String[] filterValues) throws RemoteException {
		String[] header = rows.get(0);
		int column = column(header, name);
		int[] filterColumns = new int[filterNames.length];
		for (int i = 0; i < filterNames.length; i++) {
			filterColumns[i] = column(header, filterNames[i]);
		}
		Set<String> found = new LinkedHashSet<String>();
		for (String[] row : rows.subList(1, rows.size())) {
			boolean matches = true;
			for (int i = 0; i < filterColumns.length && matches; i++) {
				matches = filterValues[i].equals(row[filterColumns[i]]);
			}
			if (matches) {
				found.add(row[column]);
			}
		}
		List<ValueDescription> values = new ArrayList<ValueDescription>();
		for (String value : found) {
			values.add(new ValueDescription(value, null));
		}
		return values.toArray(new ValueDescription[values.size()]);
	}

	private int column(String[] header, String name) throws RemoteException {
		int column = Arrays.asList(header).indexOf(name);
		if (column < 0) {
			throw new RemoteException("No variable " + name + " in the data source");
		}
		return column;
	}

	private List<String[]> read(DataSourceLogin[] logins) throws RemoteException {
		String file = logins[0].getDataSource().getName();
		List<String[]> rows = new ArrayList<String[]>();
		try {
			for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
				if (line.trim().length() > 0) {
					String[] cells = line.split(",", -1);
					for (int i = 0; i < cells.length; i++) {
						cells[i] = cells[i].trim();
					}
					rows.add(cells);
				}
			}
		}
		catch (IOException e) {
			throw new RemoteException("Cannot read data source " + file, e);
		}
		if (rows.isEmpty()) {
			throw new RemoteException("Data source " + file + " is empty");
		}
		return rows;
	}
}
