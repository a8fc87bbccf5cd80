package com.welrovan.os14.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;

/**
 * A widget on a desktop page: a system app widget (ITEM_TYPE_APPWIDGET) or one of the launcher's own
 * (ITEM_TYPE_KK_WIDGET, told apart by appWidgetId: 8081 search, 8087 photo frame, 8089 switch,
 * 8090 clock, 8091 free style, 8092 boost).
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId = NO_ID;
    public ComponentName providerName;
    public AppWidgetHostView hostView;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        itemType = providerName == null ? ITEM_TYPE_KK_WIDGET : ITEM_TYPE_APPWIDGET;
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }
}
