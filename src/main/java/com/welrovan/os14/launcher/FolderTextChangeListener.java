package com.welrovan.os14.launcher;

import android.widget.SeekBar;

final class FolderTextChangeListener
  implements SeekBar.OnSeekBarChangeListener
{
  final LauncherSetting launcher;

  FolderTextChangeListener(LauncherSetting paramLauncherSetting)
  {
    this.launcher = paramLauncherSetting;
  }

  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Only a changed value is snapped to mTitlePart steps. setProgress calls back with the snapped
    // value, which then matches and stops recursion.
    if (this.launcher.mFolderTitleSize != paramInt)
    {
      this.launcher.mFolderTitleSize = LauncherSetting.getSteppedProgress(paramSeekBar, this.launcher.mTitlePart);
      paramSeekBar.setProgress(this.launcher.mFolderTitleSize);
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
