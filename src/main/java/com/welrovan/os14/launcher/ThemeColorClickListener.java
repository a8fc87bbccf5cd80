/*
 * Settings click handler that logs the click, then applies the theme colour for this package using
 * the current primary colour. Returning false leaves the preference's normal click handling in
 * place.
 */
package com.welrovan.os14.launcher;

import android.preference.Preference;

import com.example.theme.ThemeColorApplier;
import com.welrovan.os14.launcher.theme.ThemeUtil;

final class ThemeColorClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;

  ThemeColorClickListener(LauncherSetting setting)
  {
    this.launcher = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting localLauncherSetting = this.launcher;
    ThemeColorApplier.apply(localLauncherSetting, "com.welrovan.os14.launcher", ThemeUtil.getColorPrimary(localLauncherSetting));
    return false;
  }
}
