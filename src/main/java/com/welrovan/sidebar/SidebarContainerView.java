package com.welrovan.sidebar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.os14.launcher.R;
import com.welrovan.sidebar.view.CleanupToolView;

/**
 * The sidebar's content: the memory gauge, refreshed each time the sidebar opens. Night mode
 * gives it a dark background.
 */
public class SidebarContainerView {

        public static boolean isInitialized;

        private final LinearLayout mContentView;
        final CleanupToolView mCleanupView;

        public SidebarContainerView(Context context, boolean nightMode) {
                mContentView = new LinearLayout(context);
                mContentView.setOrientation(LinearLayout.VERTICAL);
                mContentView.setBackgroundColor(nightMode ? 0xEE202020 : 0xEEF2F2F2);
                mCleanupView = new CleanupToolView(context, null);
                mCleanupView.setProgressDrawable(context.getResources().getDrawable(R.drawable.memory_info_progress));
                mCleanupView.setPrimaryColor(nightMode ? 0xFFFFFFFF : 0xFF202020);
                mContentView.addView(mCleanupView);
        }

        public View getContentView() {
                return mContentView;
        }

        public void onSidebarOpened() {
                mCleanupView.refresh();
                mCleanupView.animateProgress();
        }

        public void onSidebarClosed() {
                mCleanupView.clearAnimation();
        }

        public void release(Context context) {
                mContentView.removeAllViews();
        }
}
