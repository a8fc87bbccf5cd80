/*
 * Settings click handler that opens the library settings activity from the launcher settings
 * screen.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.welrovan.os14.launcher.setting.pref.LibrarySettingActivity;

final class AppLibraryClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;

  AppLibraryClickListener(LauncherSetting setting)
  {
    this.launcher = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    // A failure to start the activity is only printed, and the click is reported as handled (true)
    // either way.
    try
    {
      Intent intent = new Intent(this.launcher, LibrarySettingActivity.class);
      this.launcher.startActivity(intent);
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return true;
  }
}
