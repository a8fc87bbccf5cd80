package com.welrovan.os14.launcher;

import android.content.Intent;

/**
 * One item of the home screen: an app shortcut, a folder or a widget, with its place.
 */
public class ItemInfo {
    public static final int NO_ID = -1;

    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_APPWIDGET = 4;
    public static final int ITEM_TYPE_KK_WIDGET = 5;

    public static final long CONTAINER_DESKTOP = -100;
    public static final long CONTAINER_HOTSEAT = -101;

    public long id = NO_ID;
    public int itemType;
    /** CONTAINER_DESKTOP, CONTAINER_HOTSEAT or the id of the folder holding the item. */
    public long container = NO_ID;
    /** The page index on the desktop, the dock page in the dock, unused in a folder. */
    public long screenId = -1;
    /** In a folder, cellX is the item's rank. */
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    public CharSequence title;

    public Intent getIntent() {
        return null;
    }
}
