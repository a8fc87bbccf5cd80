package com.welrovan.os14.launcher;

import android.content.ComponentName;

/**
 * An item being dragged in from the edit-mode lists, not yet placed: itemType 1 shortcut,
 * 4 app widget, 5 launcher widget.
 */
public class PendingAddItemInfo extends ItemInfo {
    public ComponentName componentName;
}
