/*
 * Starts the launcher service with the notification-toolbar action whenever the toolbar preference
 * flips, passing operation 100 when it turns on and 101 when it turns off.
 */
package com.welrovan.os14.launcher;

import android.content.Intent;
import android.preference.Preference;

final class NotifyToolbarChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcher;

  NotifyToolbarChangeListener(LauncherSetting setting)
  {
    this.launcher = setting;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    // A value equal to the current check state sends nothing; the cast below expects newValue to
    // be a Boolean.
    if (newValue.equals(this.launcher.pref_enable_notification_toolbar.isChecked()))
      return true;
    if ((Boolean)newValue)
    {
      LauncherSetting intent = this.launcher;
      Intent localIntent2 = new Intent(this.launcher, LauncherService.class).setAction("com.welrovan.os14.launcher.ACTION_NOTIFICATION_TOOLBAR");
      intent.startService(localIntent2.putExtra("extra_tools_notify_operation", 100));
    }
    else
    {
      LauncherSetting intent = this.launcher;
      Intent localIntent1 = new Intent(this.launcher, LauncherService.class).setAction("com.welrovan.os14.launcher.ACTION_NOTIFICATION_TOOLBAR");
      intent.startService(localIntent1.putExtra("extra_tools_notify_operation", 101));
    }
    // Returning true lets the preference store the new value.
    return true;
  }
}
