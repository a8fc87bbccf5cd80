/*
 * A drag starts with startDrag. Touch events routed into onTouchEvent then move it, and ACTION_UP
 * drops it while ACTION_CANCEL cancels it. Both paths end in endDrag, which clears the shared
 * state and tells the source. A non-null mDragObject marks a drag in progress. mLastDropTarget
 * remembers the hovered target so it gets onDragExit when the finger leaves it. setDragLayer must
 * run before any drag reaches findDropTarget.
 */
package com.welrovan.os14.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Runs one drag at a time: shows a copy of the dragged view under the finger, finds the drop
 * target below it and hands the drop over when the finger is lifted.
 */
public class DragController {
    final Launcher mLauncher;
    DragLayer mDragLayer;
    final ArrayList<DropTarget> mDropTargets = new ArrayList<>();
    DropTarget.DragObject mDragObject;
    DropTarget mLastDropTarget;
    ImageView mDragImage;
    /**
     * Distance from the view's top-left to the touch at drag start, which keeps the image under
     * the same spot of the finger.
     */
    int mOffsetX, mOffsetY;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    void setDragLayer(DragLayer dragLayer) {
        mDragLayer = dragLayer;
    }

    public boolean isDragging() {
        return mDragObject != null;
    }

    public void addDropTarget(DropTarget target) {
        // Duplicates are ignored, so each target is registered only once.
        if (!mDropTargets.contains(target)) mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    /** Starts dragging view v (which is hidden meanwhile) from its current place; x, y is the touch in the DragLayer. */
    public void startDrag(View v, Object dragInfo, DropTarget.DragSource source, int x, int y) {
        DropTarget.DragObject d = new DropTarget.DragObject();
        d.dragView = v;
        d.dragInfo = dragInfo;
        d.dragSource = source;
        d.x = x;
        d.y = y;
        mDragObject = d;
        // With no drag layer or a zero-size view no image is made, yet the drag still runs and the
        // view is still hidden.
        if (mDragLayer != null && v.getWidth() > 0 && v.getHeight() > 0) {
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            mDragImage = new ImageView(v.getContext());
            mDragImage.setImageBitmap(b);
            int[] loc = new int[2];
            mDragLayer.getLocationInDragLayer(v, loc);
            // Example: a touch at (120, 300) on a view whose top-left is at (100, 260) gives
            // offsets of (20, 40).
            mOffsetX = x - loc[0];
            mOffsetY = y - loc[1];
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(v.getWidth(), v.getHeight());
            lp.customPosition = true;
            mDragImage.setLayoutParams(lp);
            mDragLayer.addView(mDragImage);
            moveImage(x, y);
        }
        v.setVisibility(View.INVISIBLE);
    }

    void moveImage(int x, int y) {
        if (mDragImage == null) return;
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) mDragImage.getLayoutParams();
        lp.x = x - mOffsetX;
        lp.y = y - mOffsetY;
        // The move uses translation relative to the current layout position. DragLayer.onLayout
        // later places the child at lp.x, lp.y and zeroes the translation.
        mDragImage.setTranslationX(lp.x - mDragImage.getLeft());
        mDragImage.setTranslationY(lp.y - mDragImage.getTop());
    }

    DropTarget findDropTarget(int x, int y) {
        int[] loc = new int[2];
        // The scan runs from the end, so where targets overlap, the one added last wins.
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget t = mDropTargets.get(i);
            if (!t.isDropEnabled() || !(t instanceof View)) continue;
            View v = (View) t;
            if (!v.isShown()) continue;
            mDragLayer.getLocationInDragLayer(v, loc);
            // Bounds are half open, so a point on the right or bottom edge falls outside.
            if (x >= loc[0] && y >= loc[1] && x < loc[0] + v.getWidth() && y < loc[1] + v.getHeight()) return t;
        }
        return null;
    }

    public void onDragMove(int x, int y) {
        if (mDragObject == null) return;
        mDragObject.x = x;
        mDragObject.y = y;
        moveImage(x, y);
        DropTarget t = findDropTarget(x, y);
        // onDragExit goes to the previous target only when the target has changed, while the
        // current target gets onDragOver on every move.
        if (t != mLastDropTarget && mLastDropTarget != null) mLastDropTarget.onDragExit(mDragObject);
        if (t != null) t.onDragOver(mDragObject);
        mLastDropTarget = t;
    }

    /** Drops at x, y: the target under the point takes the item if it accepts it. */
    public void drop(int x, int y) {
        DropTarget.DragObject d = mDragObject;
        if (d == null) return;
        // A final move first makes mLastDropTarget the target under the drop point.
        onDragMove(x, y);
        DropTarget t = mLastDropTarget;
        boolean accepted = false;
        if (t != null) {
            // dragComplete is already true when acceptDrop and onDrop run, and the target's
            // onDragExit comes before both.
            t.onDragExit(d);
            d.dragComplete = true;
            if (t.acceptDrop(d)) {
                t.onDrop(d);
                accepted = true;
            }
        }
        endDrag(t, accepted);
    }

    public void cancelDrag() {
        if (mDragObject == null) return;
        if (mLastDropTarget != null) mLastDropTarget.onDragExit(mDragObject);
        endDrag(null, false);
    }

    void endDrag(DropTarget target, boolean success) {
        DropTarget.DragObject d = mDragObject;
        // State is cleared before the callbacks, so isDragging is already false inside
        // onDropCompleted.
        mDragObject = null;
        mLastDropTarget = null;
        if (mDragImage != null) {
            mDragLayer.removeView(mDragImage);
            mDragImage = null;
        }
        // A successful drop shows the view itself once it is in place.
        if (!success && d.dragView != null && d.dragView.getParent() != null) d.dragView.setVisibility(View.VISIBLE);
        // The fling flag is always false here, and a target that is not a View is passed as null.
        if (d.dragSource != null) d.dragSource.onDropCompleted(target instanceof View ? (View) target : null, d, false, success);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragObject == null) return false;
        int x = (int) ev.getX(), y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: onDragMove(x, y); break;
            case MotionEvent.ACTION_UP: drop(x, y); break;
            case MotionEvent.ACTION_CANCEL: cancelDrag(); break;
        }
        // Every event is consumed while a drag is running, including action types not handled
        // above.
        return true;
    }
}
