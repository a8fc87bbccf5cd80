/*
 * Copies the show-name toggle into the settings activity and its style, then redraws the preview.
 */
package com.welrovan.os14.widget.freestyle;

import android.widget.CompoundButton;

final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FreeStyleSettingActivity activity;

    SettingCheckListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.showAppName = isChecked;
        this.activity.styleData.setShowAppName(this.activity.showAppName);
        this.activity.shapeView.refreshShapes();
        this.activity.shapeView.invalidate();
    }
}
