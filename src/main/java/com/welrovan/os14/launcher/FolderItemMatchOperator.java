package com.welrovan.os14.launcher;

import android.view.View;

/**
 * Item operator that matches exactly one shortcut.
 */
final class FolderItemMatchOperator implements ItemOperator {
    final Folder folder;
    final ShortcutInfo item;

    FolderItemMatchOperator(Folder folder, ShortcutInfo info) {
        this.folder = folder;
        this.item = info;
    }

    @Override
    public final boolean evaluate(ItemInfo info, View view) {
        // This compares references, not equals, so another ShortcutInfo with the same fields does
        // not match.
        return info == item;
    }
}
