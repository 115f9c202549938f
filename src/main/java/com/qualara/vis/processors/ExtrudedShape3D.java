/*
 * Turns a sequence of points into drawable 3D shapes. insertMissing first splits or filters the
 * points at invalid rows, using one of three break strategies. makeExtrudedShapes and
 * makeExtrudedShapesInWidth then build an extruded outline for each pair of consecutive valid
 * points, pass it through the Transform and wrap the result as Shape3D polygons or lines. When the
 * transformed outline is more than one quad, it is cut into four-point faces, and only the first
 * and last faces get an outline edge. Every method is static, and no state is shared.
 */
package com.qualara.vis.processors;

import com.qualara.vis.specification.element.BreakRepresentationType;
import com.qualara.vis.util.PointArray;
import com.qualara.vis.view.transform.Transform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ExtrudedShape3D {


	/**
	 * A null or unrecognised breakRep falls through to the single-element list holding the input
	 * unchanged; the list built before the checks is used only for that fallback.
	 */
	public static List<PointArray> insertMissing(PointArray pointArray, BreakRepresentationType breakRep) {
		List<PointArray> pointArrayList = new ArrayList<>();
		pointArrayList.add(pointArray);
		if(breakRep == BreakRepresentationType.GAP) {
			return insertGapMissing(pointArray);
		} else if(breakRep == BreakRepresentationType.INTERPOLATE) {
			return insertInterpolateMissing(pointArray);
		} else if(breakRep == BreakRepresentationType.WINGS) {
			return insertWingsMissing(pointArray);
		}
		return pointArrayList;
	}


	/**
	 * Valid rows collect into the current run. An invalid interior row with valid neighbours on
	 * both sides closes the run with one wing point and starts the next run with another. Invalid
	 * rows at either end, or next to another invalid row, are dropped without splitting, so the
	 * runs around them merge.
	 */
	private static List<PointArray> insertWingsMissing(PointArray pointArray) {
		float wingScale = 0.25F;

		List<PointArray> arraysToReturn = new ArrayList<>();
		List<float[]> pointList = new ArrayList<>();
		for(int i=0; i < pointArray.length(); i++) {
			if(pointArray.isValid(i)) {
				pointList.add(pointArray.getRow(i));
			} else {
				if(i != 0 && i != pointArray.length() - 1) {
					if(pointArray.isValid(i-1) && pointArray.isValid(i+1)) {
						float[] previousRow = pointArray.getRow(i-1);
						float[] currentRow = pointArray.getRow(i);
						float[] nextRow = pointArray.getRow(i+1);
						float[] first = new float[currentRow.length];
						float[] second = new float[currentRow.length];
						for (int p=0; p < currentRow.length; p++) {
							// Each coordinate, non-spatial ones included, is blended from the two
							// neighbours. With previous 0 and next 4: first = 0.75*0 + 0.25*4 = 1,
							// and second = 0.25*0 + 0.75*4 = 3.
							first[p] = (1-wingScale) * previousRow[p] + wingScale * nextRow[p];
							second[p] = wingScale * previousRow[p] + (1-wingScale) * nextRow[p];
						}

						pointList.add(first);
						// The run is converted before the list is cleared, so the list can be
						// reused for the next run, which begins with the second wing point.
						arraysToReturn.add(pointListToPointArray(pointArray.dimensionCount(), pointList));
						pointList.clear();
						pointList.add(second);
					}

				}
			}
		}
		// Adds the trailing run. A run may hold a single point, and an empty input yields an empty
		// list.
		if(pointList.size() != 0) {
			arraysToReturn.add(pointListToPointArray(pointArray.dimensionCount(), pointList));
		}
		return arraysToReturn;
	}

	/**
	 * Sizes the array from the dimension count and the number of collected rows, then fills it in
	 * list order.
	 */
	private static PointArray pointListToPointArray(int dimensionCount, List<float[]> pointList) {
		PointArray pointArray = new PointArray(dimensionCount, pointList.size());
		for(int i=0; i < pointList.size(); i++) {
			pointArray.setRow(i, pointList.get(i));
		}
		return pointArray;
	}

	/**
	 * Drops every invalid row and always returns exactly one array, which may be empty, so the
	 * remaining points join straight across the gaps.
	 */
	private static List<PointArray> insertInterpolateMissing(PointArray pointArray) {
		List<PointArray> arraysToReturn = new ArrayList<>();
		List<float[]> pointList = new ArrayList<>();
		for(int i=0; i < pointArray.length(); i++) {
			if(pointArray.isValid(i)) {
				pointList.add(pointArray.getRow(i));
			}
		}
		arraysToReturn.add(pointListToPointArray(pointArray.dimensionCount(), pointList));
		return arraysToReturn;
	}

	/**
	 * All or nothing: the input is returned as-is only when every row is valid, and a single
	 * invalid row yields an empty list.
	 */
	private static List<PointArray> insertGapMissing(PointArray pointArray) {
		List<PointArray> arraysToReturn = new ArrayList<>();
		boolean addEntry = true;
		exit:
		for(int i=0; i < pointArray.length(); i++) {
			if(!pointArray.isValid(i)) {
				addEntry = false;
				// Stops at the first invalid row, since one is enough to decide.
				break exit;
			}
		}
		if(addEntry) {
			arraysToReturn.add(pointArray);
		}
		return arraysToReturn;
	}


	@SuppressWarnings("ConstantConditions")
	public static Collection<Shape3D> makeExtrudedShapes(PointArray pointArray, Transform transform,
														 float boxWidth, boolean startingAtZero, boolean isFirst) {
		// At least two points are needed to form a segment.
		if (pointArray.length() < 2)
			return Collections.emptyList();

		LinkedList<Shape3D> extrudedShapes = new LinkedList<>();

    /* width is reduced by 0.1% so this shape won't bleed
    into neighboring boxes in flat coordinates (i.e. pre-transform).
     */
		float width = ((float)boxWidth)*0.999F;

		// n points give n-1 segments. The optional extra segment has index n-1, and its end wraps
		// to index 0 through the modulo here and in makeExtrudedSegment.
		int segmentCount = pointArray.length()-1;


		//Add a closing segment from the last point back to the first when they differ.
		if(isFirst && (!pointArray.rowsAreEqual(0, pointArray.length() - 1))) {
			segmentCount += 1;
		}

		// A segment is skipped when either endpoint is invalid, so invalid rows leave holes rather
		// than throwing.
		for(int count=0;count<segmentCount;count++)
			if(pointArray.isValid(count) && pointArray.isValid((count+1) % pointArray.length())) {
				// The result is null when both endpoints coincide, and such segments produce no
				// shape.
				PointArray seg = makeExtrudedSegment(pointArray, count, width, startingAtZero);
				if(seg != null) {
					PointArray trseg = transform.transform(seg, true, isFirst);
					if(width == 0) {
						// The untransformed line has 2 points, giving 1 piece, but the transform
						// may return more points. Each consecutive pair then becomes its own line.
						int segLength = trseg.length()-1;
						if(segLength == 1) {
							Shape3D shape = Shape3D.makeLine(
										trseg.get(0,0), trseg.get(1,0), trseg.get(2,0),
										trseg.get(0,1), trseg.get(1,1), trseg.get(2,1)
										);
							if(shape != null)
								extrudedShapes.addFirst(shape);
						} else {
							for(int i = 0; i < segLength; i++) {
								extrudedShapes.addFirst(Shape3D.makeLine(
										trseg.get(0,i), trseg.get(1,i), trseg.get(2,i),
										trseg.get(0,i+1), trseg.get(1,i+1), trseg.get(2,i+1)
								));
							}
						}

					} else {
						// A closed five-point outline gives (5-2)/2 = 1 and is drawn as a single
						// polygon. A transformed outline of 9 points gives (9-2)/2 = 3 faces.
						int concaveQuadCount = (trseg.length()-2)/2;

						if(concaveQuadCount == 1) {
							Shape3D shape = Shape3D.makePolygon(trseg);
							if(shape != null)
								extrudedShapes.addFirst(shape);
						} else {
							for(int cqi = 0; cqi < concaveQuadCount; cqi++) {
								// Each face pairs points from the forward half of the boundary
								// with points from the backward half, starting at the start end.
								PointArray subPoly = getBoundarySegmentFace(trseg, cqi);
								if(subPoly.length() >= 3) {
									extrudedShapes.addFirst(Shape3D.makePolygon(subPoly, getBoundarySegmentOutline(cqi, subPoly, concaveQuadCount)));
								}
							}
						}
					}
				}
			}
		return extrudedShapes;
	}

	/**
	 * The first face gets the edge from its point 3 back to point 0, which is the start cap. The
	 * last face gets the edge from point 1 to point 2, which is the far cap. Middle faces get an
	 * outline of three empty coordinate rows.
	 */
	private static PointArray getBoundarySegmentOutline(int cqi, PointArray subPoly, int quadCount) {
		PointArray returnArray;
		if(cqi == 0) {
			float[] xCoords = subPoly.getColumn(0);
			float[] yCoords = subPoly.getColumn(1);
			float[] zCoords = subPoly.getColumn(2);
			// Rows are x, y and z; columns are the two edge endpoints.
			returnArray =  new PointArray(new float[][]{{xCoords[3], xCoords[0]}, {yCoords[3], yCoords[0]}, {zCoords[3], zCoords[0]}});
		} else if(cqi == quadCount - 1) {
			float[] xCoords = subPoly.getColumn(0);
			float[] yCoords = subPoly.getColumn(1);
			float[] zCoords = subPoly.getColumn(2);
			returnArray = new PointArray(new float[][]{{xCoords[1], xCoords[2]}, {yCoords[1], yCoords[2]}, {zCoords[1], zCoords[2]}});
		} else {
			returnArray = new PointArray(new float[3][0]);
		}
		return returnArray;
	}

	//Returns the four-point face at the given index, taking points from both ends of the boundary.
	private static PointArray getBoundarySegmentFace(PointArray pointArray, int pqi) {
		int pointsCount = pointArray.length();
		// Five or fewer points form a single quad plus its closing point, so the array is returned
		// whole.
		if(pointsCount <= 5) {
			return pointArray;
		}

		// Indices run forward from pqi and backward from the end; the closing point n-1 is never
		// used. With n = 9 and pqi = 1, the face takes points 1, 2, 5 and 6.
		float x1 = pointArray.get(0, pqi);
		float x2 = pointArray.get(0, pqi + 1);
		float x3 = pointArray.get(0, pointsCount - pqi - 3);
		float x4 = pointArray.get(0, pointsCount - pqi - 2);

		float y1 = pointArray.get(1, pqi);
		float y2 = pointArray.get(1, pqi + 1);
		float y3 = pointArray.get(1, pointsCount - pqi - 3);
		float y4 = pointArray.get(1, pointsCount - pqi - 2);

		float z1 = pointArray.get(2, pqi);
		float z2 = pointArray.get(2, pqi + 1);
		float z3 = pointArray.get(2, pointsCount - pqi - 3);
		float z4 = pointArray.get(2, pointsCount - pqi - 2);

		return new PointArray(new float[][]{{x1, x2, x3, x4}, {y1, y2, y3, y4}, {z1, z2, z3, z4}});
	}


	/**
	 * Creates a shape extruded in the z direction along the segment from point <code>index</code>
	 * to the following point of <code>pointArray</code> (wrapping to the first point).
	 * With a width of 0 the result is the two-point segment itself; otherwise it is a closed
	 * five-point outline.
	 *
	 * @param pointArray the array containing the points defining the segment.
	 * @param index the index of the segment's starting point in the <code>pointArray</code>.
	 * @param width the extent of the shape in z.
	 * @param startingAtZero {@code true} if the shape is centered on the segment in z;
	 *                            {@code false} if it extends from the segment by <code>width</code>
	 *                            toward negative z.
	 * @return A <code>PointArray</code> representing the segment, or <code>null</code> if the points are redundant.
	 */
	public static PointArray makeExtrudedSegment(PointArray pointArray, int index, float width, boolean startingAtZero) {
		PointArray result = null;
		if(width == 0) {
			// The modulo makes the last index pair with index 0, which is the closing segment that
			// makeExtrudedShapes may request.
			int iPlusOne = (index + 1) % pointArray.length();
			float segmentXStart = pointArray.get(0, index);
			float segmentXEnd = pointArray.get(0, iPlusOne);
			float segmentYStart = pointArray.get(1, index);
			float segmentYEnd = pointArray.get(1, iPlusOne);
			// Two-dimensional input is placed at z = 0.5.
			float segmentZStart = pointArray.dimensionCount() > 2 ?
					pointArray.get(2, index) : 0.5F;
			float segmentZEnd = pointArray.dimensionCount() > 2 ?
					pointArray.get(2, iPlusOne) : 0.5F;
			// Exact float comparison: only identical endpoints are treated as redundant.
			if((segmentXStart != segmentXEnd || segmentYStart != segmentYEnd || segmentZStart != segmentZEnd)) {

				// At least three rows are allocated so z always has a slot. Dimensions beyond z
				// repeat the start point's value at every outline point.
				float[][] newPoints = new float[Math.max(3, pointArray.dimensionCount())][];
				newPoints[0] = new float[]{ segmentXStart, segmentXEnd };
				newPoints[1] = new float[]{	segmentYStart, segmentYEnd };
				newPoints[2] = new float[]{	segmentZStart, segmentZEnd };
				for (int i = 3; i < pointArray.dimensionCount(); i++) {
					newPoints[i] = new float[2];
					Arrays.fill(newPoints[i], pointArray.get(i, index));
				}
				result = new PointArray(newPoints);
			}
		}else {
			int iPlusOne = (index + 1) % pointArray.length();
			float segmentXStart = pointArray.get(0, index);
			float segmentXEnd = pointArray.get(0, iPlusOne);
			float segmentYStart = pointArray.get(1, index);
			float segmentYEnd = pointArray.get(1, iPlusOne);
			float segmentZStart = pointArray.dimensionCount() > 2 ?
					pointArray.get(2, index) : 0.5F;
			float segmentZEnd = pointArray.dimensionCount() > 2 ?
					pointArray.get(2, iPlusOne) : 0.5F;
			if((segmentXStart != segmentXEnd || segmentYStart != segmentYEnd || segmentZStart != segmentZEnd)) {

				float[][] newPoints = new float[Math.max(3, pointArray.dimensionCount())][];
				// The outline order is start, end, offset end, offset start, then back to start,
				// giving a closed five-point loop.
				newPoints[0] = new float[]{ segmentXStart, segmentXEnd, segmentXEnd, segmentXStart, segmentXStart};
				newPoints[1] = new float[]{ segmentYStart, segmentYEnd, segmentYEnd, segmentYStart, segmentYStart};
				if (startingAtZero){
					//half the width on each side, so the shape is centered on the segment in z
					newPoints[2] = new float[] {
							segmentZStart+width/2, segmentZEnd+width/2,
							segmentZEnd-width/2, segmentZStart-width/2,
							segmentZStart+width/2
					};
				} else {
					// With start z 0, end z 0 and width 1, z runs 0, 0, -1, -1, 0, so the segment
					// forms the top edge.
					newPoints[2] = new float[]{segmentZStart, segmentZEnd, segmentZEnd - width, segmentZStart - width, segmentZStart};
				}
				for (int i = 3; i < pointArray.dimensionCount(); i++) {
					newPoints[i] = new float[5];
					Arrays.fill(newPoints[i], pointArray.get(i, index));
				}
				result = new PointArray(newPoints);

			}
		}
		return result;
	}


	/**
	 * Matches the wide branch of makeExtrudedSegment, but offsets x by depth while z stays at the
	 * segment's own z. There is no zero-depth branch, so a depth of 0 gives a five-point outline
	 * with no area, and null is returned only for coincident endpoints.
	 */
	public static PointArray makeWidthExtrudedSegment(PointArray pointArray, int index, float depth, boolean startingAtZero) {
		PointArray result = null;

		int iPlusOne = (index + 1) % pointArray.length();
		float segmentXStart = pointArray.get(0, index);
		float segmentXEnd = pointArray.get(0, iPlusOne);
		float segmentYStart = pointArray.get(1, index);
		float segmentYEnd = pointArray.get(1, iPlusOne);
		float segmentZStart = pointArray.dimensionCount() > 2 ?
				pointArray.get(2, index) : 0.5F;
		float segmentZEnd = pointArray.dimensionCount() > 2 ?
				pointArray.get(2, iPlusOne) : 0.5F;
		if((segmentXStart != segmentXEnd || segmentYStart != segmentYEnd || segmentZStart != segmentZEnd)) {

			float[][] newPoints = new float[Math.max(3, pointArray.dimensionCount())][];
			newPoints[1] = new float[]{ segmentYStart, segmentYEnd, segmentYEnd, segmentYStart, segmentYStart};
			newPoints[2] = new float[]{ segmentZStart, segmentZEnd, segmentZEnd, segmentZStart, segmentZStart};
			// With x running from 2 to 4 and depth 1, x runs 2.5, 4.5, 3.5, 1.5, 2.5.
			if (startingAtZero){
				//half the depth on each side, so the shape is centered on the segment in x
				newPoints[0] = new float[] {
						segmentXStart+depth/2, segmentXEnd+depth/2,
						segmentXEnd-depth/2, segmentXStart-depth/2,
						segmentXStart+depth/2
				};
			} else {
				newPoints[0] = new float[]{segmentXStart, segmentXEnd, segmentXEnd-depth, segmentXStart - depth, segmentXStart};
			}
			for (int i = 3; i < pointArray.dimensionCount(); i++) {
				newPoints[i] = new float[5];
				Arrays.fill(newPoints[i], pointArray.get(i, index));
			}
			result = new PointArray(newPoints);

		}
		return result;
	}


	/**
	 * Unlike makeExtrudedShapes, this adds no closing segment, does not shrink boxDepth and has no
	 * line path. isFirst is only passed on to the transform.
	 */
	@SuppressWarnings("ConstantConditions")
	public static Collection<Shape3D> makeExtrudedShapesInWidth(PointArray pointArray, Transform transform,
														 float boxDepth, boolean startingAtZero, boolean isFirst) {
		if (pointArray.length() < 2)
			return Collections.emptyList();

		LinkedList<Shape3D> extrudedShapes = new LinkedList<>();

		int count=0;
		// n points give exactly n-1 segments, and the loop never wraps to index 0.
		int segmentCount = pointArray.length()-1;

		while(count<segmentCount) {
			if (pointArray.isValid(count) &&
					pointArray.isValid((count + 1) % pointArray.length())) {
				PointArray seg = makeWidthExtrudedSegment(pointArray, count,
						boxDepth, startingAtZero);
				if ( seg != null ) {
					PointArray trseg = transform.transform(seg, true, isFirst);
					// This uses the same face splitting as makeExtrudedShapes: 5 points give one
					// polygon, while longer transformed outlines are cut into (length-2)/2 faces.
					int concaveQuadCount = (trseg.length()-2)/2;

					if(concaveQuadCount == 1) {
						Shape3D shape = Shape3D.makePolygon(trseg);
						if(shape != null)
							extrudedShapes.addFirst(shape);
					} else {
						for(int pqi = 0; pqi < concaveQuadCount; pqi++) {
							PointArray subPoly = getBoundarySegmentFace(trseg, pqi);
							if(subPoly.length() >= 3) {
								extrudedShapes.addFirst(Shape3D.makePolygon(subPoly, getBoundarySegmentOutline(pqi, subPoly, concaveQuadCount)));
							}
						}
					}

				}
			}
			// Advances even when a segment is skipped or null, so invalid or coincident points
			// never stall the loop.
			count++;
		}

		return extrudedShapes;
	}

}
