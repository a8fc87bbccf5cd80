package com.welrovan.os14.launcher;

import android.widget.SeekBar;

/**
 * Seek bar listener for the dock icon size that snaps each change to a step size and keeps the
 * value in LauncherSetting.mDockIconSize.
 */
final class DockIconSizeChangeListener
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcher;

  DockIconSizeChangeListener(LauncherSetting paramLauncherSetting)
  {
    this.launcher = paramLauncherSetting;
  }

  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // setProgress below calls onProgressChanged again with the snapped value. That value now
    // equals mDockIconSize, so this guard stops the loop.
    if (this.launcher.mDockIconSize != paramInt)
    {
      // The raw paramInt is not stored. The bar's value is snapped with getSteppedProgress using
      // mIconPart.
      this.launcher.mDockIconSize = LauncherSetting.getSteppedProgress(paramSeekBar, this.launcher.mIconPart);
      paramSeekBar.setProgress(this.launcher.mDockIconSize);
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
