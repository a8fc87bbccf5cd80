/*
 * Drags the whole crop window so that its center follows the touch point. It shifts all four
 * shared Edge coordinates by the same amount. Then, on each axis, it pulls the window back when
 * one side lands outside the image margin. Both move and moveEdges take this path.
 */
package com.welrovan.os14.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;

/**
 * Concrete class for handling the selected center (both horizontal and vertical
 * edges)
 */
final class CenterHandler extends EdgeHandler {
	// Contructor //////////////////////////////////////////////////////////////
	CenterHandler() {
		// No edges are passed because both overridden methods read the four Edges directly, so the
		// base class never uses the null pair here.
		super(null, null);
	}

	// Overriden Methods ///////////////////////////////////////////////////////
	@Override
	final void move(float x, float y, float targetAr, Rect imageRect,
			float snapRadius) {
		// targetAr is dropped because this handler only translates the window and never resizes
		// it.
		moveEdges(x, y, imageRect, snapRadius);
	}

	@Override
	void moveEdges(float x, float y, Rect imageRect, float snapRadius) {
		final float left = Edge.LEFT.getCoordinate();
		final float top = Edge.TOP.getCoordinate();
		final float right = Edge.RIGHT.getCoordinate();
		final float bottom = Edge.BOTTOM.getCoordinate();
		// This is the distance from the current center to the touch point. For example, left 100
		// and right 300 give a center of 200, so x = 250 yields cx = 50 and the edges move to 150
		// and 350.
		float cx = x - (left + right) * .5f;
		float cy = y - (top + bottom) * .5f;

		Edge.LEFT.offset(cx);
		Edge.TOP.offset(cy);
		Edge.RIGHT.offset(cx);
		Edge.BOTTOM.offset(cy);

		// Because of the else-if, at most one side per axis is snapped. When the window is wider
		// than the image, only the left side is corrected.
		if (Edge.LEFT.isOutsideMargin(imageRect, snapRadius)) {
			cx = Edge.LEFT.snapToRect(imageRect);
			Edge.RIGHT.offset(cx);
		} else if (Edge.RIGHT.isOutsideMargin(imageRect, snapRadius)) {
			cx = Edge.RIGHT.snapToRect(imageRect);
			Edge.LEFT.offset(cx);
		}

		if (Edge.TOP.isOutsideMargin(imageRect, snapRadius)) {
			cy = Edge.TOP.snapToRect(imageRect);
			Edge.BOTTOM.offset(cy);
		} else if (Edge.BOTTOM.isOutsideMargin(imageRect, snapRadius)) {
			cy = Edge.BOTTOM.snapToRect(imageRect);
			Edge.TOP.offset(cy);
		}
	}
}
