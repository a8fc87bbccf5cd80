package com.welrovan.os14.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;

import com.welrovan.os14.launcher.LauncherAppWidgetInfo;
import com.welrovan.os14.launcher.PendingAddItemInfo;

/**
 * A widget from the edit-mode widget list being dragged in: a system widget (itemType 4, with its
 * provider info) or a launcher widget (itemType 5, with widgetInfo).
 */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public AppWidgetProviderInfo providerInfo;
    public LauncherAppWidgetInfo widgetInfo;
    public AppWidgetHostView boundWidget;

    public PendingAddWidgetInfo(AppWidgetProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
        itemType = ITEM_TYPE_APPWIDGET;
        componentName = providerInfo.provider;
    }

    public PendingAddWidgetInfo(LauncherAppWidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
        itemType = ITEM_TYPE_KK_WIDGET;
    }
}
