package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.welrovan.os14.launcher.hideapps.App;
import com.welrovan.os14.launcher.notificationbadge.BadgeDataProvider;
import com.welrovan.os14.launcher.notificationbadge.badge.PackageKey;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.WordLocaleUtils;
import com.welrovan.os14.t9search.SearchIndexThread;
import com.welrovan.os14.t9search.T9SearchDb;
import com.welrovan.os14.t9search.T9Splitter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the home-screen items and the app list in memory, loads them (placing every app on the
 * first start), binds them to the Launcher page by page and follows package installs and removals.
 * Loading and package work run on LauncherApplication's loader thread; binding on the main thread.
 */
public class LauncherModel extends BroadcastReceiver {
    /** Implemented by Launcher; every call comes on the main thread. */
    public interface Callbacks {
        /** Clear the desktop and the dock before items are bound. */
        void startBinding();

        /** Add views for desktop and dock items (shortcuts, folders, widgets), creating pages as needed. */
        void bindItems(ArrayList<ItemInfo> items);

        /** The given page is bound; the workspace posts BindRemainingPagesRunnable to bind the others. */
        void onPageBoundSynchronously(int page);

        void finishBindingItems();

        void bindAllApplications(ArrayList<AppInfo> apps);

        /** New apps already placed and saved; add their views (then SystemFolderDedupRunnable runs over them). */
        void bindAppsAdded(ArrayList<ItemInfo> added);

        /** Remove the views of these packages' apps from pages, the dock and folders. */
        void bindPackagesRemoved(HashSet<String> packageNames);

        /** Badge counts of these packages changed. */
        void bindBadgesChanged(Set<PackageKey> updated);
    }

    public interface ItemInfoFilter {
        boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn);
    }

    public static final int DEFAULT_DOCK_COUNT = 4;

    /** Desktop and dock items; folder contents live in their FolderInfo. Guarded by itself. */
    static final ArrayList<ItemInfo> sBgItems = new ArrayList<ItemInfo>();
    static final ArrayList<AppInfo> sBgAllApps = new ArrayList<AppInfo>();
    static LauncherModel sInstance;

    final Context mContext;
    final Handler mHandler = new Handler(Looper.getMainLooper());
    WeakReference<Callbacks> mCallbacks;
    boolean mLoaded;
    ArrayList<ItemInfo> mDeferredItems;

    public LauncherModel(Context context) {
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        mContext.registerReceiver(this, filter);
        sInstance = this;
    }

    public void initialize(Callbacks callbacks) {
        mCallbacks = new WeakReference<Callbacks>(callbacks);
        BadgeDataProvider.getInstance().setCallbacks(callbacks);
    }

    Callbacks callbacks() {
        return mCallbacks == null ? null : mCallbacks.get();
    }

    public ArrayList<AppInfo> getAllApps() {
        synchronized (sBgItems) {
            return new ArrayList<AppInfo>(sBgAllApps);
        }
    }

    public ArrayList<ItemInfo> getItems() {
        synchronized (sBgItems) {
            return new ArrayList<ItemInfo>(sBgItems);
        }
    }

    /**
     * Loads (once) and binds everything to the callbacks: the first page and the dock at once, the
     * other pages when bindRemainingSynchronousPages runs.
     */
    public void startLoader() {
        LauncherApplication.post(() -> {
            if (!mLoaded) loadAll();
            mHandler.post(this::bindFirstPage);
            installPendingShortcuts();
        });
    }

    /** Places the shortcuts InstallShortcutReceiver holds, once the model has loaded. */
    void installPendingShortcuts() {
        LauncherApplication.post(() -> {
            if (!mLoaded) return;
            final ArrayList<ItemInfo> added = new ArrayList<ItemInfo>();
            synchronized (sBgItems) {
                for (ShortcutInfo s : InstallShortcutReceiver.takePending()) {
                    findEmptyCell(s);
                    LauncherProvider.get(mContext).addItem(s);
                    added.add(s);
                }
            }
            if (added.isEmpty()) return;
            mHandler.post(() -> {
                Callbacks cb = callbacks();
                if (cb != null) cb.bindAppsAdded(added);
            });
        });
    }

    List<ResolveInfo> queryApps(String packageName) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageName != null) main.setPackage(packageName);
        List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(main, 0);
        ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
        for (ResolveInfo ri : list) {
            if (!ri.activityInfo.packageName.equals(mContext.getPackageName())) apps.add(ri);
        }
        return apps;
    }

    ArrayList<AppInfo> loadApps(String packageName) {
        PackageManager pm = mContext.getPackageManager();
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (ResolveInfo ri : queryApps(packageName)) apps.add(new AppInfo(pm, ri));
        Collections.sort(apps, (a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        return apps;
    }

    void loadAll() {
        LauncherProvider db = LauncherProvider.get(mContext);
        ArrayList<AppInfo> apps = loadApps(null);
        HashMap<ComponentName, AppInfo> byComponent = new HashMap<ComponentName, AppInfo>();
        for (AppInfo a : apps) byComponent.put(a.componentName, a);
        ArrayList<ItemInfo> items;
        LauncherProvider.S_SYSTEM_FOLDER_ID = PreferenceManager.getDefaultSharedPreferences(mContext).getLong("system_folder_id", -1);
        if (!db.hasItems()) {
            items = placeFirstLayout(db, apps);
        } else {
            items = db.loadItems();
            // Apps uninstalled while the launcher was not running lose their rows.
            for (int i = items.size() - 1; i >= 0; i--) {
                ItemInfo item = items.get(i);
                if (item instanceof ShortcutInfo && !fillFromApp((ShortcutInfo) item, byComponent)) {
                    db.deleteItem(item);
                    items.remove(i);
                } else if (item instanceof FolderInfo) {
                    ArrayList<ShortcutInfo> contents = ((FolderInfo) item).contents;
                    for (int j = contents.size() - 1; j >= 0; j--) {
                        if (!fillFromApp(contents.get(j), byComponent)) db.deleteItem(contents.remove(j));
                    }
                    ((FolderInfo) item).loadMakeCover(mContext);
                    ((FolderInfo) item).isToolboxfolder = item.id == LauncherProvider.S_SYSTEM_FOLDER_ID;
                }
            }
        }
        synchronized (sBgItems) {
            sBgItems.clear();
            sBgItems.addAll(items);
            sBgAllApps.clear();
            sBgAllApps.addAll(apps);
            // Apps installed while the launcher was not running get an icon too.
            addMissingApps(apps, db);
        }
        mLoaded = true;
    }

    /** Gives each app without an icon (and not hidden by the user) one in a free cell. */
    ArrayList<ItemInfo> addMissingApps(List<AppInfo> apps, LauncherProvider db) {
        HashSet<ComponentName> placed = new HashSet<ComponentName>();
        filterItemInfos(sBgItems, (parent, info, cn) -> placed.add(cn));
        try {
            String json = PreferenceManager.getDefaultSharedPreferences(mContext).getString(RemoveIconClickListener.HIDDEN_APPS_KEY, "[]");
            App[] hidden = new Gson().fromJson(json, App[].class);
            if (hidden != null) for (App a : hidden) placed.add(new ComponentName(a.packageName, a.className));
        } catch (RuntimeException e) {
            // An unreadable list hides nothing.
        }
        ArrayList<ItemInfo> added = new ArrayList<ItemInfo>();
        for (AppInfo a : apps) {
            if (placed.contains(a.componentName)) continue;
            ShortcutInfo s = a.makeShortcut();
            findEmptyCell(s);
            db.addItem(s);
            added.add(s);
        }
        return added;
    }

    /**
     * Takes the icon (and an app item's title; a shortcut keeps its own) from the installed app;
     * false when an app shortcut's app is gone.
     */
    static boolean fillFromApp(ShortcutInfo s, Map<ComponentName, AppInfo> apps) {
        ComponentName cn = s.getTargetComponent();
        AppInfo app = cn == null ? null : apps.get(cn);
        if (app != null) {
            if (s.itemType == ItemInfo.ITEM_TYPE_APPLICATION) s.title = app.title;
            s.icon = app.icon;
            return true;
        }
        return s.itemType != ItemInfo.ITEM_TYPE_APPLICATION;
    }

    /**
     * First start: the dock gets the phone, messages, browser and camera apps, the pages the rest,
     * with the other system apps in one folder (the toolbox folder) first.
     */
    ArrayList<ItemInfo> placeFirstLayout(LauncherProvider db, ArrayList<AppInfo> apps) {
        ArrayList<AppInfo> rest = new ArrayList<AppInfo>(apps);
        ArrayList<AppInfo> dock = new ArrayList<AppInfo>();
        int dockCount = SettingData.getDockIconNum(mContext, 0, DEFAULT_DOCK_COUNT);
        Intent[] dockIntents = {new Intent(Intent.ACTION_DIAL),
                Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING),
                Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER),
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE)};
        PackageManager pm = mContext.getPackageManager();
        for (Intent intent : dockIntents) {
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            if (ri == null || ri.activityInfo == null) continue;
            for (AppInfo a : rest) {
                if (a.componentName.getPackageName().equals(ri.activityInfo.packageName)) {
                    dock.add(a);
                    rest.remove(a);
                    break;
                }
            }
        }
        while (dock.size() < dockCount && !rest.isEmpty()) dock.add(rest.remove(0));
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        for (int i = 0; i < dock.size() && i < dockCount; i++) {
            ShortcutInfo s = dock.get(i).makeShortcut();
            place(s, ItemInfo.CONTAINER_HOTSEAT, 0, i, 0);
            db.addItem(s);
            items.add(s);
        }
        for (int i = dockCount; i < dock.size(); i++) rest.add(i - dockCount, dock.get(i));
        int rows = SettingData.getDesktopGridRow(mContext), cols = SettingData.getDesktopGridColumn(mContext);
        FolderInfo system = new FolderInfo();
        system.title = mContext.getString(R.string.system_folder);
        system.isToolboxfolder = true;
        ArrayList<ItemInfo> top = new ArrayList<ItemInfo>();
        for (AppInfo a : rest) {
            if (a.system) system.contents.add(a.makeShortcut());
            else top.add(a.makeShortcut());
        }
        if (!system.contents.isEmpty()) top.add(0, system);
        for (int i = 0; i < top.size(); i++) {
            ItemInfo s = top.get(i);
            int cell = i % (rows * cols);
            place(s, ItemInfo.CONTAINER_DESKTOP, i / (rows * cols), cell % cols, cell / cols);
            db.addItem(s);
            items.add(s);
        }
        for (int i = 0; i < system.contents.size(); i++) {
            addItemToDatabase(mContext, system.contents.get(i), system.id, 0, i % Folder.COUNT_X, i / Folder.COUNT_X);
        }
        LauncherProvider.S_SYSTEM_FOLDER_ID = system.id;
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putLong("system_folder_id", system.id).apply();
        return items;
    }

    static void place(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
    }

    void bindFirstPage() {
        Callbacks cb = callbacks();
        if (cb == null) return;
        ArrayList<ItemInfo> first = new ArrayList<ItemInfo>(), rest = new ArrayList<ItemInfo>();
        for (ItemInfo item : getItems()) {
            if (item.container == ItemInfo.CONTAINER_DESKTOP && item.screenId != 0) rest.add(item);
            else first.add(item);
        }
        mDeferredItems = rest;
        cb.startBinding();
        cb.bindItems(first);
        cb.onPageBoundSynchronously(0);
    }

    /** Binds the pages after the first one, then the app list; runs once per bind. */
    public void bindRemainingSynchronousPages() {
        Callbacks cb = callbacks();
        if (cb == null || mDeferredItems == null) return;
        ArrayList<ItemInfo> rest = mDeferredItems;
        mDeferredItems = null;
        if (!rest.isEmpty()) cb.bindItems(rest);
        cb.finishBindingItems();
        ArrayList<AppInfo> apps = getAllApps();
        cb.bindAllApplications(apps);
        new SearchIndexThread(apps, mContext).start();
    }

    /** Calls the filter for every shortcut on pages, in the dock and in folders; returns the matches. */
    public static ArrayList<ItemInfo> filterItemInfos(Iterable<ItemInfo> infos, ItemInfoFilter f) {
        ArrayList<ItemInfo> matches = new ArrayList<ItemInfo>();
        for (ItemInfo i : infos) {
            if (i instanceof ShortcutInfo) {
                ComponentName cn = ((ShortcutInfo) i).getTargetComponent();
                if (cn != null && f.filterItem(null, i, cn)) matches.add(i);
            } else if (i instanceof FolderInfo) {
                for (ShortcutInfo s : new ArrayList<ShortcutInfo>(((FolderInfo) i).contents)) {
                    ComponentName cn = s.getTargetComponent();
                    if (cn != null && f.filterItem(i, s, cn)) matches.add(s);
                }
            } else if (i instanceof LauncherAppWidgetInfo) {
                ComponentName cn = ((LauncherAppWidgetInfo) i).providerName;
                if (cn != null && f.filterItem(null, i, cn)) matches.add(i);
            }
        }
        return matches;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) return;
        final String pkg = intent.getData().getSchemeSpecificPart();
        // A replaced package gets ADDED with EXTRA_REPLACING after its REMOVED; only the end state counts.
        final boolean gone = Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction());
        if (gone && intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return;
        LauncherApplication.post(() -> updatePackage(pkg, gone));
    }

    /** Brings the items and apps of one package in line with what is installed now. */
    void updatePackage(final String pkg, boolean gone) {
        if (!mLoaded) return;
        LauncherProvider db = LauncherProvider.get(mContext);
        ArrayList<AppInfo> now = gone ? new ArrayList<AppInfo>() : loadApps(pkg);
        final HashSet<ComponentName> present = new HashSet<ComponentName>();
        for (AppInfo a : now) present.add(a.componentName);
        final ArrayList<ItemInfo> removedTop = new ArrayList<ItemInfo>();
        final HashMap<ShortcutInfo, FolderInfo> removedInFolders = new HashMap<ShortcutInfo, FolderInfo>();
        final ArrayList<ItemInfo> added;
        boolean removedApps = false;
        synchronized (sBgItems) {
            for (ItemInfo item : filterItemInfos(sBgItems, (parent, info, cn) ->
                    cn.getPackageName().equals(pkg) && !present.contains(cn)
                            && info.itemType == ItemInfo.ITEM_TYPE_APPLICATION)) {
                db.deleteItem(item);
                if (item.container >= 0) removedInFolders.put((ShortcutInfo) item, findFolder(item.container));
                else removedTop.add(item);
            }
            for (int i = sBgAllApps.size() - 1; i >= 0; i--) {
                AppInfo a = sBgAllApps.get(i);
                if (a.componentName.getPackageName().equals(pkg)) {
                    removedApps |= !present.contains(a.componentName);
                    sBgAllApps.remove(i);
                }
            }
            sBgAllApps.addAll(now);
            added = addMissingApps(now, db);
            Collections.sort(sBgAllApps, (a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        }
        // The T9 index holds the package's current apps (SearchIndexThread fills only an empty one).
        T9SearchDb t9 = T9SearchDb.getInstance(mContext);
        t9.deleteByPackage(pkg);
        for (AppInfo a : now) {
            String key = WordLocaleUtils.getIntance().getSortKey(a.title.toString());
            for (String k : T9Splitter.buildSearchKeys(key)) t9.insertApp(a.title.toString(), pkg, k, key);
        }
        final boolean removed = !removedTop.isEmpty() || !removedInFolders.isEmpty() || removedApps;
        mHandler.post(() -> {
            Callbacks cb = callbacks();
            if (removed && cb != null) {
                HashSet<String> pkgs = new HashSet<String>();
                pkgs.add(pkg);
                cb.bindPackagesRemoved(pkgs);
            }
            // Folders the views did not update are brought in line here.
            for (Map.Entry<ShortcutInfo, FolderInfo> e : removedInFolders.entrySet()) {
                if (e.getValue() != null) e.getValue().remove(e.getKey(), false);
            }
            if (cb == null) return;
            if (!added.isEmpty()) cb.bindAppsAdded(added);
            cb.bindAllApplications(getAllApps());
        });
    }

    static FolderInfo findFolder(long id) {
        for (ItemInfo i : sBgItems) {
            if (i instanceof FolderInfo && i.id == id) return (FolderInfo) i;
        }
        return null;
    }

    /** Puts the item in the first free cell of the desktop pages, or on a new page after them. */
    void findEmptyCell(ItemInfo item) {
        int rows = SettingData.getDesktopGridRow(mContext), cols = SettingData.getDesktopGridColumn(mContext);
        HashMap<Long, boolean[][]> used = new HashMap<Long, boolean[][]>();
        long pages = 0;
        for (ItemInfo i : sBgItems) {
            if (i.container != ItemInfo.CONTAINER_DESKTOP) continue;
            pages = Math.max(pages, i.screenId + 1);
            boolean[][] grid = used.get(i.screenId);
            if (grid == null) used.put(i.screenId, grid = new boolean[cols][rows]);
            for (int x = i.cellX; x < i.cellX + i.spanX && x < cols; x++) {
                for (int y = i.cellY; y < i.cellY + i.spanY && y < rows; y++) {
                    if (x >= 0 && y >= 0) grid[x][y] = true;
                }
            }
        }
        for (long p = 0; p < pages; p++) {
            boolean[][] grid = used.get(p);
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < cols; x++) {
                    if (grid == null || !grid[x][y]) {
                        place(item, ItemInfo.CONTAINER_DESKTOP, p, x, y);
                        return;
                    }
                }
            }
        }
        place(item, ItemInfo.CONTAINER_DESKTOP, pages, 0, 0);
    }

    /** Dock icons by cell, for LauncherApplication.setDockIcons. */
    public static HashMap<Integer, Drawable> getDockIcons() {
        HashMap<Integer, Drawable> icons = new HashMap<Integer, Drawable>();
        synchronized (sBgItems) {
            for (ItemInfo i : sBgItems) {
                if (i.container == ItemInfo.CONTAINER_HOTSEAT && i instanceof ShortcutInfo) {
                    icons.put(i.cellX, ((ShortcutInfo) i).icon);
                }
            }
        }
        return icons;
    }

    public static boolean hasDockFolder() {
        synchronized (sBgItems) {
            for (ItemInfo i : sBgItems) {
                if (i.container == ItemInfo.CONTAINER_HOTSEAT && i instanceof FolderInfo) return true;
            }
        }
        return false;
    }

    // Saving changes made by the views (drops, moves, folders, widgets). Items in a folder keep
    // their rank in cellX.

    public static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        place(item, container, screenId, cellX, cellY);
        LauncherProvider.get(context).addItem(item);
    }

    public static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        place(item, container, screenId, cellX, cellY);
        LauncherProvider.get(context).updateItem(item);
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        LauncherProvider.get(context).deleteItem(item);
    }

    /** Desktop and dock items are listed in sBgItems, folder contents are not. */
    static void track(ItemInfo item) {
        synchronized (sBgItems) {
            boolean top = item.container == ItemInfo.CONTAINER_DESKTOP || item.container == ItemInfo.CONTAINER_HOTSEAT;
            if (!top) sBgItems.remove(item);
            else if (!sBgItems.contains(item)) sBgItems.add(item);
        }
    }
}
