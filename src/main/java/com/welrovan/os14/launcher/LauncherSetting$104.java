package com.welrovan.os14.launcher;

import android.widget.SeekBar;

/**
 * All three callbacks are empty, so moving the bar neither snaps nor records its value.
 */
final class LauncherSetting$104
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcher;

  LauncherSetting$104(LauncherSetting paramLauncherSetting)
  {
    this.launcher = paramLauncherSetting;
  }

  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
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
