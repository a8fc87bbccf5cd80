/*
 * A full-size dimmed text view that walks through four hint strings in a fixed order and wraps
 * around. start shows the first hint at once and posts the runnable for 2600 ms later; detaching
 * removes that pending runnable and clears Launcher.isShowTeachingView.
 */
package com.welrovan.os14.blurfilter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.R;

/**
 * The first-run teaching overlay: a dimmed layer whose hint changes every 2600 ms (through
 * ShowTeachingRunnable) while Launcher.isShowTeachingView holds.
 */
public class TeachingView extends TextView {
    static final int[] STEPS = {R.string.teaching_swipe_pages, R.string.teaching_long_press, R.string.teaching_folder,
            R.string.teaching_edit_mode};
    Runnable teachingRunnable;
    int step = -1;

    public TeachingView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setTextColor(Color.WHITE);
        setTextSize(20);
        setGravity(Gravity.CENTER);
        // 32 dp converted to pixels, for example 64 px at density 2.
        int pad = (int) (32 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        teachingRunnable = new ShowTeachingRunnable(this);
    }

    /** Shows the first step and starts the cycle. */
    public void start() {
        showNextTeaching(this);
        postDelayed(teachingRunnable, 2600);
    }

    static void showNextTeaching(TeachingView view) {
        // Starting from -1, the first call shows step 0; after step 3 the remainder brings it back
        // to 0.
        view.step = (view.step + 1) % STEPS.length;
        view.setText(STEPS[view.step]);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(teachingRunnable);
        Launcher.isShowTeachingView = false;
    }
}
