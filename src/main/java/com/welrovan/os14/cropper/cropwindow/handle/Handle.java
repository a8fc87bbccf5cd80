package com.welrovan.os14.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;

/**
 * The handles that resize the cropping window.
 */
public enum Handle {
	/**
	 * Each constant holds one handler instance. Any state a handler keeps, such as the pair set by
	 * pickEdges, is shared by every drag of that handle.
	 */
	TOP_LEFT(new CornerHandler(Edge.TOP, Edge.LEFT)),

	TOP_RIGHT(new CornerHandler(Edge.TOP, Edge.RIGHT)),

	BOTTOM_LEFT(new CornerHandler(Edge.BOTTOM, Edge.LEFT)),

	BOTTOM_RIGHT(new CornerHandler(Edge.BOTTOM, Edge.RIGHT)),

	LEFT(new VerticalEdgeHandler(Edge.LEFT)),

	TOP(new HorizontalEdgeHandler(Edge.TOP)),

	RIGHT(new VerticalEdgeHandler(Edge.RIGHT)),

	BOTTOM(new HorizontalEdgeHandler(Edge.BOTTOM)),

	CENTER(new CenterHandler());

	// Member Variables ////////////////////////////////////////////////////////

	/**
	 * Moves the Edges belonging to this handle.
	 */
	private EdgeHandler handler;

	// Constructor /////////////////////////////////////////////////////////////
	Handle(EdgeHandler handler) {
		this.handler = handler;
	}

	// Public Methods //////////////////////////////////////////////////////////
	/**
	 * Updates the crop window by moving the handle's Edges while keeping the
	 * target aspect ratio.
	 */
	public final void move(float x, float y, float targetAr, Rect imageRect,
			float snapRadius) {
		handler.move(x, y, targetAr, imageRect, snapRadius);
	}

	/**
	 * Moves the handle's edges without keeping any aspect ratio.
	 */
	public final void moveEdges(float x, float y, Rect imageRect,
			float snapRadius) {
		handler.moveEdges(x, y, imageRect, snapRadius);
	}
}
