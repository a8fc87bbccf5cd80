/*
 * Scrolls a ScrollView vertically while a touch sits inside its edge region, by feeding the scroll
 * steps computed by androidx AutoScrollHelper into scrollBy on the stored view.
 */
package com.welrovan.os14.launcher;

import android.widget.ScrollView;

import androidx.core.widget.AutoScrollHelper;

public final class FolderAutoScrollHelper extends AutoScrollHelper {
    private final ScrollView mTarget;
    public FolderAutoScrollHelper(ScrollView scrollView) {
        super(scrollView);
        this.mTarget = scrollView;
        // Zero activation delay and zero ramp durations make scrolling start and stop at full
        // speed as soon as the touch enters or leaves the edge.
        setActivationDelay(0);
        setEdgeType(EDGE_TYPE_INSIDE);
        setExclusive(true);
        setMaximumVelocity(1500.0f, 1500.0f);
        setRampDownDuration(0);
        setRampUpDuration(0);
    }

    @Override
    public final boolean canTargetScrollHorizontally(int direction) {
        // Horizontal scrolling is always refused, so only the vertical axis moves.
        return false;
    }

    @Override
    public final boolean canTargetScrollVertically(int direction) {
        return mTarget.canScrollVertically(direction);
    }

    @Override
    public final void scrollTargetBy(int xBy, int yBy) {
        mTarget.scrollBy(xBy, yBy);
    }
}
