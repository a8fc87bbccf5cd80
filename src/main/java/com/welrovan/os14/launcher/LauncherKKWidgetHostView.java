package com.welrovan.os14.launcher;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Base of the launcher's own (KK) widgets on the workspace. A press held on any part of the
 * widget, even on a child that takes clicks, becomes a long click on the widget itself, so the
 * workspace can pick it up.
 */
public class LauncherKKWidgetHostView extends FrameLayout {
    private boolean mHasPerformedLongPress;
    private final Runnable mCheckForLongPress = () -> {
        if (getParent() != null && isPressed() && performLongClick()) {
            mHasPerformedLongPress = true;
        }
    };

    public LauncherKKWidgetHostView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHasPerformedLongPress) {
            mHasPerformedLongPress = false;
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                postDelayed(mCheckForLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                removeCallbacks(mCheckForLongPress);
                break;
            default:
                break;
        }
        return false;
    }

    /** Touches no child takes stay here (the long press must see their end); the press is its only use. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            cancelLongPress();
        }
        return true;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        setPressed(false);
        removeCallbacks(mCheckForLongPress);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mCheckForLongPress);
    }
}
