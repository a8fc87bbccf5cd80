/*
 * Change listener for a folder menu color picker. It saves a new color as both the folder
 * background and the preview background, closes the folder, tells the analytics agent, and ends
 * the app's process.
 */
package com.welrovan.os14.launcher;

import android.os.Process;
import android.preference.Preference;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.umeng.analytics.MobclickAgent;

final class FolderMenuColorListener implements Preference.OnPreferenceChangeListener {
    final FolderMenuDropDownListener dropDownListener;

    FolderMenuColorListener(FolderMenuDropDownListener dropDownListener) {
        this.dropDownListener = dropDownListener;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // If the new color equals the saved one, nothing is stored and the process keeps running.
        if (SettingData.getFolderBackgroundColor(dropDownListener.folder.mLauncher) == ((Integer)newValue).intValue()) {
            return true;
        } else {
            SettingData.setFolderBackgroundColor(dropDownListener.folder.mLauncher, (Integer)newValue);
            SettingData.setFolderPreviewBackgroundColor(dropDownListener.folder.mLauncher, (Integer)newValue);
            dropDownListener.folder.mLauncher.closeFolder();
            // MobclickAgent.onKillProcess is called before Process.killProcess ends this process.
            MobclickAgent.onKillProcess(dropDownListener.folder.mLauncher);
            Process.killProcess(Process.myPid());
            return true;
        }
    }
}
