/*
 * Change listener for the folder color picker. It saves a newly picked color as both the folder
 * background and the preview background, closes the folder, and then ends the app's own process.
 */
package com.welrovan.os14.launcher;

import android.os.Process;
import android.preference.Preference;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.umeng.analytics.MobclickAgent;

final class FolderColorChangeListener implements Preference.OnPreferenceChangeListener {
    final FolderColorClickListener clickListener;

    FolderColorChangeListener(FolderColorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Picking the color already saved changes nothing and skips the process kill.
        if (SettingData.getFolderBackgroundColor(clickListener.folder.mLauncher) == ((Integer)newValue).intValue()) {
            return true;
        } else {
            SettingData.setFolderBackgroundColor(clickListener.folder.mLauncher, (Integer)newValue);
            SettingData.setFolderPreviewBackgroundColor(clickListener.folder.mLauncher, (Integer)newValue);
            clickListener.folder.mLauncher.closeFolder();
            // The analytics agent is told before Process.killProcess ends this process.
            MobclickAgent.onKillProcess(clickListener.folder.mLauncher);
            Process.killProcess(Process.myPid());
            return true;
        }
    }
}
