package com.welrovan.os14.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;
import com.welrovan.os14.cropper.cropwindow.edge.EdgePair;

/**
 * Base class for handling the crop.
 */
abstract class EdgeHandler {
	// Member Variables ////////////////////////////////////////////////////////
	private EdgePair edgePair;
	/**
	 * firstEdge is the horizontal edge (TOP or BOTTOM) and secondEdge the vertical one (LEFT or
	 * RIGHT). Either is null when the handler owns no such edge.
	 */
	private Edge firstEdge;
	private Edge secondEdge;

	// Constructor /////////////////////////////////////////////////////////////
	EdgeHandler(Edge firstEdge, Edge secondEdge) {
		this.firstEdge = firstEdge;
		this.secondEdge = secondEdge;
		// This one pair is reused: pickEdges overwrites it on every call, and moveEdges reads
		// whatever it last set.
		edgePair = new EdgePair(this.firstEdge, this.secondEdge);
	}

	// Package-Private Methods /////////////////////////////////////////////////
	/**
	 * Select the Edge which will be a the primary Edge (i.e. the Edge which
	 * will receive the move motion event) and its secondary counterpart (i.e.
	 * the other Edge depending on the primary Edge).
	 */
	final EdgePair pickEdges(float x, float y, float targetAr) {
		// The touch point stands in for the Edges this handler moves.
		final float left = (secondEdge == Edge.LEFT) ? x : Edge.LEFT.getCoordinate();
		final float top = (firstEdge == Edge.TOP) ? y : Edge.TOP.getCoordinate();
		final float right = (secondEdge != Edge.RIGHT) ? Edge.RIGHT.getCoordinate() : x;
		final float bottom = (firstEdge != Edge.BOTTOM) ? Edge.BOTTOM.getCoordinate() : y;

		// The vertical Edge leads when the window would be wider than the
		// target aspect ratio.
		if ((right - left) / (bottom - top) > targetAr) {
			// E.g. width 200, height 100 and targetAr 1.5 give a ratio of 2, so the vertical edge
			// leads. A height of 0 yields infinity or NaN from the float division, not an
			// exception.
			edgePair.primary = secondEdge;
			edgePair.secondary = firstEdge;
		} else {
			edgePair.primary = firstEdge;
			edgePair.secondary = secondEdge;
		}

		return edgePair;
	}

	// Protected Methods ///////////////////////////////////////////////////////
	/**
	 * Updates the crop window by changing the Edge positions
	 */
	abstract void move(float x, float y, float targetAr, Rect imageRect,
			float snapRadius);

	/**
	 * Updates the crop window by changing the Edge positions without keeping
	 * an aspect ratio.
	 */
	void moveEdges(float x, float y, Rect imageRect, float snapRadius) {
		// Move the dictating Edges.
		final EdgePair dictatingEdges = edgePair;

		// Until pickEdges runs, these are firstEdge and secondEdge as given to the constructor.
		final Edge primary = dictatingEdges.primary;
		final Edge secondary = dictatingEdges.secondary;

		if (primary != null) {
			// The primary edge moves before the secondary. A ratio of 1 is passed because this
			// path keeps none.
			primary.adjustCoordinate(x, y, imageRect, snapRadius, 1);
		}
		if (secondary != null) {
			secondary.adjustCoordinate(x, y, imageRect, snapRadius, 1);
		}
	}
}
