package com.welrovan.os14.launcher;

import android.content.Intent;
import android.preference.Preference;

/**
 * Preference click handler that opens ABCDrawerPrefActivity for a result. It uses request code
 * 1112, the same code as the display settings screen.
 */
final class DrawerPrefClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;

  DrawerPrefClickListener(LauncherSetting setting)
  {
    this.launcher = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    // If starting the activity throws, the stack trace is printed and the click still counts as
    // handled, because both paths return true.
    try
    {
      Intent intent = new Intent(this.launcher, ABCDrawerPrefActivity.class);
      this.launcher.startActivityForResult(intent, 1112);
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return true;
  }
}
