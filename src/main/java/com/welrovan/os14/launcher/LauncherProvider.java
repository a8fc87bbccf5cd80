/*
 * Stores the home-screen layout in one SQLite table, one row per desktop, dock, widget or folder
 * item, behind one instance per application context. New ids come from an in-memory counter seeded
 * with the largest stored id, so no query is needed to number a new item. addItem and updateItem
 * write the row and then let LauncherModel.track list or unlist the item in sBgItems; deleteItem
 * drops it from that list directly. loadItems rebuilds the items and attaches folder contents to
 * their FolderInfo in rank order.
 */
package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.welrovan.os14.launcher.setting.data.SettingData;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The home-screen layout in SQLite: one row per item in "favorites". Calls run on the caller's
 * thread; writes also keep LauncherModel's item list up to date.
 */
public class LauncherProvider extends SQLiteOpenHelper {
    static final String TABLE = "favorites";
    /** The id of the folder that gathers system apps; -1 while there is none. */
    public static long S_SYSTEM_FOLDER_ID = -1;
    private static LauncherProvider sInstance;
    /**
     * Highest id handed out or seen; every id allocation and bump happens while holding this
     * object's lock.
     */
    private long mMaxItemId;
    private final Context mContext;

    private LauncherProvider(Context context) {
        super(context, "launcher.db", null, 1);
        mContext = context;
        // Opening the database here runs onCreate on first use, and the counter starts after the
        // largest stored id, so new ids never reuse a stored row's id.
        Cursor c = getReadableDatabase().rawQuery("SELECT MAX(_id) FROM " + TABLE, null);
        try {
            mMaxItemId = c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * A call with a different application context builds a fresh instance with a fresh counter;
     * the old one is simply replaced.
     */
    public static synchronized LauncherProvider get(Context context) {
        // One per application (each test starts a new one).
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) sInstance = new LauncherProvider(context.getApplicationContext());
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The widget columns are filled only for widget items; other rows leave them null.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
                + " spanY INTEGER, itemType INTEGER, appWidgetId INTEGER, appWidgetProvider TEXT)");
    }

    /**
     * Version is 1 and nothing migrates, so a schema change here needs a version bump and real
     * upgrade code.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The id the next new item will get; reading it allocates nothing. */
    public synchronized long getNextNewItemId() {
        return mMaxItemId + 1;
    }

    public synchronized long generateNewItemId() {
        // Pre-increment: with the counter at 7 this returns 8, and getNextNewItemId then reports
        // 9.
        return ++mMaxItemId;
    }

    public boolean hasItems() {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            return c.moveToFirst() && c.getLong(0) > 0;
        } finally {
            c.close();
        }
    }

    private static ContentValues values(ItemInfo item) {
        ContentValues v = new ContentValues();
        v.put("title", item.title == null ? null : item.title.toString());
        Intent intent = item.getIntent();
        // Stored as an intent URI, which loadItems reads back with Intent.parseUri using the same
        // flags.
        v.put("intent", intent == null ? null : intent.toUri(0));
        v.put("container", item.container);
        v.put("screen", item.screenId);
        v.put("cellX", item.cellX);
        v.put("cellY", item.cellY);
        v.put("spanX", item.spanX);
        v.put("spanY", item.spanY);
        v.put("itemType", item.itemType);
        if (item instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo w = (LauncherAppWidgetInfo) item;
            v.put("appWidgetId", w.appWidgetId);
            v.put("appWidgetProvider", w.providerName == null ? null : w.providerName.flattenToString());
        }
        return v;
    }

    /** Inserts the item; one without an id gets the next one. */
    public void addItem(ItemInfo item) {
        synchronized (this) {
            // A caller-chosen id still raises the counter: with the counter at 5, adding id 12
            // makes the next generated id 13, avoiding a clash.
            if (item.id == ItemInfo.NO_ID) item.id = generateNewItemId();
            else mMaxItemId = Math.max(mMaxItemId, item.id);
        }
        ContentValues v = values(item);
        v.put("_id", item.id);
        // Re-adding an item with an existing id overwrites its row instead of failing.
        getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
        // Must follow the write: track lists the item only when it sits on the desktop or dock,
        // and unlists it otherwise.
        LauncherModel.track(item);
    }

    public void updateItem(ItemInfo item) {
        // Matches by id only; an item never added changes no row, yet track still lists it.
        getWritableDatabase().update(TABLE, values(item), "_id = ?", new String[]{String.valueOf(item.id)});
        LauncherModel.track(item);
    }

    /** Deletes the item, and a folder's contents with it. */
    public void deleteItem(ItemInfo item) {
        String[] id = {String.valueOf(item.id)};
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE, "_id = ?", id);
        // A folder's contents are the rows whose container is the folder's id, so they go with it.
        if (item instanceof FolderInfo) db.delete(TABLE, "container = ?", id);
        // Same lock LauncherModel uses for sBgItems, since this can run off the loader thread.
        synchronized (LauncherModel.sBgItems) {
            LauncherModel.sBgItems.remove(item);
        }
    }

    /**
     * Reads every item. Desktop, dock and widget items are returned; shortcuts inside a folder are
     * in its contents, by rank.
     */
    public ArrayList<ItemInfo> loadItems() {
        ArrayList<ItemInfo> top = new ArrayList<ItemInfo>();
        ArrayList<ShortcutInfo> inFolders = new ArrayList<ShortcutInfo>();
        HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "container, screen, cellY, cellX");
        try {
            while (c.moveToNext()) {
                int type = c.getInt(c.getColumnIndexOrThrow("itemType"));
                ItemInfo item;
                if (type == ItemInfo.ITEM_TYPE_FOLDER) {
                    item = new FolderInfo();
                } else if (type == ItemInfo.ITEM_TYPE_APPWIDGET || type == ItemInfo.ITEM_TYPE_KK_WIDGET) {
                    String p = c.getString(c.getColumnIndexOrThrow("appWidgetProvider"));
                    item = new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")),
                            p == null ? null : ComponentName.unflattenFromString(p));
                } else {
                    ShortcutInfo s = new ShortcutInfo();
                    String uri = c.getString(c.getColumnIndexOrThrow("intent"));
                    try {
                        s.intent = uri == null ? null : Intent.parseUri(uri, 0);
                    } catch (URISyntaxException e) {
                        // A row whose intent cannot be parsed is skipped but stays in the table.
                        continue;
                    }
                    item = s;
                }
                item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                // The stored type wins over the one the widget constructor chose from a null or
                // present provider.
                item.itemType = type;
                item.title = c.getString(c.getColumnIndexOrThrow("title"));
                item.container = c.getLong(c.getColumnIndexOrThrow("container"));
                item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
                item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                if (item instanceof FolderInfo) folders.put(item.id, (FolderInfo) item);
                // A non-negative container is a folder id; only shortcuts are nested, so folders
                // and widgets always land in the returned list.
                if (item.container >= 0 && item instanceof ShortcutInfo) inFolders.add((ShortcutInfo) item);
                else top.add(item);
            }
        } finally {
            c.close();
        }
        for (int i = 0; i < inFolders.size(); i++) {
            ShortcutInfo s = inFolders.get(i);
            FolderInfo f = folders.get(s.container);
            // A shortcut whose folder row is missing is left out of the result without being
            // deleted.
            if (f != null) f.contents.add(s);
        }
        for (FolderInfo f : folders.values()) {
            // Rank order, since the query sorts by row and column, not by rank.
            Collections.sort(f.contents, (a, b) -> Folder.rank(a) - Folder.rank(b));
        }
        return top;
    }

    /**
     * Writes the desktop grid that SettingData reads into the preferences (current and default
     * size), once or again when forced, so that every screen and process sees stored values.
     */
    public static void preSetDefaultPreferences(Context context, boolean force, SharedPreferences prefs) {
        // A null preferences object falls back to the default shared preferences.
        if (prefs == null) prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Unless forced, this runs once per install, marked by the flag written below.
        if (!force && prefs.getBoolean("key_preset_default_preferences", false)) return;
        // Copies the current size into the default slot, so the stored default equals what
        // SettingData reports now.
        SettingData.setDesktopGridRowDefault(context, SettingData.getDesktopGridRow(context));
        SettingData.setDesktopGridColumnDefault(context, SettingData.getDesktopGridColumn(context));
        // apply writes asynchronously; a read in this process still sees the new flag at once.
        prefs.edit().putBoolean("key_preset_default_preferences", true).apply();
    }
}
