package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The top view of the launcher: holds workspace, dock and panels, the image that follows the
 * finger during a drag, and views placed at an exact position (customPosition).
 */
public class DragLayer extends FrameLayout {
    DragController mDragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(DragController controller) {
        mDragController = controller;
        controller.setDragLayer(this);
    }

    /** Position of the top-left of descendant v in this layer's coordinates. */
    public void getLocationInDragLayer(View v, int[] loc) {
        int[] mine = new int[2];
        getLocationInWindow(mine);
        v.getLocationInWindow(loc);
        loc[0] -= mine[0];
        loc[1] -= mine[1];
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The event that ends the child's touch (the lift after a long press) is the drag's too.
        if (mDragController != null && mDragController.isDragging()) return mDragController.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDragController != null && mDragController.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).customPosition) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                child.setTranslationX(0);
                child.setTranslationY(0);
            }
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x, y;
        public boolean customPosition = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
