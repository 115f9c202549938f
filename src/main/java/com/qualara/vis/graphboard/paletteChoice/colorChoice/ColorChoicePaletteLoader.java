/*
 * Reads and writes palette settings as preference entries keyed by a prefix plus a fixed name, so
 * palettes built with different prefixes keep separate settings. Layout integers fall back to the
 * model's current values when absent. Colors are stored as one comma-joined string of ColorNaming
 * names and parsed back in the same order. The two pattern colors default to blue and yellow.
 */
package com.qualara.vis.graphboard.paletteChoice.colorChoice;

import com.qualara.vis.graphboard.paletteChoice.PaletteModel;
import com.qualara.vis.graphboard.paletteChoice.patternChoice.PatternChoiceModel;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.specification.ColorNaming;

import java.awt.Color;

public class ColorChoicePaletteLoader {

	private final String PALETTE_PREFIX;
	private final static String COLUMNNS = "columns";
	private final static String SAMPLE_SIZE = "sampleSize";
	private final static String COLORS = "colorArray";
	private final static String GAP = "gap";
	private final static String RESERVED_ROWS = "reservedRows";
	private static final String SEPERATOR = ",";
	private static final String COLOR_1 = "color1";
	private static final String COLOR_2 = "color2";

	public ColorChoicePaletteLoader() {
		PALETTE_PREFIX = "palette-color-chooser-";
	}

	public ColorChoicePaletteLoader(String prefix) {
		PALETTE_PREFIX = prefix;
	}

	public void savePalette(ColorChoiceModel model) {
		saveColors(model.getColors());
	}

	public void loadPaletteParameters(PaletteModel model) {
		// Each default is the model's current value, so a missing key leaves that setting
		// unchanged.
		model.setGap(getInt(GAP, model.getGap()));
		model.setColumns(getInt(COLUMNNS, model.getColumns()));
		model.setReservedRows(getInt(RESERVED_ROWS, model.getReservedRows()));
		// Only one sample size is stored, and its default is the model's current width.
		model.setSampleSize(getInt(SAMPLE_SIZE, model.getSampleSizeX()));
	}

	public void saveColors(Color[] colors) {
		String s = "";
		// All colors but the last get a trailing separator and the last is appended bare, so three
		// colors give "name1,name2,name3".
		for (int i = 0; i < colors.length - 1; i++) {
			Color c = colors[i];
			s = s + ColorNaming.toString(c) + SEPERATOR;
		}
		Color c = colors[colors.length - 1];
		s = s + ColorNaming.toString(c);
		// Overwrites any previously stored color string for this prefix.
		GraphboardPreferences.setString(PALETTE_PREFIX + COLORS, s);
	}

	private int getInt(String name, int defaultVal) {
		return GraphboardPreferences.getInt(PALETTE_PREFIX + name, defaultVal);
	}

	public void loadPaints(ColorChoiceModel model) {
		model.setColors(getColors());
	}

	public Color[] getColors() {
		// With no palette stored or set, there are no colors.
		String stored = GraphboardPreferences.getString(PALETTE_PREFIX + COLORS, null);
		// Each piece is trimmed before conversion, so spaces after commas in the stored string are
		// tolerated.
		String[] colorNames = stored == null ? new String[0] : stored.split(SEPERATOR);
		Color[] out = new Color[colorNames.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = ColorNaming.toColor(colorNames[i].trim());
		}
		return out;
	}

	public void loadPatternColors(PatternChoiceModel model) {
		// These keys are read under the prefix given to the constructor, which PatternChoiceModel
		// sets to its own.
		model.setColor1(GraphboardPreferences.getColor(PALETTE_PREFIX + COLOR_1, Color.BLUE));
		model.setColor2(GraphboardPreferences.getColor(PALETTE_PREFIX + COLOR_2, Color.YELLOW));
	}
}
