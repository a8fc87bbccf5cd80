/*
 * Moves a top or bottom edge to the touch point, then widens or narrows the window evenly about
 * its middle so that the width equals targetAr times the height. If that pushes the left or right
 * side outside the image margin, that side is snapped back and the other side is offset the
 * opposite way. The dragged edge is then readjusted to the ratio, but only when
 * isNewRectangleOutOfBounds reports false.
 */
package com.welrovan.os14.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;

/**
 * Concrete class for handling a chosen horizontal edge
 */
final class HorizontalEdgeHandler extends EdgeHandler {
	private Edge edge;

	// Constructor /////////////////////////////////////////////////////////////
	HorizontalEdgeHandler(Edge edge) {
		// The edge goes in as the first Edge with a null second one, matching pickEdges, which
		// reads firstEdge as the top or bottom.
		super(edge, null);
		this.edge = edge;
	}

	// Overriden Methods ///////////////////////////////////////////////////////
	@Override
	final void move(float x, float y, float targetAr, Rect imageRect,
			float snapRadius) {
		// The dragged edge moves first, so the width computed below is based on the new height.
		edge.adjustCoordinate(x, y, imageRect, snapRadius, targetAr);
		final float left = Edge.LEFT.getCoordinate();
		final float top = Edge.TOP.getCoordinate();
		final float right = Edge.RIGHT.getCoordinate();
		final float bottom = Edge.BOTTOM.getCoordinate();

		// Calculate the desired width given the height.
		// Split the difference of the current and desired widths.
		// Move the sides accordingly.
		final float targetWidth = targetAr * (bottom - top);
		final float currentWidth = right - left;
		// For example, top 0, bottom 200 and targetAr 1.5 give a target width of 300. With left
		// 100 and right 300 the difference is 100, so each side moves out by 50, to 50 and 350.
		final float difference = targetWidth - currentWidth;
		final float halfDifference = .5f * difference;
		Edge.LEFT.setCoordinate(left - halfDifference);
		Edge.RIGHT.setCoordinate(right + halfDifference);

		// The two sides are tested one after the other, so the right check sees coordinates
		// already changed by a left correction.
		if (Edge.LEFT.isOutsideMargin(imageRect, snapRadius)) {
			// When the edge reports the snapped rectangle would be out of bounds, nothing is
			// snapped and the overhang stays.
			if (!edge.isNewRectangleOutOfBounds(Edge.LEFT, imageRect, targetAr)) {
				final float offset = Edge.LEFT.snapToRect(imageRect);
				Edge.RIGHT.offset(-offset);
				edge.adjustToAspectRatio(targetAr);
			}
		}
		if (Edge.RIGHT.isOutsideMargin(imageRect, snapRadius)) {
			if (!edge.isNewRectangleOutOfBounds(Edge.RIGHT, imageRect, targetAr)) {
				final float offset = Edge.RIGHT.snapToRect(imageRect);
				Edge.LEFT.offset(-offset);
				edge.adjustToAspectRatio(targetAr);
			}
		}
	}
}
