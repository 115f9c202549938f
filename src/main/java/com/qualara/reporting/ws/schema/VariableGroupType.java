package com.qualara.reporting.ws.schema;

/**
 * A named group of prompt variables, shown together; in a cascading group each variable's
 * values follow the choices made in the ones before it.
 */
public class VariableGroupType {

	private String name;
	private ReportVariable[] reportVariables;

	public VariableGroupType(String name, ReportVariable[] reportVariables) {
		this.name = name;
		// The array is stored as passed, not copied; in a cascading group its order is the order
		// the values follow.
		this.reportVariables = reportVariables;
	}

	public String getName() {
		return name;
	}

	public ReportVariable[] getReportVariables() {
		return reportVariables;
	}
}
