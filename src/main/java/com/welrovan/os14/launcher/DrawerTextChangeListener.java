/*
 * Holds the drawer text size seek bar at LauncherSetting.PERCENT_MIN or above while the user moves
 * it.
 */
package com.welrovan.os14.launcher;

import android.widget.SeekBar;

/**
 * Keeps the drawer text bar at 50% or more, the folder text floor.
 */
final class DrawerTextChangeListener
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcher;

  DrawerTextChangeListener(LauncherSetting paramLauncherSetting)
  {
    this.launcher = paramLauncherSetting;
  }

  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // setProgress calls this listener again with PERCENT_MIN, which passes the check, so the clamp
    // ends after one extra call.
    if (paramInt < LauncherSetting.PERCENT_MIN)
      paramSeekBar.setProgress(LauncherSetting.PERCENT_MIN);
  }

  @Override
  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
  }
}
