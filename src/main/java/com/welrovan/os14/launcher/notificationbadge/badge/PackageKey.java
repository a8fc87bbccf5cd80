package com.welrovan.os14.launcher.notificationbadge.badge;

import android.content.ComponentName;
import android.content.Intent;

import com.welrovan.os14.launcher.ItemInfo;

/**
 * The key badges are kept under: a package name.
 */
public class PackageKey {
    public String mPackageName;

    public PackageKey(String packageName) {
        mPackageName = packageName;
    }

    /** Takes the package of the item's intent; false when it has none. */
    public boolean updateFromItemInfo(ItemInfo info) {
        Intent intent = info == null ? null : info.getIntent();
        if (intent == null) return false;
        ComponentName cn = intent.getComponent();
        mPackageName = cn != null ? cn.getPackageName() : intent.getPackage();
        return mPackageName != null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageKey && String.valueOf(mPackageName).equals(String.valueOf(((PackageKey) o).mPackageName));
    }

    @Override
    public int hashCode() {
        return String.valueOf(mPackageName).hashCode();
    }
}
