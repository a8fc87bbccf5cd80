package com.welrovan.os14.launcher;

import com.welrovan.os14.ripple.layout.RippleView;

final class Folder$1 implements RippleView.OnRippleCompleteListener {
    final Folder folder;

    Folder$1(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onComplete() {
        if (folder.mActionMenu != null) {
            folder.mActionMenu.toggleDropDownList(folder.mActionMenu);
        }
    }
}
