/*
 * Click handler for a folder's color button. When the prime feature is not locked, it builds a
 * color picker preference keyed to pref_folder_background_color, seeds it with the current folder
 * color, and attaches FolderColorChangeListener to save the result.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.os14.ad.billing.BillingGate;
import com.welrovan.os14.launcher.setting.data.SettingData;

// 文件夹背景色
final class FolderColorClickListener implements View.OnClickListener {
    final Folder folder;

    FolderColorClickListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onClick(View v) {
        // When BillingGate reports the feature as locked, the click does nothing.
        if (!BillingGate.isPrimeFeatureLocked(this.folder.mLauncher)) {
            ColorPickerPreference preference = new ColorPickerPreference(this.folder.mLauncher);
            preference.setKey("pref_folder_background_color");
            preference.b(true);
            preference.a(true);
            preference.b();
            // The picker starts from the folder background color already saved.
            preference.a(SettingData.getFolderBackgroundColor(this.folder.mLauncher));
            preference.a();
            // The listener keeps this click listener, which gives it a path back to the folder's
            // launcher.
            preference.setOnPreferenceChangeListener(new FolderColorChangeListener(this));
        }
    }
}
