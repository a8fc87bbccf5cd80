/*
 * Reloads the settings screen's app list and redraws its preview when a setting-change broadcast
 * names the same widget id.
 */
package com.welrovan.os14.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrovan.os14.widget.freestyle.util.WidgetPrefs;

final class SettingChangeReceiver extends BroadcastReceiver {

    final FreeStyleSettingActivity owner;

    SettingChangeReceiver(FreeStyleSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        // Broadcasts for other widgets are ignored, so several open setting screens do not disturb
        // each other.
        if (TextUtils.equals(intent.getAction(), "com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE")
                && intent.getIntExtra("intent_widget_id", -1) == this.owner.widgetId) {
            // Reads the list with the last argument true, whereas onCreate reads it with false.
            this.owner.appList = WidgetPrefs.getAppList(this.owner, this.owner.widgetId, true);
            this.owner.styleData.setAppList(this.owner.appList);
            this.owner.shapeView.refreshShapes();
            this.owner.shapeView.invalidate();
        }
    }
}
