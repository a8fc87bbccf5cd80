package com.welrovan.os14.cropper.cropwindow.edge;

import android.graphics.Rect;

/**
 * The four edges of the one crop window on screen. LEFT and RIGHT are x positions, TOP and BOTTOM
 * y positions; the aspect ratio is width / height.
 */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    /** The window never gets narrower or shorter than this, in pixels. */
    public static final float MIN_CROP_LENGTH = 40;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    private boolean isVertical() {
        return this == LEFT || this == RIGHT;
    }

    private Edge opposite() {
        return values()[(ordinal() + 2) % 4];
    }

    private float side(Rect r) {
        switch (this) {
            case LEFT: return r.left;
            case TOP: return r.top;
            case RIGHT: return r.right;
            default: return r.bottom;
        }
    }

    /** Distance from the image's matching side inwards; negative once the edge has left the image. */
    private float inside(float value, Rect r) {
        return ordinal() < 2 ? value - side(r) : side(r) - value;
    }

    /** True when the edge is outside the image or closer to its side than snapRadius. */
    public boolean isOutsideMargin(Rect imageRect, float snapRadius) {
        return inside(coordinate, imageRect) < snapRadius;
    }

    /** Puts the edge on the image's matching side and returns the distance moved (new - old). */
    public float snapToRect(Rect imageRect) {
        float old = coordinate;
        coordinate = side(imageRect);
        return coordinate - old;
    }

    /**
     * Moves the edge to the touch point (x for LEFT/RIGHT, y for TOP/BOTTOM), snapped to the image's
     * side within snapRadius, kept inside the image and at least the minimum length (as scaled by
     * the ratio for the other side) from the opposite edge.
     */
    public void adjustCoordinate(float x, float y, Rect imageRect, float snapRadius, float aspectRatio) {
        float value = isVertical() ? x : y;
        if (inside(value, imageRect) < snapRadius) {
            value = side(imageRect);
        }
        float min = isVertical() ? Math.max(MIN_CROP_LENGTH, MIN_CROP_LENGTH * aspectRatio)
                : Math.max(MIN_CROP_LENGTH, MIN_CROP_LENGTH / aspectRatio);
        float other = opposite().coordinate;
        coordinate = ordinal() < 2 ? Math.min(value, other - min) : Math.max(value, other + min);
    }

    /** Recomputes this edge from the other three so that width / height equals aspectRatio. */
    public void adjustToAspectRatio(float aspectRatio) {
        coordinate = derive(current(), aspectRatio);
    }

    /**
     * True when snapping edge to the image (its opposite edge moving the other way, keeping the
     * centre) and deriving this edge again at the ratio would leave the image.
     */
    public boolean isNewRectangleOutOfBounds(Edge edge, Rect imageRect, float aspectRatio) {
        float[] c = current();
        float moved = edge.side(imageRect) - c[edge.ordinal()];
        c[edge.ordinal()] += moved;
        c[edge.opposite().ordinal()] -= moved;
        c[ordinal()] = derive(c, aspectRatio);
        return c[0] < imageRect.left || c[1] < imageRect.top || c[2] > imageRect.right || c[3] > imageRect.bottom;
    }

    private static float[] current() {
        return new float[]{LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate};
    }

    private float derive(float[] c, float aspectRatio) {
        switch (this) {
            case LEFT: return c[2] - aspectRatio * (c[3] - c[1]);
            case TOP: return c[3] - (c[2] - c[0]) / aspectRatio;
            case RIGHT: return c[0] + aspectRatio * (c[3] - c[1]);
            default: return c[1] + (c[2] - c[0]) / aspectRatio;
        }
    }
}
