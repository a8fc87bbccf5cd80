package com.welrovan.os14.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class FolderScreenClickListener
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting launcher;
  final PreferenceScreen folder;

  FolderScreenClickListener(LauncherSetting setting, PreferenceScreen folder)
  {
    this.launcher = setting;
    this.folder = folder;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    LauncherSetting.GAOnPreferenceClick(preference);
    // The folder screen still opens after this runs, because false leaves the click unhandled.
    this.launcher.initDialogActionBar(this.folder);
    return false;
  }
}
