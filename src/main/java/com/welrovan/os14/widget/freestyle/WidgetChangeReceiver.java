/*
 * Updates a home-screen free-style widget when a widget-change broadcast carries its id.
 */
package com.welrovan.os14.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WidgetChangeReceiver extends BroadcastReceiver {

    final FreeStyleWidgetView owner;

    WidgetChangeReceiver(FreeStyleWidgetView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), "com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE")
                    && this.owner.widgetId == intent.getIntExtra("intent_widget_id", -1)) {
                // A view whose style failed to load earlier is rebuilt; one that already has a
                // style just rereads its saved values.
                if (this.owner.styleData == null || this.owner.shapeView == null) {
                    this.owner.initView(this.owner.widgetId);
                } else {
                    this.owner.refresh();
                }
            }
        }
    }
}
