package com.welrovan.os14.launcher;

import android.appwidget.AppWidgetHost;

/**
 * The launcher's widget host; a change in the installed widgets refreshes the edit-mode widget list.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    final Launcher mLauncher;

    public LauncherAppWidgetHost(Launcher launcher, int hostId) {
        super(launcher, hostId);
        mLauncher = launcher;
    }

    @Override
    protected void onProvidersChanged() {
        if (mLauncher.mEditModePagedView != null) {
            mLauncher.mEditModePagedView.onPackagesUpdated();
        }
    }

    @Override
    public void startListening() {
        try {
            super.startListening();
        } catch (RuntimeException ignored) {
            // no widget service on this device
        }
    }

    @Override
    public void stopListening() {
        try {
            super.stopListening();
        } catch (RuntimeException ignored) {
        }
        clearViews();
    }
}
