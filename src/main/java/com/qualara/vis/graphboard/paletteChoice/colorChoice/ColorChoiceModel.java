/*
 * Holds an editable array of palette colors read from preferences, decides which slots may be
 * replaced, and draws one swatch icon per slot. Layout values (columns, reserved rows, sample
 * size) are loaded before the colors, and every accepted replacement is written back through the
 * same loader.
 */
package com.qualara.vis.graphboard.paletteChoice.colorChoice;

import com.qualara.vis.graphboard.paletteChoice.PaletteModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class ColorChoiceModel extends PaletteModel {

	/**
	 * Uses the default key prefix, so this model reads and writes the color-chooser preference
	 * entries.
	 */
	private final ColorChoicePaletteLoader loader = new ColorChoicePaletteLoader();
	private Color[] colors;

	ColorChoiceModel() {
		// Layout values must be set first because isReplacablePaint and getIcon read columns,
		// reservedRows and the sample size.
		loader.loadPaletteParameters(this);
		loader.loadPaints(this);
	}

	public Color[] getColors() {
		return colors;
	}

	public void setColors(Color[] colors) {
		this.colors = colors;
	}

	public boolean isReplacablePaint(int varIndex) {
		// A slot is replaceable only when in range and its row is at or past reservedRows; with 8
		// columns and 1 reserved row, indexes 0 to 7 are fixed and 8 onward can change.
		return varIndex > -1 && varIndex < colors.length && varIndex / columns >= reservedRows;
	}

	public boolean replacePaint(int varIndex, Color newColor) {
		if (!isReplacablePaint(varIndex))
			return false;
		colors[varIndex] = newColor;
		// The whole array is saved on each replacement.
		loader.saveColors(colors);
		return true;
	}

	public ImageIcon getIcon(int i) {
		// An empty slot yields no icon.
		if (colors[i] == null)
			return null;
		BufferedImage buffImage = new BufferedImage(sampleSizeX, sampleSizeY, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D g = buffImage.createGraphics();
		Color now = colors[i];
		// A fully transparent color is drawn as a white box crossed by a red diagonal so it stays
		// visible.
		if (now.getAlpha() == 0) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, sampleSizeX, sampleSizeY);
			g.setColor(Color.RED);
			g.setStroke(new BasicStroke(2));
			g.drawLine(0, 0, sampleSizeX, sampleSizeY);
		} else {
			g.setColor(now);
			g.fillRect(0, 0, sampleSizeX, sampleSizeY);
		}
		return new ImageIcon(buffImage);
	}
}
