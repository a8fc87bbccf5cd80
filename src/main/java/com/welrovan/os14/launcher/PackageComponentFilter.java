/*
 * Item filter that matches items whose component belongs to any of a given set of packages,
 * gathering each matched component into a second set.
 */
package com.welrovan.os14.launcher;

import android.content.ComponentName;

import java.util.HashSet;

final class PackageComponentFilter implements LauncherModel.ItemInfoFilter {
    final HashSet componentNames;
    final HashSet packageNames;
    final Workspace workspace;

    PackageComponentFilter(Workspace launcherworkspace, HashSet hashset, HashSet hashset1) {
        workspace = launcherworkspace;
        packageNames = hashset;
        componentNames = hashset1;
    }

    public final boolean filterItem(ItemInfo parent, ItemInfo itemInfo, ComponentName componentname) {
        // Only the component name decides; the set ignores duplicates, so a component on several
        // items is kept once.
        if (packageNames.contains(componentname.getPackageName())) {
            componentNames.add(componentname);
            return true;
        } else {
            return false;
        }
    }
}
