/*
 * Click handler for a folder's add button. If billing does not block adding to folders, it either
 * asks the launcher to add apps to this folder or shows the desktop lock dialog when the desktop
 * is locked.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.ad.billing.BillingGate;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.UIUtil;

// 文件夹添加图标
final class FolderAddClickListener implements View.OnClickListener {
    final Folder folder;

    FolderAddClickListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onClick(View view) {
        if (!BillingGate.isAddToFolderBlocked(folder.mLauncher)) {
            // Adding goes ahead when the desktop is not locked, or when the unlock setting is on,
            // even with the lock set.
            if ((!SettingData.getDesktopLockDesktop(folder.mLauncher)) || (SettingData.getDesktopUnLockDesktop(folder.mLauncher))) {
                LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", folder.mLauncher);
                folder.mLauncher.requestAddAppsToFolder(folder.mInfo);
            } else {
                // isAlreadyOpenLockDialog is passed to UIUtil.showDesktopLockDialog. The analytics
                // event on the next line is logged in this branch too.
                UIUtil.showDesktopLockDialog(folder.mLauncher, folder.mLauncher.isAlreadyOpenLockDialog);
                LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", folder.mLauncher);
            }
        }
    }
}
