/*
 * Handles picks from a folder's drop-down menu by item id. 0 asks the launcher to add apps to the
 * folder, 1 sorts the contents into reading order and saves it, 2 toggles the folder's own cover,
 * and 3 opens a color picker for the folder background. Each branch works through the Folder
 * passed in, and several are skipped when BillingGate reports the feature locked.
 */
package com.welrovan.os14.launcher;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.os14.ad.billing.BillingGate;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.UIUtil;
import com.welrovan.os14.launcher.widget.SimpleDropDownAdapter;
import com.welrovan.os14.launcher.widget.SimpleSpinner;

import java.util.Set;

// Folder菜单
final class FolderMenuDropDownListener implements SimpleSpinner.OnDropDownListener {
    final Folder folder;

    FolderMenuDropDownListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onDropDownItemClick(final SimpleDropDownAdapter.DropDownItem item) {
        Set folderSortSet;
        switch (item.id) {
            case 0:
                // Nothing happens when BillingGate blocks adding. Otherwise the request goes
                // through only if the desktop is not locked or the unlock setting is on; if not,
                // the lock dialog is shown. The analytics event is sent on both paths.
                if (!BillingGate.isAddToFolderBlocked(folder.mLauncher)) {
                    if ((!SettingData.getDesktopLockDesktop(folder.mLauncher)) || (SettingData.getDesktopUnLockDesktop(folder.mLauncher))) {
                        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", folder.mLauncher);
                        folder.mLauncher.requestAddAppsToFolder(folder.mInfo);
                    } else {
                        UIUtil.showDesktopLockDialog(folder.mLauncher, folder.mLauncher.isAlreadyOpenLockDialog);
                        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", folder.mLauncher);
                    }
                }
                break;
            case 2:
                if (folder.mInfo.isMakefolder) {
                    if (!BillingGate.isPrimeFeatureLocked(folder.mLauncher)) {
                        LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Make cover", folder.mLauncher);
                        folder.mInfo.isMakefolder = false;
                        // Appends the folder id to the stored cover key string as ':id;', so an
                        // empty key and id 7 become ':7;'. The other branch calls
                        // FolderInfo.removeMakeCoverKey with the same id.
                        SettingData.setFolderMakeCoverKey(folder.mLauncher, SettingData.getFolderMakeCoverKey(folder.mLauncher) + (":" + folder.mInfo.id) + ";");
                    }
                } else {
                    folder.mInfo.isMakefolder = true;
                    FolderInfo.removeMakeCoverKey(folder.mLauncher, folder.mInfo.id);
                    folder.mFolderIcon.setPreviewBackground(folder.mInfo);
                }

                // Runs after both branches, so the icon's preview provider and style are reset
                // even when a locked feature left isMakefolder unchanged.
                folder.mFolderIcon.mPreviewProvider = null;
                folder.mFolderIcon.mPreViewStyle = 0;

                break;
            case 3:
                if (!BillingGate.isPrimeFeatureLocked(folder.mLauncher)) {
                    ColorPickerPreference preference = new ColorPickerPreference(folder.mLauncher);
                    preference.setKey("pref_folder_background_color");
                    preference.b(true);
                    preference.a(true);
                    preference.a(SettingData.getFolderBackgroundColor(folder.mLauncher));
                    preference.a();
                    // The chosen color comes back through FolderMenuColorListener, which gets this
                    // listener and through it the folder.
                    preference.setOnPreferenceChangeListener(new FolderMenuColorListener(this));
                }
                break;
            case 1:
                folderSortSet = SettingData.getFolderSortSet(folder.mLauncher);
                // Ids are stored as strings and added only when absent, so sorting the same folder
                // twice leaves one entry and skips a second save.
                if (!folderSortSet.contains("" + folder.mInfo.id)) {
                    folderSortSet.add("" + folder.mInfo.id);
                    SettingData.setFolderSortSet(folder.mLauncher, folderSortSet);
                }
                folder.placeInReadingOrder(folder.mInfo.contents);
                // When mContent is null, only the order and the database positions are updated,
                // not the grid.
                if (folder.mContent != null) {
                    folder.mContent.setItemPlacementDirty(true);
                    folder.mContent.revertState();
                    folder.mItemsInvalidated = true;
                }
                folder.updateItemLocationsInDatabaseBatch();
                if ((folder.isOSAppLibraryFolder) && (folder.updateAppLibraryFolderListener != null)) {
                    folder.updateAppLibraryFolderListener.updateAppLibraryFolder(folder.getItemsInReadingOrder());
                }
                break;
            default: 
                break;
        }
    }
}
