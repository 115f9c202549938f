package com.qualara.statistics.datafile.jdbc.oabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of one execution, by position from 1: an input and an output side each, and
 * the description the driver gives.
 */
public class BaseParameters {
	public static final int IN = 1;
	public static final int OUT = 2;
	private final List<BaseParameter[]> parameters = new ArrayList<BaseParameter[]>();
	private final List<BaseParameterInfo> infos = new ArrayList<BaseParameterInfo>();

	public BaseParameters(int count) {
		for (int i = 0; i < count; i++) {
			parameters.add(new BaseParameter[2]);
			infos.add(null);
		}
	}

	public int count() {
		return parameters.size();
	}

	public BaseParameter get(int position, int side) {
		return parameters.get(position - 1)[side - 1];
	}

	public void set(int position, int side, BaseParameter parameter) {
		parameters.get(position - 1)[side - 1] = parameter;
	}

	public void setParameterInfo(int position, BaseParameterInfo info) {
		infos.set(position - 1, info);
	}

	public BaseParameterInfo getParameterInfo(int position) {
		return infos.get(position - 1);
	}
}
