/*
 * Keeps one SidebarWindow built on the application context and passes show and hide requests to
 * it. isShowing reports only what the StateListener was last told, so it becomes true when onShown
 * is called, not when showSidebar returns.
 */
package com.welrovan.os14.sidebar;

import android.content.Context;

import com.welrovan.os14.sidebar.ui.SidebarWindow;

/**
 * Owns the floating sidebar window: shows it, closes it and keeps whether it is shown.
 */
public final class SidebarManager {

        public interface StateListener {
                void onShown();

                void onHidden();
        }

        static SidebarManager sInstance;
        final SidebarWindow mWindow;
        boolean mShowing;
        private final StateListener mStateListener = new ShowingStateListener();

        private SidebarManager(Context context) {
                // The application context keeps this long-lived instance from holding an activity.
                mWindow = new SidebarWindow(context.getApplicationContext());
                mWindow.setController(this);
        }

        public static SidebarManager getInstance(Context context) {
                // Only the first caller's context is used; later calls get the same instance
                // whatever context they pass.
                if (sInstance == null) {
                        sInstance = new SidebarManager(context);
                }
                return sInstance;
        }

        public void showSidebar() {
                mWindow.show();
        }

        public void closeSidebar() {
                mWindow.hide();
        }

        public boolean isShowing() {
                return mShowing;
        }

        public StateListener getStateListener() {
                return mStateListener;
        }

        final class ShowingStateListener implements StateListener {
                @Override
                public void onShown() {
                        mShowing = true;
                }

                @Override
                public void onHidden() {
                        mShowing = false;
                }
        }
}
