package com.welrovan.os14.launcher;

import android.content.Intent;
import android.preference.Preference;

final class DrawerPrefClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;

  DrawerPrefClickListener(LauncherSetting paramLauncherSetting)
  {
    this.launcher = paramLauncherSetting;
  }

  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    try
    {
      Intent localIntent = new Intent(this.launcher, ABCDrawerPrefActivity.class);
      // Request code 1112 is the same one the display settings launch uses. A failure is printed
      // and the click still reports handled.
      this.launcher.startActivityForResult(localIntent, 1112);
      return true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return true;
  }
}
