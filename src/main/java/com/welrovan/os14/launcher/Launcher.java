package com.welrovan.os14.launcher;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.charging.dialog.ChargingDialog;
import com.example.search.model.AppEntry;
import com.lib.ch.ChargingVersionService;
import com.welrovan.os14.blurfilter.TeachingView;
import com.welrovan.os14.launcher.blur.LauncherRootBlurView;
import com.welrovan.os14.launcher.notificationbadge.BadgeDataProvider;
import com.welrovan.os14.launcher.notificationbadge.badge.PackageKey;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.GestureActionUtil;
import com.welrovan.os14.launcher.util.UIUtil;
import com.welrovan.os14.launcher.widget.PendingAddWidgetInfo;
import com.welrovan.os14.slidingmenu.BaseActivity;
import com.welrovan.sidebar.view.EyeProtectionManager;
import com.welrovan.sidebar.view.EyeProtectionToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import services.ControlCenterService;

/**
 * The home screen: workspace pages and the dock inside the drag layer, bound from LauncherModel.
 */
public class Launcher extends BaseActivity implements LauncherModel.Callbacks, View.OnClickListener,
        View.OnLongClickListener {
    static final int APPWIDGET_HOST_ID = 1024;
    static final int REQUEST_CREATE_SHORTCUT = 1;
    static final int REQUEST_CREATE_APPWIDGET = 5;
    static final int REQUEST_PICK_SHORTCUT = 7;
    static final int REQUEST_PICK_APPWIDGET = 9;
    static final int REQUEST_BIND_APPWIDGET = 11;
    static final int REQUEST_ADD_APPS_TO_FOLDER = 12;
    static final String PREF_FOLDER_CLING = "cling_folder_dismissed";
    static final String PREF_TOOLBOX_TIP = "toolbox_tip_removed";
    public static final String EXTRA_LOCATE_APP = "locate_app";

    public static boolean isSmallPhone;
    public static boolean isShowTeachingView;
    static int laterCount;
    static boolean sDefaultDialogShown;

    Workspace mWorkspace;
    DragLayer mDragLayer;
    DragController mDragController;
    Hotseat mHotseat;
    LauncherModel mModel;
    LauncherAppWidgetHost mAppWidgetHost;
    EditModePagedView mEditModePagedView;
    AppsCustomizePagedView mAppsCustomizeContent;
    ArrayList<AppInfo> mDrawerShowApps = new ArrayList<>();
    OverviewEditPanel mOverviewEditPanel;
    TipInfo dockGesturesInfo;
    TipInfo mEditItemInfo;
    View mChayeLoadingLayout;
    View mStatusBarClone;
    TextView mSearchTime;
    TeachingView mTeachingView;
    Folder mOpenFolder;
    LauncherRootBlurView mBlurView;

    final ItemInfo mPendingAddInfo = new ItemInfo();
    PendingAddWidgetInfo mPendingAddWidgetInfo;
    FolderInfo mAddToFolderInfo;
    Intent controlCenterService;
    boolean isShowStatusBarClone;
    boolean isLongClickEditMode;
    public boolean isAlreadyOpenLockDialog;
    boolean mSpringLoaded;
    boolean mWorkspaceLoading = true;
    final ArrayList<Runnable> mBindCallbacks = new ArrayList<>();
    final HashMap<ItemInfo, View> mItemViews = new HashMap<>();
    EyeProtectionToast mEyeViewToast;
    EyeProtectionManager mManager;
    final Handler mHandler = new Handler();
    String mModelAtCreate;
    boolean mNightAtCreate;
    int mGridAtCreate;
    String mSizesAtCreate;
    BroadcastReceiver mTimeReceiver, mEyeReceiver, mNightReceiver, mControlCenterReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LauncherApplication) getApplication()).addLauncher(this);
        mModelAtCreate = SettingData.getLauncherModel(this);
        mNightAtCreate = SettingData.getNightModeEnable(this);
        mGridAtCreate = gridSize();
        mSizesAtCreate = iconSizes();
        mDragController = new DragController(this);
        mAppWidgetHost = new LauncherAppWidgetHost(this, APPWIDGET_HOST_ID);
        mAppWidgetHost.startListening();

        setContentView(R.layout.launcher);
        setupViews();
        registerReceivers();
        bindControlCenter();
        if (Utilities.IS_IOS_LAUNCHER) {
            handleIosModelLoadingBuffView(true);
        }
        mModel = LauncherAppState.getInstance().setLauncher(this);
        mModel.startLoader();
        mHandler.postDelayed(new RecordVersionRunnable(this), 3000);
        String update = ChargingVersionService.getUpdateLink(this);
        if (update != null) {
            showUpdateDialog(this, update);
        }
        if (SettingData.getDesktopHideNotificationBar(this)) {
            mHandler.post(new HideNotificationBarRunnable(this));
        }
        if (SettingData.getIsFirstRunWelcome(this)) {
            showTeachingView();
        }
        if (LauncherApplication.getIsNewInstall(this)) {
            LauncherApplication.setIsNewInstall(this);
        }
    }

    void setupViews() {
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mDragLayer.setup(mDragController);
        mDragController.addDropTarget(mWorkspace);
        mChayeLoadingLayout = findViewById(R.id.chaye_loading);
        mStatusBarClone = findViewById(R.id.status_bar_clone);
        mSearchTime = (TextView) findViewById(R.id.search_bar_time);
        mEditModePagedView = (EditModePagedView) findViewById(R.id.edit_mode_paged_view);
        mAppsCustomizeContent = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        mOverviewEditPanel = new OverviewEditPanel(findViewById(R.id.overview_panel),
                (TextView) findViewById(R.id.overview_section), mEditModePagedView);
        findViewById(R.id.overview_settings).setOnClickListener(v -> startActivity(new Intent(this, LauncherSetting.class)));
        TextView tip = (TextView) findViewById(R.id.launcher_tip);
        mEditItemInfo = new TipInfo(tip, getString(R.string.tip_edit_item), "pref_tip_edit_item_done");
        dockGesturesInfo = new TipInfo(tip, getString(R.string.tip_dock_gestures), "pref_tip_dock_gestures_done");
        View allApps = findViewById(R.id.all_apps_button);
        allApps.setVisibility(AppsCustomizePagedView.DISABLE_ALL_APPS ? View.GONE : View.VISIBLE);
        allApps.setOnClickListener(v -> showAllApps(true));
        updateSearchTime();
    }

    void registerReceivers() {
        IntentFilter time = new IntentFilter(Intent.ACTION_TIME_TICK);
        time.addAction(Intent.ACTION_TIME_CHANGED);
        time.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        mTimeReceiver = new SearchBarTimeReceiver(this);
        registerReceiver(mTimeReceiver, time);
        mNightReceiver = new NightModeScheduleReceiver(this);
        registerReceiver(mNightReceiver, time);
        IntentFilter eye = new IntentFilter(Intent.ACTION_TIME_TICK);
        eye.addAction(Intent.ACTION_USER_PRESENT);
        mEyeReceiver = new EyeProtectionReceiver(this);
        registerReceiver(mEyeReceiver, eye);
        // LauncherApplication.setAllApps asks for the control center once the apps are known.
        mControlCenterReceiver = new ControlCenterReceiver(this);
        registerReceiver(mControlCenterReceiver, new IntentFilter(getPackageName() + ".open_control_center_service"));
    }

    /** Starts the control center service: the connection starts it in the foreground and unbinds. */
    void bindControlCenter() {
        controlCenterService = new Intent(this, ControlCenterService.class);
        startControlCenter(new ControlCenterConnection(this));
    }

    void startControlCenter(ServiceConnection connection) {
        if (Build.VERSION.SDK_INT >= 26) {
            bindService(controlCenterService, connection, Context.BIND_AUTO_CREATE);
        } else {
            startService(controlCenterService);
        }
    }

    static final class ControlCenterReceiver extends BroadcastReceiver {
        final Launcher launcher;

        ControlCenterReceiver(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            launcher.startControlCenter(new OpenControlCenterConnection(launcher));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The launcher model is read once per process (Utilities.IS_IOS_LAUNCHER): restart it.
        if (!TextUtils.equals(mModelAtCreate, SettingData.getLauncherModel(this))) {
            LauncherApplication.post(new ModelChangeRestartRunnable(this));
            return;
        }
        // The loaded layout was placed on the old grid.
        if (mGridAtCreate != gridSize()) {
            restartProcess();
            return;
        }
        // Night mode is a theme and icon sizes are read when the views are made: both apply on create.
        if (mNightAtCreate != SettingData.getNightModeEnable(this) || !mSizesAtCreate.equals(iconSizes())) {
            mHandler.post(new RecreateLauncherRunnable(this));
            return;
        }
        int bg = SettingData.getSearchBarBg(this);
        findViewById(R.id.search_bar).setVisibility(bg == 0 ? View.INVISIBLE : View.VISIBLE);
        // Light (1, 3) or dark (2, 4), the time in the other shade.
        findViewById(R.id.search_bar).setBackgroundColor(bg % 2 == 1 ? 0xCCFFFFFF : 0xCC000000);
        mSearchTime.setTextColor(bg % 2 == 1 ? 0xFF000000 : 0xFFFFFFFF);
        mSearchTime.setVisibility(bg == 3 || bg == 4 ? View.VISIBLE : View.GONE);
        updateSearchTime();
        updateCountBadges();
        showDialogsIfNeeded();
    }

    /**
     * With their switches on, missed calls badge the dialer's icons and unread messages the SMS app's;
     * with a switch off, that app shows only its notifications' count.
     */
    void updateCountBadges() {
        if (Utilities.ATLEAST_MARSHMALLOW) {
            setCountBadge(SettingData.getNotificationEnableMissedCall(this),
                    ((TelecomManager) getSystemService(TELECOM_SERVICE)).getDefaultDialerPackage(), CallLog.Calls.CONTENT_URI,
                    CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?", String.valueOf(CallLog.Calls.MISSED_TYPE), "1");
        }
        setCountBadge(SettingData.getNotificationEnableUnreadSMS(this), Telephony.Sms.getDefaultSmsPackage(this),
                Telephony.Sms.Inbox.CONTENT_URI, Telephony.Sms.READ + "=?", "0");
    }

    void setCountBadge(boolean on, String pkg, Uri uri, String where, String... args) {
        if (pkg == null) return;
        if (!on) {
            getBadgeDataProvider().resetNotificationCount(pkg);
            return;
        }
        try (Cursor c = getContentResolver().query(uri, null, where, args, null)) {
            if (c != null) mWorkspace.updateBadgeCount(pkg, c.getCount());
        } catch (SecurityException e) {
            // Without the read permission no count is shown.
        }
    }

    String iconSizes() {
        return SettingData.getDesktopIconScale(this) + "," + SettingData.getDockIconSize(this) + "," + SettingData.getFolderIconScale(this) + ","
                + SettingData.getFolderTextSize(this) + "," + SettingData.getDrawerIconScale(this) + "," + SettingData.getDrawerTextSize(this);
    }

    int gridSize() {
        return SettingData.getDesktopGridRow(this) * 100 + SettingData.getDesktopGridColumn(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A search result asks to show where an app is.
        ComponentName locate = intent.getParcelableExtra(EXTRA_LOCATE_APP);
        if (locate != null && locateApp(locate)) {
            return;
        }
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            if (!onBackKey()) {
                mWorkspace.snapToPage(0, 400);
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBackKey();
    }

    /** Closes the top-most layer; false when only the workspace was showing. */
    boolean onBackKey() {
        if (mOpenFolder != null) {
            closeFolder();
        } else if (mAppsCustomizeContent.getVisibility() == View.VISIBLE) {
            showAllApps(false);
        } else if (mWorkspace.mState != Workspace.State.NORMAL) {
            showWorkspace();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (BroadcastReceiver r : new BroadcastReceiver[]{mTimeReceiver, mEyeReceiver, mNightReceiver, mControlCenterReceiver}) {
            try {
                unregisterReceiver(r);
            } catch (Exception ignored) {
            }
        }
        mAppWidgetHost.stopListening();
        isShowTeachingView = false;
    }

    // ---- model binding (LauncherModel.Callbacks, on the UI thread) ----

    LauncherModel getModel() {
        return mModel;
    }

    @Override
    public void startBinding() {
        mWorkspaceLoading = true;
        mItemViews.clear();
        mWorkspace.removeAllWorkspaceScreens();
        mHotseat.resetLayout();
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            View view = null;
            if (item instanceof FolderInfo) {
                FolderIcon icon = FolderIcon.fromXml(this, mWorkspace, (FolderInfo) item);
                icon.setOnClickListener(this);
                icon.setOnLongClickListener(this);
                view = icon;
            } else if (item instanceof ShortcutInfo) {
                view = createShortcut((ShortcutInfo) item);
            } else if (item instanceof LauncherAppWidgetInfo) {
                view = createWidgetView((LauncherAppWidgetInfo) item);
            }
            if (view != null) {
                addItemView(view, item);
            }
        }
    }

    View createWidgetView(LauncherAppWidgetInfo item) {
        if (item.itemType == ItemInfo.ITEM_TYPE_KK_WIDGET) {
            return mWorkspace.createKKWidgetView(item);
        }
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId);
        if (provider == null) {
            return null;
        }
        AppWidgetHostView view = mAppWidgetHost.createView(this, item.appWidgetId, provider);
        view.setTag(item);
        view.setOnLongClickListener(this);
        item.hostView = view;
        return view;
    }

    void addItemView(View view, ItemInfo item) {
        mItemViews.put(item, view);
        mWorkspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    @Override
    public void onPageBoundSynchronously(int page) {
        mWorkspace.onPageBoundSynchronously(page);
    }

    @Override
    public void finishBindingItems() {
        mWorkspaceLoading = false;
        if (Utilities.IS_IOS_LAUNCHER) {
            mHandler.post(new HideLoadingViewRunnable(this));
        }
        ArrayList<Runnable> pending = new ArrayList<>(mBindCallbacks);
        mBindCallbacks.clear();
        for (Runnable r : pending) {
            r.run();
        }
        LauncherApplication app = (LauncherApplication) getApplication();
        app.setHasDockFolder(LauncherModel.hasDockFolder());
        app.setDockIcons(LauncherModel.getDockIcons());
        updateCountBadges();
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        mDrawerShowApps = new ArrayList<>(apps);
        mAppsCustomizeContent.setApps(apps);
        mEditModePagedView.setApps(mDrawerShowApps);
        mOverviewEditPanel.updateSectionKey();
        ArrayList<AppEntry> entries = new ArrayList<>();
        for (AppInfo a : apps) {
            entries.add(new AppEntry(a.title, a.componentName));
        }
        LauncherApplication app = (LauncherApplication) getApplication();
        app.setAllApps(entries);
    }

    /** New apps get icons; then the system folder drops its entries for them (SystemFolderDedupRunnable). */
    @Override
    public void bindAppsAdded(ArrayList<ItemInfo> added) {
        bindItems(added);
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
        for (ItemInfo i : added) {
            if (i instanceof ShortcutInfo) {
                shortcuts.add((ShortcutInfo) i);
            }
        }
        mHandler.post(new SystemFolderDedupRunnable(this, shortcuts));
    }

    @Override
    public void bindPackagesRemoved(HashSet<String> packageNames) {
        mWorkspace.removeItemsByPackageName(packageNames);
        for (Map.Entry<ItemInfo, View> e : new ArrayList<>(mItemViews.entrySet())) {
            if (e.getValue().getParent() == null) {
                mItemViews.remove(e.getKey());
            }
        }
    }

    @Override
    public void bindBadgesChanged(Set<PackageKey> updated) {
        mWorkspace.updateIconBadges(updated);
    }

    /** Runs r now, or once binding has finished while the workspace is still loading. */
    void runAfterBinding(Runnable r) {
        if (mWorkspaceLoading) {
            mBindCallbacks.add(r);
        } else {
            r.run();
        }
    }

    BubbleTextView createShortcut(ShortcutInfo info) {
        BubbleTextView view = BubbleTextView.fromShortcutInfo(this, info);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo && GestureActionUtil.ACTION_KK_SHORTCUT.equals(((ShortcutInfo) tag).intent.getAction())) {
            GestureActionUtil.runAction(((ShortcutInfo) tag).intent.getIntExtra(GestureActionUtil.EXTRA_ACTION, 0), this);
        } else if (tag instanceof ShortcutInfo) {
            startActivitySafely(((ShortcutInfo) tag).intent);
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mWorkspaceLoading || !(v.getTag() instanceof ItemInfo)) {
            return false;
        }
        if (SettingData.getDesktopLockDesktop(this) && !SettingData.getDesktopUnLockDesktop(this)) {
            UIUtil.showDesktopLockDialog(this, isAlreadyOpenLockDialog);
            return true;
        }
        isLongClickEditMode = true;
        mWorkspace.startDrag(v);
        return true;
    }

    boolean startActivitySafely(Intent intent) {
        return Utilities.startActivitySafely(this, intent);
    }

    // ---- what the views reach ----

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    public BadgeDataProvider getBadgeDataProvider() {
        return BadgeDataProvider.getInstance();
    }

    /** The edit-mode hint, only while edit mode shows. */
    TipInfo getEditItemInfo() {
        return mWorkspace.mState == Workspace.State.OVERVIEW ? mEditItemInfo : null;
    }

    // ---- folders ----

    public boolean openFolder(FolderIcon folderIcon) {
        Folder folder = folderIcon.getFolder();
        if (mOpenFolder == folder) {
            return false;
        }
        closeFolder();
        if (folder.getParent() == null) {
            mDragLayer.addView(folder);
        }
        showBlurLayer();
        folder.bringToFront();
        folder.animateOpen();
        mOpenFolder = folder;
        return true;
    }

    public void closeFolder() {
        closeFolder(true);
    }

    void closeFolder(boolean animated) {
        Folder folder = mOpenFolder;
        if (folder == null) {
            return;
        }
        mOpenFolder = null;
        folder.animateClosed(animated);
        hideBlurLayer(animated);
    }

    /** A folder still open when the user leaves the home screen closes at once. */
    @Override
    protected void onStop() {
        super.onStop();
        closeFolder(false);
    }

    /** Opens the app picker; the chosen apps go into the folder (onActivityResult). */
    public void requestAddAppsToFolder(FolderInfo info) {
        mAddToFolderInfo = info;
        startActivityForResultSafely(AppsSelectActivity.makeFolderIntent(this, info), REQUEST_ADD_APPS_TO_FOLDER);
    }

    /** The folder cling is shown once; later calls return null. */
    Cling showFirstRunFoldersCling() {
        if (!once(PREF_FOLDER_CLING)) {
            return null;
        }
        Cling cling = new Cling(this);
        View scrim = new View(this);
        scrim.setBackgroundColor(0x99000000);
        mDragLayer.addView(scrim);
        cling.setScrim(scrim);
        mDragLayer.addView(cling);
        cling.show();
        return cling;
    }

    /** The toolbox folder's tip goes at its first opening; true only then. */
    boolean removeToolboxTip() {
        return once(PREF_TOOLBOX_TIP);
    }

    boolean once(String key) {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, false)) {
            return false;
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(key, true).apply();
        return true;
    }

    /** Puts the given apps into a new "Game boost" folder on the first free cell. */
    void addGameBoostFolder(ArrayList apps) {
        FolderInfo folder = new FolderInfo();
        folder.title = getString(R.string.game_boost_folder);
        mModel.findEmptyCell(folder);
        LauncherModel.addItemToDatabase(this, folder, folder.container, folder.screenId, folder.cellX, folder.cellY);
        ArrayList<ItemInfo> one = new ArrayList<>();
        one.add(folder);
        bindItems(one);
        FolderIcon icon = (FolderIcon) mItemViews.get(folder);
        for (Object o : apps) {
            if (o instanceof ShortcutInfo) {
                icon.addItem((ShortcutInfo) o);
            }
        }
    }

    // ---- spring-loaded drag mode, edit mode, all apps ----

    void enterSpringLoadedDragMode() {
        mSpringLoaded = true;
        mOverviewEditPanel.setVisible(false);
    }

    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay) {
        if (!mSpringLoaded) {
            return;
        }
        // A drop leaves edit mode for the workspace; a failed or cancelled one returns to the panel.
        mHandler.postDelayed(() -> {
            exitSpringLoadedDragMode();
            if (successfulDrop) showWorkspace();
        }, successfulDrop ? (extendedDelay ? 900 : 300) : 0);
    }

    void exitSpringLoadedDragMode() {
        mSpringLoaded = false;
        mOverviewEditPanel.setVisible(mWorkspace.mState == Workspace.State.OVERVIEW);
    }

    /** Opens edit mode with the widget panel. */
    public void showWidgetsView(boolean animated) {
        closeFolder();
        mWorkspace.enterOverviewMode();
        mOverviewEditPanel.setVisible(true);
        mOverviewEditPanel.updateSectionKey();
    }

    void showWorkspace() {
        mOverviewEditPanel.setVisible(false);
        mWorkspace.exitOverviewMode();
        isLongClickEditMode = false;
    }

    void showAllApps(boolean show) {
        mAppsCustomizeContent.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mAppsCustomizeContent.refreshAppsView();
        }
    }

    // ---- adding widgets and shortcuts ----

    void resetAddInfo() {
        mPendingAddInfo.container = mPendingAddInfo.screenId = -1;
        mPendingAddInfo.cellX = mPendingAddInfo.cellY = -1;
        mPendingAddInfo.spanX = mPendingAddInfo.spanY = 1;
        mPendingAddWidgetInfo = null;
    }

    void setPendingAdd(long container, long screenId, int[] cell, int[] span) {
        mPendingAddInfo.container = container;
        mPendingAddInfo.screenId = screenId;
        mPendingAddInfo.cellX = cell != null ? cell[0] : -1;
        mPendingAddInfo.cellY = cell != null ? cell[1] : -1;
        if (span != null) {
            mPendingAddInfo.spanX = span[0];
            mPendingAddInfo.spanY = span[1];
        }
    }

    /** Gives item the pending place, or the first free cell when none was dropped on. */
    void placePending(ItemInfo item) {
        if (mPendingAddInfo.cellX < 0 || mPendingAddInfo.container == -1) {
            mModel.findEmptyCell(item);
        } else {
            LauncherModel.place(item, mPendingAddInfo.container, mPendingAddInfo.screenId, mPendingAddInfo.cellX, mPendingAddInfo.cellY);
        }
    }

    void processShortcutFromDrop(ComponentName component, long container, long screenId, int[] cell) {
        resetAddInfo();
        setPendingAdd(container, screenId, cell, null);
        startActivityForResultSafely(new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(component), REQUEST_CREATE_SHORTCUT);
    }

    void addAppWidgetFromDrop(PendingAddWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        resetAddInfo();
        setPendingAdd(container, screenId, cell, span);
        mPendingAddWidgetInfo = info;
        AppWidgetHostView bound = info.boundWidget;
        if (bound != null) {
            // Preloaded by EditModePagedView while the drag ran.
            info.boundWidget = null;
            if (bound.getParent() != null) {
                ((ViewGroup) bound.getParent()).removeView(bound);
            }
            bound.setVisibility(View.VISIBLE);
            completeAddAppWidget(bound.getAppWidgetId(), container, screenId, bound, info);
            exitSpringLoadedDragModeDelayed(true, false);
            return;
        }
        int id = mAppWidgetHost.allocateAppWidgetId();
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(id, info.componentName)) {
            addAppWidgetImpl(id);
        } else {
            Intent bind = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            bind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            bind.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName);
            startActivityForResultSafely(bind, REQUEST_BIND_APPWIDGET);
        }
    }

    /** Opens the widget's configure screen if it has one, else adds the widget now. */
    void addAppWidgetImpl(int appWidgetId) {
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (provider != null && provider.configure != null) {
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(provider.configure);
            configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResultSafely(configure, REQUEST_CREATE_APPWIDGET);
        } else {
            completeAddAppWidget(appWidgetId, mPendingAddInfo.container, mPendingAddInfo.screenId, null, mPendingAddWidgetInfo);
            exitSpringLoadedDragModeDelayed(true, false);
        }
    }

    void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView, PendingAddWidgetInfo info) {
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        int[] spans = mEditModePagedView.spansOf(provider);
        if (provider == null || info == null && !mWorkspace.spanAvailbleCheck(spans[0], spans[1], spans[0], spans[1])) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            resetAddInfo();
            return;
        }
        if (info == null) {
            // From the system picker: the panel's spans for this provider, on the page shown.
            container = ItemInfo.CONTAINER_DESKTOP;
            screenId = mWorkspace.getCurrentPage();
            setPendingAdd(container, screenId, mWorkspace.mTargetCell, spans);
        }
        LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(appWidgetId, provider.provider);
        item.itemType = ItemInfo.ITEM_TYPE_APPWIDGET;
        item.spanX = info != null ? info.spanX : Math.max(1, mPendingAddInfo.spanX);
        item.spanY = info != null ? info.spanY : Math.max(1, mPendingAddInfo.spanY);
        mPendingAddInfo.container = container;
        mPendingAddInfo.screenId = screenId;
        placePending(item);
        LauncherModel.addItemToDatabase(this, item, item.container, item.screenId, item.cellX, item.cellY);
        if (hostView == null) {
            hostView = mAppWidgetHost.createView(this, appWidgetId, provider);
        }
        hostView.setTag(item);
        hostView.setOnLongClickListener(this);
        item.hostView = hostView;
        addItemView(hostView, item);
        resetAddInfo();
    }

    void addKKWidgetFromDrop(PendingAddKKWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        setPendingAdd(container, screenId, cell, span);
        mWorkspace.createKKWidget(info.info, info, cell);
        resetAddInfo();
        exitSpringLoadedDragModeDelayed(true, false);
    }

    /** Old systems: the system widget picker chooses the widget. */
    void pickWidgetInLowSdk() {
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetHost.allocateAppWidgetId());
        startActivityForResultSafely(pick, REQUEST_PICK_APPWIDGET);
    }

    /** Old systems: the system activity picker chooses a shortcut maker. */
    void pickActionInLowSdk() {
        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY);
        pick.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        pick.putExtra(Intent.EXTRA_TITLE, getString(R.string.pick_shortcut));
        startActivityForResultSafely(pick, REQUEST_PICK_SHORTCUT);
    }

    void startActivityForResultSafely(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int widgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
        boolean ok = resultCode == RESULT_OK && data != null;
        switch (requestCode) {
            case REQUEST_CREATE_APPWIDGET:
            case REQUEST_BIND_APPWIDGET:
            case REQUEST_PICK_APPWIDGET:
                if (!ok || widgetId == -1) {
                    if (widgetId != -1) {
                        mAppWidgetHost.deleteAppWidgetId(widgetId);
                    }
                    resetAddInfo();
                    mHandler.post(new CancelAddWidgetRunnable(this, resultCode));
                } else if (requestCode == REQUEST_CREATE_APPWIDGET) {
                    mHandler.post(new CompleteAddWidgetRunnable(this, widgetId, null, resultCode));
                } else {
                    addAppWidgetImpl(widgetId);
                }
                break;
            case REQUEST_PICK_SHORTCUT:
                if (ok) {
                    startActivityForResultSafely(data, REQUEST_CREATE_SHORTCUT);
                }
                break;
            case REQUEST_CREATE_SHORTCUT:
                if (ok) {
                    completeAddShortcut(data);
                }
                exitSpringLoadedDragModeDelayed(ok, false);
                break;
            case REQUEST_ADD_APPS_TO_FOLDER:
                FolderIcon icon = mAddToFolderInfo == null ? null : (FolderIcon) mItemViews.get(mAddToFolderInfo);
                if (ok && icon != null) {
                    for (ShortcutInfo s : AppsSelectActivity.getSelectedShortcuts(this, data)) {
                        icon.addItem(s);
                    }
                }
                mAddToFolderInfo = null;
                break;
            default:
        }
    }

    /** A shortcut made by another app's shortcut screen. */
    void completeAddShortcut(Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (intent == null) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = ItemInfo.ITEM_TYPE_SHORTCUT;
        info.intent = intent;
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        info.icon = bitmap != null ? new BitmapDrawable(getResources(), bitmap) : getPackageManager().getDefaultActivityIcon();
        placePending(info);
        LauncherModel.addItemToDatabase(this, info, info.container, info.screenId, info.cellX, info.cellY);
        addItemView(createShortcut(info), info);
        resetAddInfo();
    }

    // ---- locating an app ----

    /** Snaps to the page holding the app (or its folder) and pulses its icon. */
    public boolean locateApp(ComponentName component) {
        for (Map.Entry<ItemInfo, View> e : mItemViews.entrySet()) {
            ItemInfo item = e.getKey();
            if (item.container != ItemInfo.CONTAINER_DESKTOP) {
                continue;
            }
            int page = mWorkspace.getPageIndexForScreenId(item.screenId);
            if (item instanceof ShortcutInfo && matches((ShortcutInfo) item, component)) {
                mHandler.post(new LocateAppPulseRunnable(this, page, pulse(e.getValue())));
                return true;
            }
            if (item instanceof FolderInfo) {
                ArrayList<ShortcutInfo> contents = ((FolderInfo) item).contents;
                for (int i = 0; i < contents.size(); i++) {
                    if (matches(contents.get(i), component)) {
                        FolderIcon icon = (FolderIcon) e.getValue();
                        Folder folder = icon.getFolder();
                        AnimatorSet anim = pulse(icon);
                        int perPage = Math.max(1, folder.getItemsPerPage());
                        anim.addListener(new OpenFolderAnimatorListener(this, icon, folder.getViewForInfo(contents.get(i)),
                                i / perPage, folder.mFolderPagedView));
                        mHandler.post(new LocateFolderPulseRunnable(this, page, anim));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static boolean matches(ShortcutInfo s, ComponentName component) {
        return s.intent != null && component.equals(s.intent.getComponent());
    }

    static AnimatorSet pulse(View view) {
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        ValueAnimator a = LauncherAnimUtils.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f), PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f));
        a.setDuration(600);
        set.play(a);
        return set;
    }

    // ---- blur layer, loading view, teaching view, status bar, search bar ----

    void showBlurLayer() {
        if (mBlurView != null) {
            return;
        }
        mBlurView = new LauncherRootBlurView(this);
        mBlurView.blur(mWorkspace);
        mBlurView.setAlpha(0f);
        mDragLayer.addView(mBlurView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBlurView.animate().alpha(1f).setDuration(200).start();
    }

    /** Fades the blur layer out; BlurFadeAnimatorListener/$158 remove it from the drag layer at the end. */
    void hideBlurLayer(boolean animated) {
        LauncherRootBlurView view = mBlurView;
        if (view == null) {
            return;
        }
        mBlurView = null;
        view.animate().cancel();
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
        if (animated) {
            fade.setDuration(200);
            fade.addListener(new BlurFadeAnimatorListener(this, view));
            fade.start();
        } else {
            fade.addListener(new BlurInstantAnimatorListener(this, view));
            fade.start();
            fade.end();
        }
    }

    void handleIosModelLoadingBuffView(boolean show) {
        mChayeLoadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mHandler.post(new LoadingViewToFrontRunnable(this));
        }
    }

    void showTeachingView() {
        isShowTeachingView = true;
        mTeachingView = new TeachingView(this);
        mTeachingView.setOnClickListener(v -> hideTeachingView());
        mDragLayer.addView(mTeachingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTeachingView.start();
    }

    void hideTeachingView() {
        isShowTeachingView = false;
        SettingData.setIsFirstRunWelcome(this, false);
        if (mTeachingView != null) {
            mDragLayer.removeView(mTeachingView);
            mTeachingView = null;
        }
    }

    void hideNotificationBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    void setStatusBarCloneVisibility(Boolean visible) {
        mStatusBarClone.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void updateSearchTime() {
        mSearchTime.setText(DateFormat.getTimeFormat(this).format(Calendar.getInstance().getTime()));
    }

    // ---- dialogs ----

    void showDialogsIfNeeded() {
        if (isInParallelSpace()) {
            if (once("pref_parallel_space_tips")) {
                ParallelSpaceTipsDialog dialog = new ParallelSpaceTipsDialog(this);
                dialog.setOnGoButtonOnclickListener(new ParallelTipsGoListener(this, dialog));
                dialog.show();
            }
        } else if (!sDefaultDialogShown && !SettingData.getIsFirstRunWelcome(this) && !isDefaultLauncher()) {
            sDefaultDialogShown = true;
            SetDefaultLauncherDialog dialog = new SetDefaultLauncherDialog(this);
            dialog.setOnGoButtonOnclickListener(new DefaultLauncherGoListener(this, dialog));
            dialog.setNegativeButton(R.string.dialog_later, new DefaultLauncherLaterListener(this, dialog));
            dialog.show();
        }
    }

    boolean isDefaultLauncher() {
        ResolveInfo r = getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        return r != null && r.activityInfo != null && getPackageName().equals(r.activityInfo.packageName);
    }

    /** A cloning app runs us with a data folder that is not our own. */
    boolean isInParallelSpace() {
        String dir = getApplicationInfo().dataDir;
        return dir != null && !dir.contains(getPackageName());
    }

    /** The update dialog: Go opens the store link, Later counts and closes. */
    static void showUpdateDialog(Activity activity, String targetLink) {
        ChargingDialog dialog = new ChargingDialog(activity, activity.getString(R.string.update_title), activity.getString(R.string.update_message));
        dialog.setPositiveButton(activity.getString(R.string.dialog_go), new UpdateGoClickListener(activity, targetLink, dialog));
        dialog.setNegativeButton(activity.getString(R.string.dialog_later), new UpdateLaterClickListener(dialog));
        dialog.show();
    }

    // ---- schedules ----

    /** True when h2:m2 is later than h1:m1. */
    static boolean isBigger(int h1, int m1, int h2, int m2) {
        return h2 * 60 + m2 > h1 * 60 + m1;
    }

    /** Eye protection runs at most once a day: today's day of month is stored after a run. */
    static void saveEyeProtectionTag(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_eye_protection_mode_regular_tag", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).apply();
    }

    /** Ends the process so that a setting read only at start applies (RestartProcessRunnable). */
    void restartProcess() {
        mHandler.postDelayed(new RestartProcessRunnable(this), 300);
    }

    // ---- small parts owned by the launcher ----

    /** A hint line over the dock, shown until the user taps it away. */
    static final class TipInfo {
        final TextView view;
        final String text;
        final String doneKey;

        TipInfo(TextView view, String text, String doneKey) {
            this.view = view;
            this.text = text;
            this.doneKey = doneKey;
        }

        void reShow() {
            if (PreferenceManager.getDefaultSharedPreferences(view.getContext()).getBoolean(doneKey, false)) {
                return;
            }
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(v -> {
                PreferenceManager.getDefaultSharedPreferences(v.getContext()).edit().putBoolean(doneKey, true).apply();
                v.setVisibility(View.GONE);
            });
        }

        /** The dock gesture (swipe up or down) hint counts as unseen again. */
        void setRestartDockUporDonw() {
            PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putBoolean(doneKey, false).apply();
        }
    }

    /** The edit-mode panel under the shrunk workspace: the widget pages and their heading. */
    static final class OverviewEditPanel {
        final View panel;
        final TextView section;
        final EditModePagedView content;

        OverviewEditPanel(View panel, TextView section, EditModePagedView content) {
            this.panel = panel;
            this.section = section;
            this.content = content;
        }

        /** The heading names the section and the page shown. */
        void updateSectionKey() {
            int pages = Math.max(1, content.mPages.getChildCount());
            section.setText(panel.getContext().getString(R.string.overview_section_widgets)
                    + "  " + (Math.min(content.getCurrentPage(), pages - 1) + 1) + "/" + pages);
        }

        void setVisible(boolean visible) {
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
