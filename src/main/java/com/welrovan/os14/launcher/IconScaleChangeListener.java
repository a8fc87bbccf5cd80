package com.welrovan.os14.launcher;

import android.widget.SeekBar;

final class IconScaleChangeListener
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcher;

  IconScaleChangeListener(LauncherSetting paramLauncherSetting)
  {
    this.launcher = paramLauncherSetting;
  }

  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // The equality check ends the loop: setProgress calls back with the snapped value, which now
    // equals mDesktopIconSize, so nothing repeats.
    if (this.launcher.mDesktopIconSize != paramInt)
    {
      this.launcher.mDesktopIconSize = LauncherSetting.getSteppedIconProgress(this.launcher, paramSeekBar, this.launcher.mIconPart);
      paramSeekBar.setProgress(this.launcher.mDesktopIconSize);
    }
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
