/*
 * When the ripple on the folder's menu button completes, opens or closes the action menu's
 * drop-down list; without a menu nothing happens.
 */
package com.welrovan.os14.launcher;

import com.welrovan.os14.ripple.layout.RippleView;

final class FolderMenuRippleListener implements RippleView.OnRippleCompleteListener {
    final Folder folder;

    FolderMenuRippleListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onComplete() {
        if (folder.mActionMenu != null) {
            folder.mActionMenu.toggleDropDownList(folder.mActionMenu);
        }
    }
}
