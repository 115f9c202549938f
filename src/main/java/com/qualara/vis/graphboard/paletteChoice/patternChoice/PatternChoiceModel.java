/*
 * Supplies pattern swatches for a chooser. At run time each icon is cut from a prebuilt PNG
 * resource laid out as a grid of columns, one sample-sized cell per pattern, read once on first
 * request. The main method produces that PNG by building a visualization spec with one invisible
 * point and one pattern-filled rectangle guide per pattern, rendering it at getSize and writing it
 * to a file. Layout values and the two pattern colors come from preferences under the pattern
 * prefix.
 */
package com.qualara.vis.graphboard.paletteChoice.patternChoice;

import com.qualara.vis.Visualization;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.palette.PaletteItem;
import com.qualara.vis.graphboard.paletteChoice.PaletteModel;
import com.qualara.vis.graphboard.paletteChoice.colorChoice.ColorChoicePaletteLoader;
import com.qualara.vis.implementation.VisualizationImplementation;
import com.qualara.vis.processors.PatternFiller;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.guide.RectangleGuideSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PatternChoiceModel extends PaletteModel {

	private static final String PREFIX = "palette-pattern-";
	private BufferedImage baseImage;
	private Color color1 = Color.BLUE;
	private Color color2 = Color.YELLOW;

	public PatternChoiceModel() {
		ColorChoicePaletteLoader loader = new ColorChoicePaletteLoader(PREFIX);
		loader.loadPaletteParameters(this);
		loader.loadPatternColors(this);
	}

	public int getPatternCount() {
		return PatternFiller.patternCount();
	}

	public Dimension getSize() {
		// Rows are rounded up; 10 patterns in 4 columns give 3 rows, so the image is 4 by 3 cells.
		int rows = (int) Math.ceil(getPatternCount() / (double) columns);
		return new Dimension(columns * sampleSizeX, rows * sampleSizeY);
	}

	public void setColor1(Color color1) {
		this.color1 = color1;
	}

	public void setColor2(Color color2) {
		this.color2 = color2;
	}

	public Icon getIcon(int i) {
		return new ImageIcon(getImage(i));
	}

	public BufferedImage getImage(int i) {
		// calcCorner maps an index to the top-left pixel of its cell, row by row.
		Point p = calcCorner(i);
		if (baseImage == null) {
			String s = "/com/qualara/vis/graphboard/paletteChoice/resource/patternImage.png";
			try {
				// The image is cached in baseImage, so later calls skip the read; writeBaseImage
				// also fills this cache.
				baseImage = ImageIO.read(getClass().getResource(s));
			} catch (IOException e) {
				Log.severe("Could not load" + s);
				return null;
			}
			// recalculate the corner once the base image is loaded
			p = calcCorner(i);
		}

		// Crops a square of side ITEM_HEIGHT starting at the cell corner.
		return baseImage.getSubimage(p.x, p.y, PaletteItem.ITEM_HEIGHT, PaletteItem.ITEM_HEIGHT);
	}

	private void addRectangle(GraphSpecification gs, int index, int maxY) {
		// uno is the left edge of the column. dos counts rows down from maxY, so index 0 gets the
		// largest y; with 4 columns, sampleSizeY 20 and maxY 40, index 5 is row 1 and gets dos 20.
		int uno = index % columns * sampleSizeX;
		int dos = maxY - index / columns * sampleSizeY;
		RectangleGuideSpecification rect = new RectangleGuideSpecification();
		rect.setX1(new DataValue(uno));
		rect.setY1(new DataValue(dos));
		rect.setX2(new DataValue(uno + sampleSizeX));
		rect.setY2(new DataValue(dos + sampleSizeY));
		// The guide is filled with pattern number index.
		rect.setStyle(makePatternStyle(index));
		gs.addGuide(rect);
	}

	private VisualizationSpecification buildSampleVisualization() {
		Dimension size = getSize();
		VisualizationSpecification vs = new VisualizationSpecification();

		// data
		int[] xValues = new int[] { sampleSizeX };
		int[] yValues = new int[] { sampleSizeY };
		Object[] rows = new Object[] { xValues, yValues };
		EmbeddedSourceSpecification data = new EmbeddedSourceSpecification(new String[] { "x", "y" }, rows);
		vs.addData(data);
		// The single data row gives the variables that the axis domains and the point refer to.
		SourceVariableSpecification xVar = new SourceVariableSpecification("x", data, false);
		SourceVariableSpecification yVar = new SourceVariableSpecification("y", data, false);
		vs.addVariable(xVar);
		vs.addVariable(yVar);

		// coordinates
		GraphSpecification gs = new GraphSpecification();
		vs.addFrame(gs);
		CoordinatesSpecification axes = new CoordinatesSpecification();
		// Domains run from 0 to the output width and height, so one data unit is one pixel and the
		// guide rectangles line up with the cells calcCorner cuts.
		axes.addDimension(makeDomain(size.width, xVar));
		axes.addDimension(makeDomain(size.height, yVar));
		gs.addCoordinates(axes);

		// The point
		PointSpecification point = new PointSpecification();
		point.setX(xVar);
		point.setY(yVar);
		StyleSpecification styleS = new StyleSpecification();
		// The point is fully transparent so only the guides show in the image.
		Color transParent = new Color(0, 0, 0, 0);
		styleS.setColor(transParent, true);
		styleS.setSecondaryColor(transParent, true);
		point.setStyle(styleS);
		gs.addElement(point);

		// maxY
		int maxY = getPatternCount() / columns * sampleSizeY;
		// maxY is the y of the top row; with 4 columns and sampleSizeY 20, 10 patterns give 40
		// (rows at 40, 20, 0), while 8 patterns give 40 minus 20, so 20 (rows at 20, 0).
		if (getPatternCount() % columns == 0) {
			maxY -= sampleSizeY;
		}
		for (int i = 0; i < getPatternCount(); i++) {
			addRectangle(gs, i, maxY);
		}
		return vs;
	}

	private Point calcCorner(int i) {
		int x = i % columns;
		int y = i / columns;
		return new Point(x * sampleSizeX, y * sampleSizeY);
	}

	public static void main(String[] args) throws VisualizationException, IOException {
		// The first argument is the output PNG path.
		new PatternChoiceModel().writeBaseImage(new File(args[0]));
	}

	private void writeBaseImage(File f) throws VisualizationException, IOException {
		VisualizationSpecification vs = buildSampleVisualization();
		Visualization v = new VisualizationImplementation(vs);
		Dimension size = getSize();
		v.setOutputSize(size.width, size.height);
		// The rendered image also becomes the cached baseImage.
		baseImage = v.makeImage();
		ImageIO.write(baseImage, "png", f);
	}

	private DimensionSpecification makeDomain(int width, VariableSpecification varSpec) {
		DimensionSpecification domainA = new DimensionSpecification(false);
		// Nice mapping is off so each axis spans exactly 0 to width instead of being rounded
		// outward.
		domainA.setNiceLowerMapping(Boolean.FALSE);
		domainA.setNiceUpperMapping(Boolean.FALSE);
		IntervalDomainSpecification intDom = new IntervalDomainSpecification(0, width);
		intDom.addVariableReference(varSpec);
		domainA.setDomain(intDom);
		return domainA;
	}

	private StyleSpecification makePatternStyle(int which) {
		StyleSpecification stylePattern = new StyleSpecification();
		// color2 is the primary color and color1 the secondary one.
		stylePattern.setColor(color2);
		stylePattern.setSecondaryColor(color1);
		stylePattern.setPatternIndex(new Integer(which));
		return stylePattern;
	}
}
