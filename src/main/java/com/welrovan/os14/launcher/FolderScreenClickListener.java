package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class FolderScreenClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;
  final PreferenceScreen folder;

  FolderScreenClickListener(LauncherSetting paramLauncherSetting, PreferenceScreen paramPreferenceScreen)
  {
    this.launcher = paramLauncherSetting;
    this.folder = paramPreferenceScreen;
  }

  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    // The folder screen still opens after this runs, because false leaves the click unhandled.
    this.launcher.initDialogActionBar(this.folder);
    return false;
  }
}
