/*
 * Moves a left or right edge to the touch point, then grows or shrinks the window evenly about its
 * middle so that the height equals the width divided by targetAr. A top or bottom side that ends
 * up outside the image margin is snapped back, with the opposite side offset the other way. The
 * dragged edge is then readjusted to the ratio, unless isNewRectangleOutOfBounds reports true.
 */
package com.welrovan.os14.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;

/**
 * Concrete class for handling a chosen vertical edge
 */
final class VerticalEdgeHandler extends EdgeHandler {

	private Edge edge;

	// Constructor /////////////////////////////////////////////////////////////
	VerticalEdgeHandler(Edge edge) {
		// The edge goes in as the second Edge with a null first one, matching pickEdges, which
		// reads secondEdge as the left or right.
		super(null, edge);
		this.edge = edge;
	}

	// Overriden Methods ///////////////////////////////////////////////////////
	@Override
	final void move(float x, float y, float targetAr, Rect imageRect,
			float snapRadius) {
		// The dragged edge moves first, so the height computed below uses the new width.
		edge.adjustCoordinate(x, y, imageRect, snapRadius, targetAr);
		final float left = Edge.LEFT.getCoordinate();
		final float top = Edge.TOP.getCoordinate();
		final float right = Edge.RIGHT.getCoordinate();
		final float bottom = Edge.BOTTOM.getCoordinate();

		// Calculate the desired height given the width.
		// Split the difference of the current and desired heights.
		// Move the sides accordingly.
		final float targetHeight = (right - left) / targetAr;
		final float currentHeight = bottom - top;
		// For example, left 0, right 300 and targetAr 1.5 give a target height of 200. With top 50
		// and bottom 150 the difference is 100, so top goes to 0 and bottom to 200.
		final float difference = targetHeight - currentHeight;
		final float halfDifference = .5f * difference;
		Edge.TOP.setCoordinate(top - halfDifference);
		Edge.BOTTOM.setCoordinate(bottom + halfDifference);

		// Top and bottom are checked in turn, so the bottom check sees any top correction.
		if (Edge.TOP.isOutsideMargin(imageRect, snapRadius)) {
			// No snap happens when the edge reports the resulting rectangle would be out of
			// bounds.
			if (!edge.isNewRectangleOutOfBounds(Edge.TOP, imageRect, targetAr)) {
				final float offset = Edge.TOP.snapToRect(imageRect);
				Edge.BOTTOM.offset(-offset);
				edge.adjustToAspectRatio(targetAr);
			}
		}
		if (Edge.BOTTOM.isOutsideMargin(imageRect, snapRadius)) {
			if (!edge.isNewRectangleOutOfBounds(Edge.BOTTOM, imageRect, targetAr)) {
				final float offset = Edge.BOTTOM.snapToRect(imageRect);
				Edge.TOP.offset(-offset);
				edge.adjustToAspectRatio(targetAr);
			}
		}
	}
}
