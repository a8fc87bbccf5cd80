/*
 * Turns seek bar changes into live preview updates on the settings activity.
 */
package com.welrovan.os14.widget.freestyle;

import android.widget.SeekBar;

import com.welrovan.os14.launcher.R;

final class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final FreeStyleSettingActivity activity;

    SettingSeekBarListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        switch (seekBar.getId()) {

            case R.id.application_count:

                // Converts bar steps back to a count. For min 4, max 12 and 4 steps, progress 3
                // gives 4 + 3 * 2 = 10 apps.
                int diff = (this.activity.styleData.getMaxAppCount() - this.activity.styleData.getMinAppCount()) / this.activity.styleData.getStepCount();
                this.activity.styleData.setAppCount(this.activity.styleData.getMinAppCount() + (progress * diff));
                this.activity.shapeView.refreshShapes();
                this.activity.shapeView.invalidate();
                break;

            case R.id.widget_size:

                // Progress 50 gives a scale of 0.8, the inverse of the offset used when saving.
                this.activity.scale = (progress + 30) / 100.0f;
                this.activity.applyScale();
                this.activity.shapeView.invalidate();
                break;

            case R.id.column_size:
                // Bar progress 0 to 2 maps to 2 to 4 columns, and the next case does the same for
                // rows.
                this.activity.setWidth(progress + 2);
                break;

            case R.id.row_size:
                this.activity.setHeight(progress + 2);
                break;
        }
    }
}
