/*
 * A RelativeLayout that takes every touch from its children and, on each finger lift, grows a
 * translucent white circle from the lift point until it covers the whole view. After 250 ms it
 * clears the circle and calls the completion listener. A lift during a running ripple starts no
 * new one.
 */
package com.welrovan.os14.ripple.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** A layout that spreads a ripple from the touch point when tapped, then reports completion. */
public class RippleView extends RelativeLayout {

    public interface OnRippleCompleteListener {
        void onComplete();
    }

    private static final int DURATION = 250;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener mListener;
    private ValueAnimator mAnimator;
    private float mX, mY, mRadius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x40FFFFFF);
        // Without this, a layout with no background skips draw() and the circle would never
        // appear.
        setWillNotDraw(false);
        // Being clickable makes super.onTouchEvent return true on ACTION_DOWN, so the rest of the
        // gesture, including ACTION_UP, keeps arriving here.
        setClickable(true);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The ripple owns the taps of its children (the menu button).
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            animateRipple(ev.getX(), ev.getY());
        }
        return super.onTouchEvent(ev);
    }

    public void animateRipple(float x, float y) {
        // A lift during a running ripple is ignored, so the listener fires once per ripple.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mX = x;
        mY = y;
        // Radius reaching the farthest corner: a lift at (30, 40) in a 100x80 view gives hypot(70,
        // 40), about 80.6.
        float max = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        mAnimator = ValueAnimator.ofFloat(0f, max);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(a -> {
            mRadius = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to zero so draw() stops painting the circle.
                mRadius = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onComplete();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        // The circle is painted after the children, so it lies on top of them.
        super.draw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
