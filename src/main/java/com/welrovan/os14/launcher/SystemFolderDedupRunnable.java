/*
 * For each added shortcut, removes from the system folder the first entry with a matching intent
 * and deletes that entry from the database too. It then queues a workspace tidy to run after
 * binding. If the system folder or its info is missing, the dedup is skipped but the tidy is still
 * queued.
 */
package com.welrovan.os14.launcher;

import java.util.ArrayList;

final class SystemFolderDedupRunnable implements Runnable {
    final ArrayList addItems;
    final Launcher outer;

    SystemFolderDedupRunnable(Launcher launcher, ArrayList addItems) {
        this.outer = launcher;
        this.addItems = addItems;
    }

    public final void run() {
        FolderIcon folderIcon = this.outer.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
        if (folderIcon != null) {
            FolderInfo mFolderInfo = folderIcon.getFolderInfo();
            if (mFolderInfo != null) {
                // drop system folder entries that point to the same intent as an added item
                for (int i = 0; i < this.addItems.size(); i++) {
                    // addItems must hold only ShortcutInfo objects; any other element makes this
                    // cast throw.
                    ShortcutInfo addItem = (ShortcutInfo) this.addItems.get(i);
                    if (addItem.intent != null) {
                        for (int j = 0; j < mFolderInfo.contents.size(); j++) {
                            ShortcutInfo shortcuinfo = (ShortcutInfo) mFolderInfo.contents.get(j);
                            // Intents are compared by their toString text, so two separate Intent
                            // objects with equal text count as the same app.
                            if (shortcuinfo.intent != null && shortcuinfo.intent.toString().equals(addItem.intent.toString())) {
                                folderIcon.getFolderInfo().remove(shortcuinfo, false);
                                LauncherModel.deleteItemFromDatabase(this.outer, shortcuinfo);
                                // At most one folder entry is removed per added item, and the
                                // break also stops the scan over a list that has just shrunk.
                                break;
                            }
                        }
                    }
                }
            }
        }
        this.outer.runAfterBinding(new TidyWorkspaceRunnable(this));
    }
}
