package com.welrovan.os14.launcher;

import android.view.View;

// 从原始中获取阅读顺序。
final class FolderReadingOrderOperator implements ItemOperator {
    final Folder folder;

    FolderReadingOrderOperator(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final boolean evaluate(ItemInfo info, View view) {
        folder.mItemsInReadingOrder.add(view);
        // Always returns false, so no item counts as a match; each call only appends its view.
        return false;
    }
}
