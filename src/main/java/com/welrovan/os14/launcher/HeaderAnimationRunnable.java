package com.welrovan.os14.launcher;

final class HeaderAnimationRunnable
  implements Runnable
{
  final LauncherSetting launcher;

  HeaderAnimationRunnable(LauncherSetting setting)
  {
    this.launcher = setting;
  }

  // Restarts the animation and schedules itself again after five seconds.
  @Override
  public final void run()
  {
    // When animSet is null nothing starts, but the repost below still runs, so the five-second
    // loop keeps going.
    if (this.launcher.animSet != null)
      this.launcher.animSet.start();
    this.launcher.mHandler.postDelayed(this.launcher.animRunnable, 5000L);
  }
}
