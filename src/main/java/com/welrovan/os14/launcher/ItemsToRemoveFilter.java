package com.welrovan.os14.launcher;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Collects items whose component is in componentNames: folder contents are grouped per folder, and
 * other items go to childrenToRemove.
 */
final class ItemsToRemoveFilter implements LauncherModel.ItemInfoFilter {
    final ArrayList childrenToRemove;
    final HashSet componentNames;
    final HashMap children;
    final HashMap folderAppsToRemove;
    final Workspace workspace;

    ItemsToRemoveFilter(Workspace launcherworkspace, HashSet hashset, HashMap hashmap, ArrayList childList, HashMap hashmap1) {
        workspace = launcherworkspace;
        componentNames = hashset;
        folderAppsToRemove = hashmap;
        childrenToRemove = childList;
        children = hashmap1;
    }

    public final boolean filterItem(ItemInfo parent, ItemInfo itemInfo, ComponentName componentname) {
        ArrayList arraylist;
        Object toRemove;
        if (parent instanceof FolderInfo) {
            if (!componentNames.contains(componentname)) {
                return false;
            }
            FolderInfo folderinfo = (FolderInfo) parent;
            // A folder's list is created on its first match, so each folder appears once in the
            // map.
            if (folderAppsToRemove.containsKey(folderinfo)) {
                arraylist = (ArrayList) folderAppsToRemove.get(folderinfo);
            } else {
                arraylist = new ArrayList();
                folderAppsToRemove.put(folderinfo, arraylist);
            }
            toRemove = (ShortcutInfo) itemInfo;
        } else {

            if (!componentNames.contains(componentname)) {
                return false;
            }
            arraylist = childrenToRemove;
            // Adds the value mapped to the item in children; this is null when the item has no
            // entry.
            toRemove = children.get(itemInfo);
        }
        arraylist.add(toRemove);
        return true;
    }
}
