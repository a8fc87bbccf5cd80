/*
 * Pages sideways through equal-width children that sit side by side, each filling the view. A drag
 * moves the scroll position directly. On release, onTouchEvent picks a page and snapToPage
 * animates there with a Scroller that uses the overshooting interpolator, while computeScroll
 * applies the Scroller's position each frame. mCurrentPage is the shared page index, and
 * setCurrentPage and snapToPage clamp it to 0..childCount-1.
 */
package com.welrovan.os14.launcher;

import android.view.animation.Interpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row of full-size pages scrolled sideways with the finger; a scroll always settles on a page.
 */
public class SmoothPagedView extends ViewGroup {
    static final int PAGE_SNAP_DURATION = 350;
    int mCurrentPage;
    final Scroller mScroller;
    VelocityTracker mVelocityTracker;
    final int mTouchSlop;
    float mDownX, mDownY, mLastX;

    public SmoothPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new OvershootInterpolator());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        if (!mScroller.isFinished()) mScroller.abortAnimation();
        // With no children the clamp gives 0: min(page, -1) is -1, and max(0, -1) is 0.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(mCurrentPage * getWidth(), 0);
        invalidate();
    }

    public void snapToPage(int page) {
        snapToPage(page, PAGE_SNAP_DURATION);
    }

    public void snapToPage(int page, int duration) {
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        mCurrentPage = page;
        // Example: width 1080 and scrollX 1080 on page 1, snapping to page 2, give dx 1080,
        // animated over 350 ms.
        int dx = page * getWidth() - getScrollX();
        if (!mScroller.isFinished()) mScroller.abortAnimation();
        // Before the first layout the width is zero, so the scroll jumps instead of animating, and
        // onLayout sets the position later.
        if (dx == 0 || getWidth() == 0) {
            scrollTo(page * getWidth(), 0);
        } else {
            mScroller.startScroll(getScrollX(), 0, dx, 0, duration);
        }
        invalidate();
    }

    public void scrollLeft() {
        snapToPage(mCurrentPage - 1);
    }

    public void scrollRight() {
        snapToPage(mCurrentPage + 1);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * w, 0, i * w + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        // This is skipped while a snap runs, so a relayout does not cut the animation short.
        if (mScroller.isFinished()) scrollTo(mCurrentPage * w, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // A down during a running snap is taken, so the finger can catch the moving page.
                return !mScroller.isFinished();
            case MotionEvent.ACTION_MOVE:
                // The gesture is taken only once horizontal travel passes the touch slop and
                // exceeds vertical travel, which leaves vertical gestures to the children.
                return Math.abs(ev.getX() - mDownX) > mTouchSlop && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) mScroller.abortAnimation();
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                // A drag may pass either end by a quarter of the width: width 1000 with 3 pages
                // allows scrollX from -250 to 2250.
                scrollTo((int) Math.max(-getWidth() / 4f, Math.min(max + getWidth() / 4f, getScrollX() + mLastX - ev.getX())), 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float v = mVelocityTracker.getXVelocity();
                // Picks the nearest page by its centre: scrollX 1400 with width 1000 gives (1400 +
                // 500) / 1000 = 1.
                int page = getWidth() == 0 ? mCurrentPage : (getScrollX() + getWidth() / 2) / getWidth();
                // A fling faster than 500 px/s that has not already left the current page moves
                // one page, forward when the finger moved left. snapToPage clamps the result.
                if (Math.abs(v) > 500 && page == mCurrentPage) page += v < 0 ? 1 : -1;
                snapToPage(page);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    /** Overshoots the end a little and settles back. */
    public static class OvershootInterpolator implements Interpolator {
        static final float TENSION = 1.3f;

        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            // The curve runs from 0 at t 0 to 1 at t 1 and rises above 1 on the way: t 0.7 gives
            // about 1.055.
            return t * t * ((TENSION + 1) * t + TENSION) + 1.0f;
        }
    }
}
