package com.qualara.statistics.datafile.jdbc.oabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of one execution, by position from 1: an input and an output side each. The
 * description the driver gives of each is not kept, as nothing reads it.
 */
public class BaseParameters {
	public static final int IN = 1;
	public static final int OUT = 2;
	/**
	 * One two-slot array per position: slot 0 is IN, slot 1 is OUT, matching side - 1.
	 */
	private final List<BaseParameter[]> parameters = new ArrayList<BaseParameter[]>();

	public BaseParameters(int count) {
		for (int i = 0; i < count; i++)
			parameters.add(new BaseParameter[2]);
	}

	public int count() {
		return parameters.size();
	}

	/**
	 * Both position and side count from 1, so position 0 or side 0 fails. A slot that was never
	 * set gives null.
	 */
	public BaseParameter get(int position, int side) {
		return parameters.get(position - 1)[side - 1];
	}

	public void set(int position, int side, BaseParameter parameter) {
		parameters.get(position - 1)[side - 1] = parameter;
	}

	public void setParameterInfo(int position, BaseParameterInfo info) {
	}
}
