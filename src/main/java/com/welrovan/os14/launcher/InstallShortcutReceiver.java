package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.welrovan.os14.launcher.otherappscreateshortcut.ShortcutKey;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Takes "install shortcut" requests from other apps. Requests that come before the model has
 * loaded wait here and are placed when it has.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    static final ArrayList<ShortcutInfo> sPending = new ArrayList<ShortcutInfo>();

    @Override
    public void onReceive(Context context, Intent data) {
        if (!ACTION_INSTALL_SHORTCUT.equals(data.getAction())) return;
        ShortcutInfo info = infoFromShortcutIntent(context, data);
        if (info == null) return;
        synchronized (sPending) {
            sPending.add(info);
        }
        if (LauncherModel.sInstance != null) LauncherModel.sInstance.installPendingShortcuts();
    }

    /** The shortcut an install request or a shortcut-picker result describes; null when incomplete. */
    public static ShortcutInfo infoFromShortcutIntent(Context context, Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        if (intent == null || name == null) return null;
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = ItemInfo.ITEM_TYPE_SHORTCUT;
        info.intent = intent;
        info.title = name;
        Bitmap bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (bitmap != null) info.icon = new BitmapDrawable(context.getResources(), bitmap);
        return info;
    }

    /** Keys of the shortcuts received and not yet placed. */
    public static Collection<ShortcutKey> getPendingShortcuts(Context context) {
        ArrayList<ShortcutKey> keys = new ArrayList<ShortcutKey>();
        synchronized (sPending) {
            for (ShortcutInfo s : sPending) keys.add(ShortcutKey.fromItemInfo(s));
        }
        return keys;
    }

    static ArrayList<ShortcutInfo> takePending() {
        synchronized (sPending) {
            ArrayList<ShortcutInfo> list = new ArrayList<ShortcutInfo>(sPending);
            sPending.clear();
            return list;
        }
    }
}
