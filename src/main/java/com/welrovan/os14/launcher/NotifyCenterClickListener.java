/*
 * Logs a click on the notification-center preference, then sets up the action bar for that nested
 * screen.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class NotifyCenterClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;
  final PreferenceScreen notificationCenter;

  NotifyCenterClickListener(LauncherSetting setting, PreferenceScreen notificationCenter)
  {
    this.launcher = setting;
    this.notificationCenter = notificationCenter;
  }

  /**
   * Returns false so the click counts as unhandled and the framework's default handling of the
   * screen still runs.
   */
  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    this.launcher.initDialogActionBar(this.notificationCenter);
    return false;
  }
}
