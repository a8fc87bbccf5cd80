/*
 * Stores the color picked in a preference as the desktop color wallpaper, using the launcher held
 * by the edit mode paged view, and always accepts the change.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class ColorWallpaperChangeListener
    implements android.preference.Preference.OnPreferenceChangeListener
{

    final EditModePagedView pagedView;

    ColorWallpaperChangeListener(EditModePagedView editmodepagedview)
    {
        pagedView = editmodepagedview;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference1, Object obj)
    {
        // newValue must be an Integer, or the cast throws.
        int i = ((Integer)obj).intValue();
        SettingData.setDesktopKKColorWallpaper(pagedView.mLauncher, i);
        return true;
    }
}
