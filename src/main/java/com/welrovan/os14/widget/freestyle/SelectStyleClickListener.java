/*
 * Opens the settings screen for a result when a style tile is tapped, using the picker's widget
 * id.
 */
package com.welrovan.os14.widget.freestyle;

import android.view.View;

final class SelectStyleClickListener implements View.OnClickListener {

    final FreeStyleSelectStyleActivity activity;

    SelectStyleClickListener(FreeStyleSelectStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tapped view's id selects the style in startForResult.
        FreeStyleSettingActivity.startForResult(this.activity, this.activity.widgetId, v.getId());
    }
}
