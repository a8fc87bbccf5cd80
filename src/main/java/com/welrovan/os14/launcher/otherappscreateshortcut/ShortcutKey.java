/*
 * Names a deep shortcut by its app's package and shortcut id, read from a home-screen item's
 * intent, with value equality so keys can be compared and used in hashed collections.
 */
package com.welrovan.os14.launcher.otherappscreateshortcut;

import android.content.ComponentName;
import android.content.Intent;

import com.welrovan.os14.launcher.ItemInfo;

/**
 * Names a deep shortcut: its app's package and the shortcut id.
 */
public class ShortcutKey {
    public static final String EXTRA_SHORTCUT_ID = "shortcut_id";

    public final String packageName;
    public final String id;

    public ShortcutKey(String packageName, String id) {
        this.packageName = packageName;
        this.id = id;
    }

    /**
     * The package comes from the intent's component when it has one, else from its explicit
     * package; the id is the shortcut_id extra, or null when absent. Info and its intent must be
     * non-null.
     */
    public static ShortcutKey fromItemInfo(ItemInfo info) {
        Intent intent = info.getIntent();
        ComponentName cn = intent.getComponent();
        return new ShortcutKey(cn != null ? cn.getPackageName() : intent.getPackage(), intent.getStringExtra(EXTRA_SHORTCUT_ID));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ShortcutKey)) return false;
        ShortcutKey k = (ShortcutKey) o;
        // Comparing through String.valueOf lets null fields match, so two keys both lacking a
        // package compare equal.
        return String.valueOf(packageName).equals(String.valueOf(k.packageName)) && String.valueOf(id).equals(String.valueOf(k.id));
    }

    @Override
    public int hashCode() {
        // Hashes the same String.valueOf forms equals compares, so equal keys always hash alike.
        return String.valueOf(packageName).hashCode() * 31 + String.valueOf(id).hashCode();
    }
}
