package com.welrovan.os14.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;
import com.welrovan.os14.cropper.cropwindow.edge.EdgePair;

/**
 * Concrete class for handling a chosen corner
 */
final class CornerHandler extends EdgeHandler {
	// Contructor //////////////////////////////////////////////////////////////
	CornerHandler(Edge edge1, Edge edge2) {
		super(edge1, edge2);
	}

	// Overriden Methods ///////////////////////////////////////////////////////
	@Override
	final void move(float x, float y, float targetAr, Rect imageRect,
			float snapRadius) {
		// The leading edge follows the touch, and the other one is derived from it to keep
		// targetAr.
		final EdgePair edgePair = pickEdges(x, y, targetAr);
		final Edge primary = edgePair.primary;
		final Edge secondary = edgePair.secondary;

		primary.adjustCoordinate(x, y, imageRect, snapRadius, targetAr);

		// Adjust the opposite-side edge to maintain the target aspect ratio,
		// and adjust both edges if the edge exceeds the bounds.
		secondary.adjustToAspectRatio(targetAr);

		// If the derived edge leaves the image, it is pinned to the image and the leading edge is
		// derived back from it, so the ratio still holds.
		if (secondary.isOutsideMargin(imageRect, snapRadius)) {
			secondary.snapToRect(imageRect);
			primary.adjustToAspectRatio(targetAr);
		}
	}
}
