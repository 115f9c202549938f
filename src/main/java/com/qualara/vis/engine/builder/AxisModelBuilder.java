/*
 * Builds AxisModel objects from axis specifications and caches each in the shared Pool under
 * Pool.GENERAL by specification id, so every later request for the same id returns the first model
 * built. getAxisModel is the entry point: it finds the axis specification, looks up its
 * coordinates through the pooled element graphics that share the axis's scale system manager to
 * decide inside placement, and calls buildAxisModel. That method copies styles, the localized
 * label, the scale transform and the tick and gridline settings onto the model, and derives its
 * opposite-side and repeat settings from the surrounding coordinate, facet and graph
 * specifications. Scale system managers, element graphics and styles are read from the pool, and
 * axis labels are written into it.
 */
package com.qualara.vis.engine.builder;

import com.qualara.vis.Identifier;
import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.labels.CompositeLabel;
import com.qualara.vis.model.aesthetics.Aesthetics;
import com.qualara.vis.model.axes.AxisModel;
import com.qualara.vis.model.coordinates.Coordinates;
import com.qualara.vis.model.graphics.geometry.ElementGraphic;
import com.qualara.vis.model.scales.ScaleSystemManager;
import com.qualara.vis.model.scales.transform.ScaleTransform;
import com.qualara.vis.model.scales.transform.ScaleTransformLinear;
import com.qualara.vis.model.scales.transform.ScaleTransformPercent;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.DataValueType;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisRepeatType;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.AxisTransformParameterSpecification;
import com.qualara.vis.specification.axis.AxisTransformType;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.axis.TicksSpecification;
import com.qualara.vis.specification.coordinate.CoordinateTransformSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.coordinate.PolarTransformSpecification;
import com.qualara.vis.specification.coordinate.ReflectionCoordinateSpecification;
import com.qualara.vis.specification.coordinate.TransposeCoordinateSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.style.LineStyle;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.StringUtilities;
import com.qualara.vis.util.format.Format;
import com.qualara.vis.view.styles.Style;

import java.text.ParseException;
import java.util.Collection;
import java.util.List;

/**
 * Builds an axis or a set of axes.
 */
class AxisModelBuilder {
	
	/**
	 * Shared cache of built objects: axis models and scale system managers under GENERAL, labels
	 * under LABELS, element graphics under SGRAPH, plus styles.
	 */
	private final Pool pool;
	private final FormatBuilder formatBuilder;
	/**
	 * Source of axis specifications by id and of the locale used to pick an axis label's language.
	 */
	private final VisualizationSpecification visualizationSpecification;
	
	AxisModelBuilder(Pool pool, FormatBuilder formatBuilder, VisualizationSpecification visualizationSpecification) {
		this.pool = pool;
		this.formatBuilder = formatBuilder;
		this.visualizationSpecification = visualizationSpecification;
	}
	
	/**
	 * Builds an axis.
	 * 
	 * @param axisSpecification
	 * @param axisRepeatFlags
	 * @param axisOrdinal
	 * @param insideAxis True if this axis sits on the inside like for polar.
	 * @throws VisualizationException
	 */
	private AxisModel buildAxisModel(AxisSpecification axisSpecification,
			boolean[] axisRepeatFlags, int axisOrdinal, boolean insideAxis) throws VisualizationException {
		
		AxisModel existingAxis = (AxisModel) pool.get(Pool.GENERAL, axisSpecification.getId());
		if (existingAxis != null) {
			// reuse an axis already built for this specification
			return existingAxis;
		}
		
		AxisModel model = new AxisModel(axisSpecification, axisOrdinal, insideAxis, formatBuilder);
		ScaleSystemManager systemManager = getScaleSystemManager(axisSpecification);
		model.setScaleSystemManager(systemManager);
		
		// For the theta axis of polar coordinates the requested side is inverted, with no request
		// counting as false: null or false becomes true, and true becomes false.
		boolean polarThetaAxis = isPolarThetaAxis(axisSpecification);

		Boolean opposite = axisSpecification.getOpposite();
		if (polarThetaAxis) opposite = opposite == null || ! opposite;
		// When nothing was requested and the axis is not a polar theta axis, the model keeps its
		// own default side.
		if (opposite != null) model.setOpposite(opposite);

        LineStyle axisLineStyle = axisSpecification.getStyle();
		if (axisLineStyle != null) model.setStyle(pool.getStyle(axisLineStyle.getId(), Style.getDefaultStyle()));

        LineStyle baseLine = axisSpecification.getStyle();
		if (baseLine != null) model.setBaselineStyle(pool.getStyle(baseLine.getId(), Style.getDefaultStyle()));
		
		Boolean isCombine = axisSpecification.getCombineAxisLabels();
        if (isCombine != null) model.setCombineLabels(isCombine);
        
        LabelSpecification labelSpecification = axisSpecification.getLabel();
        if (labelSpecification != null) {
        	// The label is resolved to the visualization's locale before it is built and pooled.
        	labelSpecification = LabelBuilder.getLabelForLanguage(labelSpecification, visualizationSpecification.getLocale());
        	setLabelSpecification(labelSpecification, model);
        }
        
        AxisTransformType transformType = axisSpecification.getTransform();

        if (transformType != null) {
			ScaleTransform scaleTransform = makeTransform(transformType, axisSpecification);
			model.setTransform(scaleTransform);
		}

        // Major ticks are set first; that step also fixes the tick base, defaulting it to 0.0.
        setMajorTickInformation(axisSpecification, model);

        MinorTicksSpecification minorTicks = axisSpecification.getMinorTickChild();
        // A missing minor tick specification is allowed; the general tick step returns early and
        // no minor styles are set.
        setGeneralTickInformation(model, AxisModel.MINOR, minorTicks);

        if (minorTicks != null && minorTicks.getMainStyle() != null) {
			model.setMinorTicksStyle(pool.getStyle(minorTicks.getMainStyle().getId(), Style.getDefaultStyle()));
		}
        
        // A stagger value already present on the model is kept; otherwise a repeated dimension
        // turns stagger off, so with flags {true, false} an axis on dimension 0 gets false and one
        // on dimension 1 stays unset.
        if (model.getMajorTickStagger() == null && axisRepeatFlags != null) {
			int dimension = getAxisDimension(axisSpecification);
			// A dimension index past the end of the flags array counts as not repeated.
			if (dimension < axisRepeatFlags.length && axisRepeatFlags[dimension]) {
				// repeated axes do not stagger their tick labels
				model.setMajorTickStagger(Boolean.FALSE);
			}
		}
        
        AxisRepeatType requestedRepeatMethod = axisSpecification.getRepeatMethod();
        // With no explicit repeat method, an alternating reflection on the axis's dimension or a
        // facet reference to several elements forces repetition; otherwise the flag for the
        // dimension is used. NEVER and ALWAYS override the flags, and with neither a method nor
        // flags the model default stays.
        if (requestedRepeatMethod == null && axisRepeatFlags != null) {
			int dimension = getAxisDimension(axisSpecification);
			if (isAlternating(axisSpecification, dimension) || withinMultiElementFacet(axisSpecification)) {
				model.setRepeat(true);
			} else if (dimension < axisRepeatFlags.length) {
				model.setRepeat(axisRepeatFlags[dimension]);
			}
        } else if (AxisRepeatType.NEVER.equals(requestedRepeatMethod)) {
			model.setRepeat(false);
		} else if (AxisRepeatType.ALWAYS.equals(requestedRepeatMethod)) {
			model.setRepeat(true);
		}
        
        return model;
	}

	private boolean withinMultiElementFacet(AxisSpecification axisSpecification) {
		// Searches the whole enclosing graph, so one variable reference naming more than one
		// element makes every axis in that graph repeat; the axis needs a GraphSpecification
		// ancestor.
		GraphSpecification graphSpecification = (GraphSpecification)axisSpecification.findAncestorOfType(GraphSpecification.class);
		Specification[] descendants = graphSpecification.findDescendantsOfType(VariableReferenceSpecification.class);
		for (Specification specification : descendants) {
			VariableReferenceSpecification referenceSpecification = (VariableReferenceSpecification)specification;
			if (referenceSpecification.getElementReferences().length > 1) {
				return true;
			}
		}
		return false;
	}
	
	private ScaleTransform makeTransform(AxisTransformType transformType,
            AxisSpecification axisSpecification) throws BadParameterException {
        // The type's text is used only in the error for an unsupported transform type.
        String transform = transformType.toString();

        if (transformType == AxisTransformType.LINEAR) {
			// Without parameters the linear transform is the identity: offset 0 and scale 1.
			double offset = 0.0; // default offset
			double scale = 1.0; // default coefficient
			Double baseRatio = null;
			Double baseval = null;
			Double relativeFactor = null;
			Double delta = null;

			// go through the options looking for the ones we understand; any other key is an error
			List<AxisTransformParameterSpecification> parameters = (List<AxisTransformParameterSpecification>) axisSpecification.getTransformParameters();
			for (AxisTransformParameterSpecification transformParameterSpecification : parameters) {
				String key = transformParameterSpecification.getParameterName();
				String value = transformParameterSpecification.getValue();
				try {
					// Keys are matched ignoring case, and any key not listed here raises
					// BadParameterException.
					if (key.equalsIgnoreCase("constant")) {
	                    offset = StringUtilities.parseDouble(value);
	                } else if (key.equalsIgnoreCase("base-match")) {
	                    baseval = toDouble(value);
	                } else if (key.equalsIgnoreCase("derived-match")) {
	                    delta = toDouble(value);
	                } else if (key.equalsIgnoreCase("scale")) {
	                    scale = StringUtilities.parseDouble(value);
						// A zero scale is rejected as soon as it is read.
						if (scale == 0) {
	                        throw new BadParameterException(key, value);
						}
	                } else if (key.equalsIgnoreCase("base-ratio")) {
	                	baseRatio = new Double(value);
						if (scale == 0) {
	                        throw new BadParameterException(key, value);
						}
	                } else if (key.equalsIgnoreCase("derived-ratio")) {
	                	relativeFactor = new Double(value);
						if (scale == 0) {
	                        throw new BadParameterException(key, value);
						}
	                } else {
	                    throw new BadParameterException("key", key);
	                }
				} catch (NumberFormatException ex) {
	                throw new BadParameterException(key, value);
				} catch (ParseException e) {
					throw new BadParameterException(key, value);
				}
			}
			// Applied after the loop, so parameter order does not matter, and a ratio pair
			// overrides any explicit scale: base-ratio 2 with derived-ratio 5 gives a scale of
			// 2.5.
			if (baseRatio != null && relativeFactor != null) {
				scale = relativeFactor / baseRatio;
			}
			// Uses the final scale so that baseval * scale + offset equals the derived value:
			// base-match 10, derived-match 30 and scale 2 give offset 10, since 10 * 2 + 10 = 30.
			// This replaces any constant given.
			if (baseval != null && delta != null) {
				offset = delta - baseval * scale;
			}
			return new ScaleTransformLinear(offset, scale);
		} else if (transformType == AxisTransformType.PERCENT) {
			// The percent transform takes no parameters; any listed ones are not read.
			return new ScaleTransformPercent();
		} else {
			throw new BadParameterException("method", transform);
		}
    }

	/**
	 * Tries a plain number first; only when that fails is the text parsed by a Format built on the
	 * shared date base and locale, whose ParseException goes to the caller.
	 */
	private double toDouble(String str) throws ParseException {
        try {
            return StringUtilities.parseDouble(str);
        } catch (NumberFormatException e) {
        }
        
        // not a plain number, so parse it as a formatted (e.g. date) value
        Format format = new Format(formatBuilder.getDateBaseSynch(), formatBuilder.getLocale(), null);
		return format.toDouble(str);
    }

	/**
	 * Returns true when the coordinates holding the axis have an alternating
	 * reflection on the axis's dimension, following any transpositions that
	 * come before it.
	 * 
	 * @param axisSpecification
	 * @param dimension
	 */
	private boolean isAlternating(AxisSpecification axisSpecification, int dimension) {
		// Only the first three dimensions (X, Y, Z) can carry a reflection, so higher dimensions
		// never alternate.
		if (dimension > 2) {
			return false;
		}
		// The axis's grandparent must be coordinates; axes under facet levels never alternate.
		AbstractSpecification coordChild = (AbstractSpecification) axisSpecification.getParent().getParent();
		if (!(coordChild instanceof CoordinatesSpecification)) {
			return false;
		}
		CoordinatesSpecification coords = (CoordinatesSpecification) coordChild;
		CoordinateTransformSpecification[] transformSpecs = coords.getCoordinateTransformSpecifications();
		// Transforms are read in order, and a transposition renames the dimension seen by
		// reflections after it: dimension 0 after the default swap becomes dimension 1, so a later
		// alternating Y reflection then answers true.
		for (CoordinateTransformSpecification coordinateTransformSpecification : transformSpecs) {
			if (coordinateTransformSpecification instanceof ReflectionCoordinateSpecification) {
				ReflectionCoordinateSpecification flip = (ReflectionCoordinateSpecification) coordinateTransformSpecification;
				Boolean alternating = flip.getAlternating();
				if (Boolean.TRUE.equals(alternating)) {
					DimensionType flipDimension = flip.getDimension();
					// A reflection with no dimension is treated as reflecting X.
					if (dimension == 0 && (flipDimension == null || flipDimension == DimensionType.X)) return true;
					if (dimension == 1 && flipDimension == DimensionType.Y) return true;
					if (dimension == 2 && flipDimension == DimensionType.Z) return true;
				}
			} else if (coordinateTransformSpecification instanceof TransposeCoordinateSpecification) {
				TransposeCoordinateSpecification transposition = (TransposeCoordinateSpecification) coordinateTransformSpecification;
				int[] dimensionsToSwap = transposition.getDimensionsToSwap();
				if (dimensionsToSwap == null) {
					// Swap indices are one-based; a transposition with none given swaps the first
					// two dimensions.
					dimensionsToSwap = new int[] {1, 2};
				}
				// The swap indices are one-based, so 1 is subtracted before comparing with the
				// zero-based dimension.
				if (dimension == dimensionsToSwap[0] - 1) {
					dimension = dimensionsToSwap[1] - 1;
				} else if (dimension == dimensionsToSwap[1] - 1) {
					dimension = dimensionsToSwap[0] - 1;
				}
			}
		}
		return false;
	}

	/**
	 * Is this the theta axis of polar coordinates? Answers false when there
	 * is no polar transformation.
	 * 
	 * @param axisSpecification the object to test for being a theta axis.
	 * @return True if this is an axis for the theta dimension of a polar
	 * coordinate system.
	 */
	private boolean isPolarThetaAxis(AxisSpecification axisSpecification) {
		AbstractSpecification coordChild = (AbstractSpecification) axisSpecification.getParent().getParent();
		if (!(coordChild instanceof CoordinatesSpecification)) {
			return false;
		}
		// Coordinates will be the nearest ancestor of the AxisSpec
		CoordinatesSpecification coords = (CoordinatesSpecification) coordChild; 
		boolean polar = false;
		boolean transposed = false;
		// All children are scanned, so the position of the polar transform among them does not
		// matter, and an even number of transpositions leaves the axes untransposed.
		Specification[] coordArray = coords.getChildren();
		for (int i = 0; i < coordArray.length; i++) {
			if (coordArray[i] instanceof PolarTransformSpecification) {
				polar = true;
			} else if (coordArray[i] instanceof TransposeCoordinateSpecification) {
				transposed = ! transposed; // if it appears twice, it cancels itself out
			}
		}
		if (polar) {
			// now let's see where we are in the dimension sequence
			int whichAxis = 0;
			DimensionSpecification myDimension = (DimensionSpecification) axisSpecification.getParent();
			for (int i = 0; i < coordArray.length; i++) {
				if (coordArray[i] instanceof DimensionSpecification) {
					if (coordArray[i] == myDimension) {
						break;
					}
					whichAxis++;
				}
			}
			return whichAxis == (transposed ? 1 : 0);
		}
		return false;
	}

	/**
	 * Gives the zero-based position of the axis's dimension within its coordinates, matched by
	 * identity; the axis must sit under a DimensionSpecification inside a
	 * CoordinatesSpecification, and an unlisted dimension raises IllegalStateException.
	 */
	private int getAxisDimension(AxisSpecification axisSpecification) {
		DimensionSpecification dimensionSpecification = (DimensionSpecification) axisSpecification.getParent();
		CoordinatesSpecification coordinatesSpec = (CoordinatesSpecification) dimensionSpecification.getParent();
		DimensionSpecification[] allDimensionSpecs = coordinatesSpec.getDimensionSpecifications();
		for (int i = 0; i < allDimensionSpecs.length; i++) {
			if (allDimensionSpecs[i] == dimensionSpecification) {
				return i;
			}
		}
		throw new IllegalStateException("Could not find dimension spec in parent coordinates");
	}
	
	/**
	 * Gets an axis model, building and pooling it if not already present.
	 * 
	 * @param axisSpecId
	 * @param repeatFlags
	 * @param axisOrdinal
	 * @throws VisualizationException
	 */
	AxisModel getAxisModel(String axisSpecId, boolean[] repeatFlags, int axisOrdinal) throws VisualizationException {
		// Uses the same pool key as buildAxisModel, so repeat flags and ordinal passed on later
		// calls for an id already built are not used.
		AxisModel axisModel = (AxisModel) pool.get(Pool.GENERAL, axisSpecId);
		if (axisModel == null) {
			// not cached yet, so build it
			AxisSpecification axisSpecification = (AxisSpecification) visualizationSpecification.getSpecification(axisSpecId);
			Coordinates coordinates = getCoordinates(axisSpecification);
			// Inside placement applies only when coordinates are found and require it; facet-level
			// axes and axes with no matching element graphic are treated as outside.
			axisModel = buildAxisModel(axisSpecification, repeatFlags, axisOrdinal, coordinates == null ? false : coordinates.requiresInsideAxes());
			pool.put(Pool.GENERAL, axisSpecId, axisModel);
		}
		
		return axisModel;
	}

	public Coordinates getCoordinates(AxisSpecification axisSpecification) {
		Specification dimOrFacets = axisSpecification.getParent();
		// Axes attached to facet levels belong to a facet layout rather than to coordinates, so no
		// coordinates are returned for them.
		if (dimOrFacets instanceof FacetLevelSpecification) {
			// axes on facet levels have no coordinates
			return null; 
		}
		Aesthetics aesthetics = getAesthetics(axisSpecification);
		return aesthetics == null ? null : aesthetics.getCoordinates();
	}

	private ScaleSystemManager getScaleSystemManager(AxisSpecification axisSpecification) {
		String coordsOrFacetsId;
		Specification parent = axisSpecification.getParent();
		// An axis under a dimension uses its coordinates' id; any other parent is taken to sit
		// under a facet layout, whose id is used instead.
		if (parent instanceof DimensionSpecification) {
			CoordinatesSpecification coordinatesSpecification = (CoordinatesSpecification) parent.getParent();
			coordsOrFacetsId = coordinatesSpecification.getId();
		} else {
			FacetLayoutSpecification facetsSpec = (FacetLayoutSpecification) parent.getParent();
			coordsOrFacetsId = facetsSpec.getId();
		}
		ScaleSystemManager systemManager = (ScaleSystemManager) pool.get(Pool.GENERAL, coordsOrFacetsId);
		return systemManager;
	}
	
	/**
	 * This updates the CompositeLabel reference in the AxisModel and makes the
	 * label available by ID to other objects in the Pool.
	 */
	private void setLabelSpecification(LabelSpecification labelSpecification,
			AxisModel axisModel) throws VisualizationException {

		// The built label is pooled under LABELS by the label specification's id so other objects
		// can find it, then attached to the axis.
		CompositeLabel compositeLabel = LabelBuilder.makeCompositeLabel(labelSpecification, formatBuilder);
		pool.put(Pool.LABELS, labelSpecification.getId(), compositeLabel);
		axisModel.setLabel(labelSpecification, compositeLabel);

		// The title style is only replaced when the text style and frame style combine into a
		// non-null style.
		Style style = StyleBuilder.attachFrameToTextStyle(labelSpecification.getStyle(), labelSpecification.getTextFrameStyle(), pool);
		if (style != null) {
			axisModel.setTitleStyle(style);
		}
	}
	
	private void setMajorTickInformation(AxisSpecification axisSpecification,
			AxisModel model) throws VisualizationException {
		MajorTicksSpecification majorTickChild = axisSpecification.getMajorTickChild();

		if (majorTickChild == null) {
			return;
		}
		
		// A date base is converted to a number through a Format on the shared date base and
		// locale, so it shares a scale with other date values; with no base, 0.0 is used.
		DataValue base = majorTickChild.getBase();
		if (base != null) {
			if (base.getType() == DataValueType.DATE) {
				Format format = new Format(formatBuilder.getDateBaseSynch(), formatBuilder.getLocale(), null);
				model.setBase(format.dateToDouble(base.toDate()));
			} else {
				model.setBase(base.toDouble());
			}
		} else {
			model.setBase(0.0);
		}
		setGeneralTickInformation(model, AxisModel.MAJOR, majorTickChild);

		Style textStyle = StyleBuilder.attachFrameToTextStyle(majorTickChild.getStyle(), majorTickChild.getTickFrameStyle(), pool);
		if (textStyle != null) {
			model.setTickLabel(textStyle);
		}

		FormatSpecification labelFormatChild = majorTickChild.getLabelFormatChild();
		// The tick label format is built from the format specification when one is present.
		model.setTickFormatSpecification(formatBuilder.buildIfPresent(labelFormatChild));
	}

	private void setGeneralTickInformation(AxisModel model, AxisModel.TickType type, TicksSpecification ticksSpecification) throws BadParameterException {
		if (ticksSpecification == null) {
			return;
		}
		GridlineSpecification gridLinesChild = ticksSpecification.getGridLinesChild();
		if (gridLinesChild != null) {
			LineStyle mainStyle = gridLinesChild.getStyle();
			if (mainStyle != null) {
				model.setGridStyle(pool.getStyle(mainStyle.getId(), Style.getDefaultStyle()), type);
			}
			// Each conditional gridline style is added with its condition text; a condition
			// without its own style uses the default style.
			for (ConditionalStyleSpecification gridStyleSpecification : gridLinesChild.getFacetStyles()) {
				String when = gridStyleSpecification.getWhen();
				Style style = Style.getDefaultStyle();
				StyleSpecification styleSpecification = gridStyleSpecification.getStyle();
				if (styleSpecification != null) {
					String styleId = styleSpecification.getId();
					style = pool.getStyle(styleId, Style.getDefaultStyle());
				}
				model.addGridFacetStyle(when, style, type, formatBuilder.getDateBaseSynch());
			}
		}
		LineStyle markStyle = ticksSpecification.getMarkStyle();
		if (markStyle != null) {
			// Tick mark styles are looked up by id and fall back to the default style.
			model.setTickMarkStyle(type, pool.getStyle(markStyle.getId(), Style.getDefaultStyle()));
		}
	}

	/**
	 * Returns the number of scale specs in the scale system manager of the
	 * axis's coordinates.
	 */
	public int getPositionCount(AxisSpecification axisSpec) {
		// Requires the axis to sit under a dimension of a coordinates specification whose scale
		// system manager is already pooled.
		DimensionSpecification dimensionSpecification = (DimensionSpecification) axisSpec.getParent();
		CoordinatesSpecification coordinateSpec = (CoordinatesSpecification) dimensionSpecification.getParent();
		
		ScaleSystemManager systemManager = (ScaleSystemManager) pool.get(Pool.GENERAL, coordinateSpec.getId());
		return systemManager.getScaleSpecs().length;
	}

	/**
	 * Fetches the aesthetics to which the axis applies, based on retrieving the
	 * scale system manager and checking by identifier the element graphics
	 * available in the builder pool.
	 * 
	 * @param axisSpecification The axis.
	 */
	private Aesthetics getAesthetics(AxisSpecification axisSpecification) {
		// all we need to worry about is which scale system this axis employs,
		// and once we apply identity we can do a match and straight-up return
		ScaleSystemManager systemManager1 = getScaleSystemManager(axisSpecification);
		// Element graphics are matched by identity of the scale system's identifier, not by
		// equality; the first match wins and null means no element graphic uses this scale system.
		Identifier identifier = systemManager1.getIdentifier();
		Collection<ElementGraphic> elementGraphics = (Collection<ElementGraphic>) (Collection) pool.getValues(Pool.SGRAPH, ElementGraphic.class);
		for (ElementGraphic eg : elementGraphics) {
			if (eg.getScaleSystemManager().getIdentifier() == identifier) {
				return eg.getAesthetics();
			}
		}
		return null;
	}

	public boolean isTransposed(AxisSpecification axisSpecification) {
		Coordinates coordinates = getCoordinates(axisSpecification);
		// Axes without coordinates, such as facet-level axes, are never reported as transposed.
		return coordinates == null ? false : coordinates.isXYTransposed();
	}

}
