package com.welrovan.os14.launcher;

/**
 * A launcher widget waiting to be placed, possibly after its setup screen returns.
 */
public class PendingAddKKWidgetInfo extends PendingAddItemInfo {
    public LauncherAppWidgetInfo info;

    public PendingAddKKWidgetInfo(LauncherAppWidgetInfo info) {
        this.info = info;
        itemType = ITEM_TYPE_KK_WIDGET;
    }
}
