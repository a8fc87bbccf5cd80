/*
 * Handles the OK and Cancel buttons of the settings screen. Only OK saves; both finish the
 * activity.
 */
package com.welrovan.os14.widget.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrovan.os14.launcher.R;

final class SettingClickListener implements View.OnClickListener {

    final FreeStyleSettingActivity activity;

    SettingClickListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        if (v.getId() == R.id.ok) {

            this.activity.saveSettings();

            // From the style picker, RESULT_OK lets the picker broadcast widget creation.
            // Otherwise the existing widget view is told to reload.
            if (this.activity.isForResult) {
                this.activity.setResult(Activity.RESULT_OK);
            } else {

                Intent intent = new Intent("com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
                intent.putExtra("intent_widget_id", this.activity.widgetId);
                this.activity.sendBroadcast(intent);
            }
        }
        this.activity.finish();
    }
}
