package com.welrovan.os14.launcher;

/**
 * Item removal shared by the workspace's removal popup and dialog.
 */
public final class LauncherUtils {
    private LauncherUtils() {
    }

    /** Forgets an item whose view is already detached: out of its folder, its widget id and its row. */
    public static void removeItem(Launcher launcher, DropTarget.DragObject dragObject, ItemInfo info) {
        if (info.container >= 0 && info instanceof ShortcutInfo) {
            FolderInfo folder;
            synchronized (LauncherModel.sBgItems) {
                folder = LauncherModel.findFolder(info.container);
            }
            if (folder != null) folder.remove((ShortcutInfo) info, false);
        }
        if (info instanceof LauncherAppWidgetInfo && info.itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
            launcher.getAppWidgetHost().deleteAppWidgetId(((LauncherAppWidgetInfo) info).appWidgetId);
        }
        LauncherModel.deleteItemFromDatabase(launcher, info);
    }
}
