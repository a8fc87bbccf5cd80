package com.welrovan.os14.launcher;

import android.content.Context;

import com.welrovan.os14.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * A folder and the shortcuts inside it. Views follow it through FolderListener.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
    /** False once the folder's cover is made (its id is then listed in the make-cover key). */
    public boolean isMakefolder = true;
    public boolean isToolboxfolder;
    /** True while the folder is open. */
    public boolean opened;
    final ArrayList<FolderListener> listeners = new ArrayList<FolderListener>();

    public interface FolderListener {
        void onAdd(ShortcutInfo item);

        void onRemove(ShortcutInfo item);

        void onTitleChanged(CharSequence title);

        void onItemsChanged();
    }

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item) {
        contents.add(item);
        item.container = id;
        for (int i = 0; i < listeners.size(); i++) listeners.get(i).onAdd(item);
        itemsChanged();
    }

    /** Takes the item out of the folder; the flag says whether views may animate it. */
    public void remove(ShortcutInfo item, boolean animate) {
        if (!contents.remove(item)) return;
        for (int i = 0; i < listeners.size(); i++) listeners.get(i).onRemove(item);
        itemsChanged();
    }

    public void setTitle(CharSequence t) {
        title = t;
        for (int i = 0; i < listeners.size(); i++) listeners.get(i).onTitleChanged(t);
    }

    public void itemsChanged() {
        for (int i = 0; i < listeners.size(); i++) listeners.get(i).onItemsChanged();
    }

    public void addListener(FolderListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    /** Drops this folder's ":id;" entry from the make-cover key. */
    public static void removeMakeCoverKey(Context context, long id) {
        String key = SettingData.getFolderMakeCoverKey(context);
        if (key != null) SettingData.setFolderMakeCoverKey(context, key.replace(":" + id + ";", ""));
    }

    /** Reads isMakefolder back from the make-cover key. */
    public void loadMakeCover(Context context) {
        String key = SettingData.getFolderMakeCoverKey(context);
        isMakefolder = key == null || !key.contains(":" + id + ";");
    }
}
