/*
 * Sets up the whole process at startup and holds shared launcher state in memory. onCreate sets
 * static flags and configures the analytics, charging, offer and ad libraries. Only in the process
 * whose name equals the package name does it also do launcher work: it sizes the screen, writes
 * first-install defaults and queues a sidebar check. Other components read and write the app list,
 * dock icons, dock-folder flag and a weak list of Launcher instances through the getters and
 * setters. Work posted through post runs one task at a time on a single static loader thread.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import com.admob_reward.AdRewardHolder;
import com.charging.b.ChargingServiceController;
import com.charging.model.MobiOfferService;
import com.example.search.SearchHost;
import com.facebook.ads.AudienceNetworkAds;
import com.welrovan.os14.ad.billing.BillingGate;
import com.welrovan.os14.cleanupwidget.MemoryFormatter;
import com.welrovan.os14.cleanupwidget.MemoryUtils;
import com.welrovan.os14.launcher.alive.AliveJobService;
import com.welrovan.os14.launcher.data.DrawerSortByFavoriteManager;
import com.welrovan.os14.launcher.notificationbadge.ShowBadgeListenerService;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.AppUtil;
import com.welrovan.os14.launcher.util.OsUtil;
import com.welrovan.os14.network.EventTracker;
import com.welrovan.os14.sidebar.base.SidebarState;
import com.welrovan.controlcenter.ControlCenterConfig;
import com.welrovan.theme.store.RatingHost;
import com.lib.ch.ChargingVersionService;
import com.example.search.model.AppEntry;
import com.charging.c.ChargingStarter;
import com.charging.model.ChargingModelConfig;
import com.liblauncher.util.LauncherUtils;
import com.mix.ad.MixAdManager;
import com.mix.ad.service.MixAdIntentService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LauncherApplication extends Application implements SearchHost, RatingHost {

    /**
     * Weak references let a closed Launcher be garbage-collected; checkLauncher prunes the cleared
     * entries.
     */
    public ArrayList<WeakReference<Launcher>> mLauncherList = new ArrayList<>();

    /**
     * setAllApps refills this list in place and never replaces it, so a reference returned earlier
     * by getAllApps sees later updates.
     */
    private ArrayList<AppEntry> mApps = new ArrayList<>();

    private ArrayList<AppEntry> mRecentApps = new ArrayList<>();

    private boolean isShowRecent = false;

    private Map<Integer, Drawable> mDockIcons = new HashMap<>();

    private boolean mHasDockFolder = false;
    /**
     * Static so that getContext works anywhere; it stays null until attachBaseContext runs.
     */
    static Context mApplication;
    private final static HandlerThread sWorkerThread = new HandlerThread("launcher-loader");

    static {
        // Static initializers run in source order, so the thread is started here before sWorker's
        // initializer asks it for a looper.
        sWorkerThread.start();
    }

    private final static Handler sWorker = new Handler(sWorkerThread.getLooper());

    public static Context getContext() {
        return mApplication;
    }

    /**
     * A missing key reads as true, so a fresh install counts as new until setIsNewInstall stores
     * false.
     */
    public static Boolean getIsNewInstall(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getBoolean("key_new_install", true);
    }

    /**
     * Tasks run one after another on the loader thread, in the order they were posted, off the
     * main thread.
     */
    public static void post(Runnable r) {
        sWorker.post(r);
    }

    /**
     * commit writes synchronously, so the flag is already stored when this method returns.
     */
    public static void setIsNewInstall(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPrefs.edit().putBoolean("key_new_install", false).commit();
    }

    public final void addLauncher(Launcher launcher) {
        mLauncherList.add(new WeakReference<Launcher>(launcher));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigned here rather than in onCreate so that code running during process startup can
        // already use getContext.
        mApplication = this;
        MultiDex.install(base);
    }

    @Override
    public final void checkHasRate(Context context) {
        BillingGate.checkRate(context);
    }

    /**
     * Returns true if at least one Launcher is still alive and removes every cleared reference
     * along the way. It walks backward so that removing an entry does not shift the entries it has
     * not visited yet. For example, with [A alive, B cleared], index 1 removes B and index 0 sets
     * the flag for A.
     */
    public final boolean checkLauncher() {
        ArrayList<WeakReference<Launcher>> list = mLauncherList;
        boolean flag = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            WeakReference<Launcher> launcher = mLauncherList.get(i);
            if ((Launcher) launcher.get() == null) {
                mLauncherList.remove(launcher);
            } else {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public final ArrayList<AppEntry> getAllApps() {
        return mApps;
    }

    public final Map<Integer, Drawable> getDockIcons() {
        return mDockIcons;
    }

    public final boolean getHasDockFolder() {
        return mHasDockFolder;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void onCreate() {
        // Load the AsyncTask class early, on the main thread
        try {
            // Failure is ignored so that startup continues either way.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        super.onCreate();

        try {
            // Failures while presetting the default preferences are swallowed so that the rest of
            // onCreate still runs.
            LauncherProvider.preSetDefaultPreferences(this, false, null);
        } catch (Exception e) {
        }

        // This must run before the later branches, which read Utilities.IS_IOS_LAUNCHER to choose
        // the badge service, the charging product and the grid defaults.
        if (TextUtils.equals(SettingData.getLauncherModel(this), "launcher_model_ios")) {
            AppsCustomizePagedView.DISABLE_ALL_APPS = false;
            Utilities.IS_IOS_LAUNCHER = true;
        }

        // The analytics SDK is initialized before any of the events sent later in this method.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setEncryptEnabled(true);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        if (Utilities.IS_IOS_LAUNCHER && Utilities.ATLEAST_KITKAT) {
            ControlCenterConfig.serviceClass = ShowBadgeListenerService.class;
        }

        String controlVersionUrl = "https://config.example/common_all_old_c_cfg.txt";
        ChargingVersionService.setControlVersionUrl(controlVersionUrl);
        if (Utilities.IS_IOS_LAUNCHER) {
            ChargingVersionService.setCommonProduct("native", "ii");
        }

        MobiOfferService.configure("os14_launcher", "creative", "os14_launcher_battery_charging",
                "pidiost", "pidiosc", "pidioso");

        String processName = null;

        // The current process name is found by matching this pid among the running processes. If
        // there is no ActivityManager, the package process name is assumed. If the list is null or
        // has no match, the name stays null, which skips the main-process block and the ad start
        // check at the end.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            processName = ("com.welrovan.os14.launcher");
        } else {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                        break;
                    }
                }
            }
        }
        boolean isMainProcessName = getPackageName().equals(processName);
        if (isMainProcessName) {
            if (ChargingVersionService.isLoadVersionData(mApplication)) {
                ChargingVersionService.startService(mApplication);
            }
            // The offer starts only when it is enabled and either the API level is below 26 or
            // this process is in the foreground; any exception is ignored.
            if (MobiOfferService.isOfferEnabled(mApplication)
                    && (Build.VERSION.SDK_INT < 26 || OsUtil.isSelfFrontProcess(mApplication))) {
                try {
                    MobiOfferService.startOffer(mApplication);
                } catch (Exception ignore) {
                }
            }
            ChargingServiceController.getInstance(mApplication).start(mApplication);

            ChargingModelConfig.init(mApplication);

            // Whenever the controller asks, the listener sets the state flag to
            // SidebarState.DEFAULT_STATE.
            ChargingServiceController.getInstance(mApplication).addStateListener(new ChargingServiceController.StateFlagListener() {
                @Override
                public void setStateFlag(ChargingServiceController.StateFlagHolder stateFlagHolder) {
                    stateFlagHolder.flag = SidebarState.DEFAULT_STATE;
                }
            });

            // The context must be set before getInstance builds the shared app state.
            LauncherAppState.setApplicationContext(this);
            LauncherAppState.getInstance();
            EventTracker.sendEvent(getApplicationContext(), "launcher_process_start");
            HashMap hashMap = new HashMap();
            hashMap.put("type0", Build.MODEL);
            hashMap.put("type1", MemoryFormatter.formatMbBy100(MemoryUtils.getTotalMemory()));
            MobclickAgent.onEvent(mApplication, "launcher_process_start_para", hashMap);

            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            int densityDpi = displaymetrics.densityDpi;
            int wi = displaymetrics.widthPixels;
            int hi = displaymetrics.heightPixels;
            // The pixel diagonal divided by densityDpi gives the diagonal in inches. For 480x800
            // at 240 dpi, sqrt(230400+640000)≈933 and 933/240≈3.89, so the phone counts as small.
            // For 720x1280 at 320 dpi, ≈1469/320≈4.59, so it does not.
            float diagonalPixels = (float) Math.sqrt((wi * wi) + (hi * hi));
            if ((diagonalPixels / densityDpi) <= 4.0F) {
                Launcher.isSmallPhone = true;
            } else {
                Launcher.isSmallPhone = false;
            }
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // This reads the same key as getIsNewInstall; nothing in this method sets it to false,
            // so these defaults are rewritten on every start until setIsNewInstall is called.
            boolean isNew = sharedPrefs.getBoolean("key_new_install", true);
            if (isNew) {
                // Records the version code and install time that the current install began with.
                sharedPrefs.edit()
                        .putInt("key_default_primary_version",
                                AppUtil.getVersionCode(mApplication))
                        .putLong("key_current_version_install_time",
                                System.currentTimeMillis())
                        .commit();

                // The row default is written only for the non-iOS model; small phones get 4 rows,
                // others the configured resource value.
                if (!Utilities.IS_IOS_LAUNCHER) {
                    SettingData.setDesktopGridRowDefault(this, Launcher.isSmallPhone ? 4 :
                            (int) getResources().getInteger(R.integer.config_desktop_grid_new_row));
                }
                SettingData.setDesktopGridColumnDefault(this, (int) getResources().getInteger(R.integer.config_desktop_grid__new_column));

                // Missed-call and unread-SMS notifications start out disabled, and their default
                // markers are stored as well.
                SettingData.setNotificationEnableMissedCall(this, false);
                SettingData.setNotificationEnableMissedCallDefault(this);
                SettingData.setNotificationEnableUnreadSMS(this, false);
                SettingData.setNotificationEnableUnreadSMSDefault(this);
            }

            // New installs get the welcome screen, the swipe-left default and, from API 22, the
            // upload job; existing installs go through AppUtil.isOldUser instead.
            if (isNew) {
                SettingData.setIsFirstRunWelcome(this, true);
                SettingData.setDesktopEnableAllowSwipeLeftDefault(this);
                if (Utilities.ATLEAST_LOLLIPOP_MR1) {
                    AliveJobService.startUploadService(mApplication);
                }
            } else {
                AppUtil.isOldUser(this);
            }

            // Runs on the loader thread. If the sidebar controller is disabled, drag_handle_enable
            // is reset to false. Otherwise LauncherService is started with the sidebar action, but
            // only when both the sidebar setting and drag_handle_enable are true. Exceptions are
            // swallowed.
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean enableSideBar = ChargingServiceController.isEnabled(mApplication);
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
                        if (enableSideBar) {
                            boolean enableSideBarTipsShow = preferences.getBoolean("drag_handle_enable", false);
                            if (SettingData.getDesktopEnableSideBar(getContext()) && enableSideBarTipsShow) {
                                Intent i = new Intent("com.welrovan.os14.launcher.LauncherService.ACTION_SIDEBAR").setClass(mApplication, LauncherService.class);
                                int flag = 300;
                                i.setFlags(flag);
                                startService(i);
                            }
                        } else {
                            preferences.edit().putBoolean("drag_handle_enable", false).commit();
                        }
                    } catch (Exception ignored) {
                    }
                }
            });

            DrawerSortByFavoriteManager.getInstance(this);

            LauncherUtils.init();

            AudienceNetworkAds.initialize(this);

        }

        // The steps from here on run in every process, not only the main one.
        ChargingStarter.start(getApplicationContext());

        // Reward ads are turned off for users who are not prime.
        if (!AppUtil.isPrimeUser(this)) {
            AdRewardHolder.Controller.setEnabled(false);
        }
        EventTracker.sendEvent(this, "abtest_userguide_app_oncreate");

        MixAdManager.init(this);
        // The config address is set before launch so that the service fetches from it.
        MixAdIntentService.configUrl = "https://config.example/x_os_ad_cfg.txt";
        MixAdIntentService.launch(this);

        // Ad loading starts only in processes whose name contains "theme" or equals the launcher's
        // process name; a null name skips it.
        if (processName != null && (processName.contains("theme")
                || TextUtils.equals(processName, "com.welrovan.os14.launcher"))) {
            MixAdManager.start(this);
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The shared app state is shut down first, then the charging controller is stopped.
        LauncherAppState.getInstance().onTerminate();
        ChargingServiceController.getInstance(getApplicationContext()).stop();
    }

    public final void setAllApps(ArrayList<AppEntry> allApps) {

        // From API 23, the control-center broadcast is sent only if overlay permission is granted;
        // on older versions it is always sent.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            if (Settings.canDrawOverlays(LauncherApplication.this)) {
                sendBroadcast(new Intent(getPackageName() + ".open_control_center_service"));
            }
        } else {
            Intent intent = new Intent(getPackageName() + ".open_control_center_service");
            this.sendBroadcast(intent);
        }

        if (this.mApps != null) {
            this.mApps.clear();
            this.mApps.addAll(allApps);
        }
    }

    public final void setDockIcons(Map<Integer, Drawable> dockicons) {
        // The old map is cleared before the caller's map is stored by reference, so anyone still
        // holding the previous map now sees it empty.
        if (this.mDockIcons.size() != 0) {
            this.mDockIcons.clear();
        }
        this.mDockIcons = dockicons;
    }

    public final void setHasDockFolder(boolean hasfolder) {
        this.mHasDockFolder = hasfolder;
    }

    /**
     * Replaces the contents in place with the given entries, like setAllApps.
     */
    public final void setRecentApps(ArrayList<AppEntry> recentApps) {
        if (this.mRecentApps != null) {
            this.mRecentApps.clear();
            this.mRecentApps.addAll(recentApps);
        }
    }

    @Override
    public final boolean showPrimeRateDialog(Activity activity) {
        return BillingGate.showRateDialog(activity);
    }

    @Override
    public void startActivity(Intent intent) {
        // An intent carrying a non-empty application_id extra notifies the charging controller of
        // an app launch before the activity starts; a null intent is passed straight to super.
        if (intent != null) {
            String appId = intent.getStringExtra("com.android.browser.application_id");
            if (!TextUtils.isEmpty(appId)) {
                ChargingServiceController.getInstance(this).notifyAppLaunch();
            }
        }
        super.startActivity(intent);
    }
}
