package com.welrovan.sidebar.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.os14.cleanupwidget.MemoryFormatter;
import com.welrovan.os14.cleanupwidget.MemoryUtils;

/**
 * Memory gauge: a bar of the used share of memory with a line of text giving used and total.
 */
public class CleanupToolView extends LinearLayout {

        final ProgressBar mProgress;
        final TextView mInfoView;
        int mPercent;

        public CleanupToolView(Context context, AttributeSet attrs) {
                super(context, attrs);
                setOrientation(VERTICAL);
                mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                mProgress.setMax(100);
                mInfoView = new TextView(context);
                addView(mProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                addView(mInfoView);
                refresh();
        }

        public View getInfoView() {
                return mInfoView;
        }

        public void setPrimaryColor(int color) {
                mInfoView.setTextColor(color);
        }

        public void setSecondaryColor(int color) {
                mProgress.setBackgroundColor(color);
        }

        public void setProgressDrawable(Drawable drawable) {
                mProgress.setProgressDrawable(drawable);
        }

        /** Re-reads the memory in use. */
        public void refresh() {
                long total = MemoryUtils.getTotalMemory();
                long used = total - MemoryUtils.getAvailableMemory(getContext());
                mPercent = total > 0 ? (int) (used * 100 / total) : 0;
                mProgress.setProgress(mPercent);
                mInfoView.setText(MemoryFormatter.formatBytes(used) + " / " + MemoryFormatter.formatBytes(total));
        }

        /** Runs the bar from empty up to the used share. */
        public void animateProgress() {
                ObjectAnimator.ofInt(mProgress, "progress", 0, mPercent).setDuration(600).start();
        }
}
