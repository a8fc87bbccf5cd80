package com.welrovan.os14.launcher;

import android.content.Intent;
import android.preference.Preference;

final class NotifyToolbarChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final LauncherSetting launcher;

  NotifyToolbarChangeListener(LauncherSetting paramLauncherSetting)
  {
    this.launcher = paramLauncherSetting;
  }

  @Override
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    // Nothing is sent when the new value equals the current checkbox state; returning true still
    // lets the preference store it.
    if (paramObject.equals(this.launcher.pref_enable_notification_toolbar.isChecked()))
      return true;
    // Checked sends operation 100 and unchecked sends 101 to LauncherService, both with the
    // notification toolbar action.
    if ((Boolean)paramObject)
    {
      LauncherSetting localLauncherSetting2 = this.launcher;
      Intent localIntent2 = new Intent(this.launcher, LauncherService.class).setAction("com.welrovan.os14.launcher.ACTION_NOTIFICATION_TOOLBAR");
      localLauncherSetting2.startService(localIntent2.putExtra("extra_tools_notify_operation", 100));
    }
    else
    {
      LauncherSetting localLauncherSetting1 = this.launcher;
      Intent localIntent1 = new Intent(this.launcher, LauncherService.class).setAction("com.welrovan.os14.launcher.ACTION_NOTIFICATION_TOOLBAR");
      localLauncherSetting1.startService(localIntent1.putExtra("extra_tools_notify_operation", 101));
    }
    return true;
  }
}
