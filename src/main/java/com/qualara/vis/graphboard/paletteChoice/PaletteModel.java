package com.qualara.vis.graphboard.paletteChoice;

import com.qualara.vis.graphboard.palette.PaletteItem;

/**
 * The layout of a choice window's grid of samples: the number of columns, the gap between the
 * samples, the size of a sample and the rows at the top that the user may not replace.
 */
public abstract class PaletteModel {

	/**
	 * 8 samples per row unless set otherwise.
	 */
	protected int columns = 8;
	/**
	 * The top row is reserved by default.
	 */
	protected int reservedRows = 1;
	protected int sampleSizeX = PaletteItem.ITEM_HEIGHT;
	protected int sampleSizeY = PaletteItem.ITEM_HEIGHT;
	/**
	 * The gap defaults to 2.
	 */
	private int gap = 2;

	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	public int getColumns() {
		return columns;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public int getReservedRows() {
		return reservedRows;
	}

	public void setReservedRows(int reservedRows) {
		this.reservedRows = reservedRows;
	}

	/**
	 * Samples are square.
	 */
	public void setSampleSize(int size) {
		sampleSizeX = size;
		sampleSizeY = size;
	}

	/**
	 * setSampleSize keeps both sides equal, so this width is also the height.
	 */
	public int getSampleSizeX() {
		return sampleSizeX;
	}
}
