package com.welrovan.os14.launcher;

import android.content.Context;

/**
 * Process-wide launcher state: the application context and the one LauncherModel.
 */
public class LauncherAppState {
    static Context sContext;
    static LauncherAppState sInstance;
    final LauncherModel mModel;

    /** A new application (a new process, or a new test) starts with a new model. */
    public static synchronized void setApplicationContext(Context context) {
        Context app = context.getApplicationContext();
        if (sContext != app) {
            sContext = app;
            sInstance = null;
        }
    }

    public static synchronized LauncherAppState getInstance() {
        if (sInstance == null) {
            if (sContext == null) {
                sContext = LauncherApplication.getContext();
            }
            sInstance = new LauncherAppState();
        }
        return sInstance;
    }

    LauncherAppState() {
        mModel = new LauncherModel(sContext);
    }

    /** Makes the launcher the model's callbacks and returns the model. */
    LauncherModel setLauncher(Launcher launcher) {
        mModel.initialize(launcher);
        return mModel;
    }

    public static LauncherProvider getLauncherProvider() {
        return sContext == null ? null : LauncherProvider.get(sContext);
    }

    public void onTerminate() {
        try {
            sContext.unregisterReceiver(mModel);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
