/*
 * Maps home-screen gestures to launcher actions and runs them, and lets the user place desktop
 * shortcuts that carry an action number. A gesture's action is read from the default
 * SharedPreferences under a per-gesture key, then runAction dispatches on that number to the
 * workspace or to the gesture settings screen. showKKAction stores the picked list position plus
 * one in EXTRA_ACTION, so the first list entry gives action 1.
 */
package com.welrovan.os14.launcher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.welrovan.os14.launcher.ItemInfo;
import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.LauncherModel;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.ShortcutInfo;
import com.welrovan.os14.launcher.Workspace;
import com.welrovan.os14.launcher.setting.pref.ABCGestureAndButtonsPrefActivity;

/**
 * Runs the action chosen for a home-screen gesture, and offers the same actions as home-screen
 * shortcuts ("KK shortcuts").
 */
public final class GestureActionUtil {
    public static final String ACTION_KK_SHORTCUT = "com.welrovan.os14.launcher.action.KK_SHORTCUT";
    public static final String EXTRA_ACTION = "gesture_action";
    /**
     * Action numbers start at 1; runAction does nothing for any other value, including 0.
     */
    static final int ACTION_EDIT_MODE = 1, ACTION_TIDY = 2, ACTION_GESTURE_SETTINGS = 3;

    private GestureActionUtil() {
    }

    /** The action stored for gesture (default for a double tap: edit mode). */
    static int getAction(Context c, int gesture) {
        // The gesture number is appended to the key, so gesture 2 reads pref_gesture_action_2; an
        // unset key gives ACTION_EDIT_MODE.
        return PreferenceManager.getDefaultSharedPreferences(c).getInt("pref_gesture_action_" + gesture, ACTION_EDIT_MODE);
    }

    public static void startGestureAction(int gesture, Launcher launcher) {
        runAction(getAction(launcher, gesture), launcher);
    }

    public static void runAction(int action, Launcher launcher) {
        switch (action) {
            case ACTION_EDIT_MODE: launcher.getWorkspace().enterOverviewMode(); break;
            case ACTION_TIDY: launcher.getWorkspace().tidyByShakeLeftUp(); break;
            case ACTION_GESTURE_SETTINGS: ABCGestureAndButtonsPrefActivity.startPrefActivity(launcher); break;
        }
    }

    /** Lets the user pick an action and puts a shortcut that runs it on the current page. */
    public static void showKKAction(final Launcher launcher, final Workspace workspace) {
        final String[] names = launcher.getResources().getStringArray(R.array.kk_shortcut_actions);
        new AlertDialog.Builder(launcher).setItems(names, (dialog, which) -> {
            ShortcutInfo info = new ShortcutInfo();
            info.itemType = ItemInfo.ITEM_TYPE_SHORTCUT;
            info.title = names[which];
            // which + 1 turns list positions 0, 1, 2 into actions 1, 2, 3; setting the package
            // keeps the intent within this app.
            info.intent = new Intent(ACTION_KK_SHORTCUT).setPackage(launcher.getPackageName()).putExtra(EXTRA_ACTION, which + 1);
            int[] cell = new int[2];
            // With no free 1x1 cell on the current page the dialog simply closes and nothing is
            // added.
            if (!workspace.getCurrentCellLayout().findCellForSpan(cell, 1, 1)) return;
            // Saved at the found cell of the current desktop page, then handed to bindItems as a
            // one-item list.
            LauncherModel.addItemToDatabase(launcher, info, ItemInfo.CONTAINER_DESKTOP, workspace.getCurrentPage(), cell[0], cell[1]);
            launcher.bindItems(new java.util.ArrayList<ItemInfo>(java.util.Collections.singletonList(info)));
        }).show();
    }

    /**
     * Adds or clears FLAG_FULLSCREEN on the activity's window, hiding or showing the status bar.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
