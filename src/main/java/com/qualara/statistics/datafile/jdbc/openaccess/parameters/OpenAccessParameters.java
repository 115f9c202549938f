/*
 * Holds a statement's parameters in position order and serves filtered views of them: normal
 * versus long, input versus output, and combinations of these. Each view is built on first request
 * by scanning all parameters, keeps their add order, and stays cached until the next add clears
 * every view. Two flags record whether any long or any normal parameter has been added.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.openaccess.util.UnSyncVector;

public class OpenAccessParameters {
	/**
	 * Element 0 holds position 1, so parameters must be added in position order for atPosition to
	 * work.
	 */
	private UnSyncVector parameters;
	private UnSyncVector normalParams;
	private UnSyncVector normalInputParams;
	private UnSyncVector normalOutputParams;
	private UnSyncVector inputParams;
	private UnSyncVector outputParams;
	private UnSyncVector longInputParams;
	private boolean containsNormalParameters;
	private boolean containsLongParameters;

	public OpenAccessParameters() {
		this.parameters = new UnSyncVector();
	}

	public void add(OpenAccessParameter param) {
		// The flags only ever become true; nothing in this class resets them.
		if (param.isLong())
			this.containsLongParameters = true;
		else
			this.containsNormalParameters = true;

		// The views below are built once and then cached. Adding a parameter clears them so they
		// are rebuilt on next read.
		this.parameters.addElement(param);
		this.normalParams = null;
		this.normalInputParams = null;
		this.normalOutputParams = null;
		this.inputParams = null;
		this.outputParams = null;
		this.longInputParams = null;
	}

	public boolean containsLongParameters() {
		return this.containsLongParameters;
	}

	public boolean containsNormalParameters() {
		return this.containsNormalParameters;
	}

	public UnSyncVector getNormalParams() {
		// Returns the cached vector itself, so changes a caller makes to it persist until the next
		// add.
		if (this.normalParams != null)
			return this.normalParams;

		int size = this.parameters.size();
		this.normalParams = new UnSyncVector();
		for (int i = 0; i < size; i++) {
			OpenAccessParameter param = (OpenAccessParameter) this.parameters
					.elementAt(i);
			if (!param.isLong())
				this.normalParams.addElement(param);
		}

		return this.normalParams;
	}

	public UnSyncVector getNormalInputParams() {
		if (this.normalInputParams != null)
			return this.normalInputParams;

		int size = this.parameters.size();
		this.normalInputParams = new UnSyncVector();
		for (int i = 0; i < size; i++) {
			OpenAccessParameter param = (OpenAccessParameter) this.parameters
					.elementAt(i);
			// A kind-6 parameter appears in both the input and the output views.
			if (!param.isLong() && param.isInput())
				this.normalInputParams.addElement(param);
		}

		return this.normalInputParams;
	}

	public UnSyncVector getNormalOutputParams() {
		if (this.normalOutputParams != null)
			return this.normalOutputParams;

		int size = this.parameters.size();
		this.normalOutputParams = new UnSyncVector();
		for (int i = 0; i < size; i++) {
			OpenAccessParameter param = (OpenAccessParameter) this.parameters
					.elementAt(i);
			if (!param.isLong() && param.isOutput())
				this.normalOutputParams.addElement(param);
		}

		return this.normalOutputParams;
	}

	public UnSyncVector getInputParams() {
		if (this.inputParams != null)
			return this.inputParams;

		int size = this.parameters.size();
		this.inputParams = new UnSyncVector();
		for (int i = 0; i < size; i++) {
			OpenAccessParameter param = (OpenAccessParameter) this.parameters
					.elementAt(i);
			if (param.isInput())
				this.inputParams.addElement(param);
		}

		return this.inputParams;
	}

	public UnSyncVector getOutputParams() {
		if (this.outputParams != null)
			return this.outputParams;

		int size = this.parameters.size();
		this.outputParams = new UnSyncVector();
		for (int i = 0; i < size; i++) {
			OpenAccessParameter param = (OpenAccessParameter) this.parameters
					.elementAt(i);
			if (param.isOutput())
				this.outputParams.addElement(param);
		}

		return this.outputParams;
	}

	public UnSyncVector getLongInputParams() {
		if (this.longInputParams != null)
			return this.longInputParams;

		int size = this.parameters.size();
		this.longInputParams = new UnSyncVector();
		for (int i = 0; i < size; i++) {
			OpenAccessParameter param = (OpenAccessParameter) this.parameters
					.elementAt(i);
			if (param.isLong() && param.isInput())
				this.longInputParams.addElement(param);
		}

		return this.longInputParams;
	}

	public OpenAccessParameter atPosition(int position) {
		// Positions are 1-based: position 1 maps to element 0.
		return (OpenAccessParameter) this.parameters.elementAt(position - 1);
	}

}
