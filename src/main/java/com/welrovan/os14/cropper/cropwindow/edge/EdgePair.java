package com.welrovan.os14.cropper.cropwindow.edge;

/** The edge that follows the touch (primary) and the one derived from it (secondary); either may be null. */
public final class EdgePair {
    public Edge primary;
    public Edge secondary;

    public EdgePair(Edge primary, Edge secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
