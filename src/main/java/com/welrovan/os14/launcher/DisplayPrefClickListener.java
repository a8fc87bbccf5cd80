/*
 * Preference click handler that opens the display settings activity and waits for its result under
 * request code 1112.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.welrovan.os14.launcher.setting.pref.DisplayPreActivity;

final class DisplayPrefClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;

  DisplayPrefClickListener(LauncherSetting setting)
  {
    this.launcher = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    Intent intent = new Intent(this.launcher, DisplayPreActivity.class);
    this.launcher.startActivityForResult(intent, 1112);
    // Returning false lets the preference still run its default click handling after the activity
    // starts.
    return false;
  }
}
