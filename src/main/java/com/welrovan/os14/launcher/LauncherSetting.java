/*
 * Builds the settings screen from an XML preference resource and connects each preference to a
 * listener. Most of those listeners are separate package classes that receive this activity and
 * read or write its fields. The six size preferences share one flow: sizePreference shows the
 * stored fraction as a percent summary, and a click opens showSizeDialog. That method builds a
 * SeekBar for the chosen preference and stores its starting progress in an m*Size field. The
 * desktop-lock checkbox, the lock dialog and onActivityResult form a round trip through the
 * lock-pattern screen, after which the checkbox is re-read from SettingData. A header banner
 * pulses for non-prime users while the screen is in the foreground.
 */
package com.welrovan.os14.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;

import com.charging.model.ChargingModelPrefs;
import com.umeng.analytics.MobclickAgent;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.setting.pref.ABCGestureAndButtonsPrefActivity;
import com.welrovan.os14.launcher.theme.ThemeUtil;
import com.welrovan.os14.launcher.util.UIUtil;
import com.welrovan.os14.network.EventTracker;
import com.welrovan.os14.sidebar.SidebarManager;

/**
 * The launcher's settings screen. Its listeners are top-level classes beside it; size values
 * are stored as fractions (1.0 = 100%). Icon and folder-title bars run 50%..150% in steps.
 */
public class LauncherSetting extends PreferenceActivity {
    /**
     * LockDialogClickListener starts the pattern screen with 1102 or 1108 for setup and 1107 for a
     * change; onActivityResult re-syncs the lock checkbox for all three. 1112 with RESULT_OK ends
     * the process.
     */
    static final int REQUEST_LOCK = 1102;
    static final int REQUEST_CHANGE_PATTERN = 1107;
    static final int REQUEST_LOCK_IOS = 1108;
    static final int REQUEST_SUB_SETTINGS = 1112;
    /** Progress 0 of the icon and folder-title bars stands for this percent. */
    static final int PERCENT_MIN = 50;

    /**
     * Built once in onCreate. animRunnable is posted on mHandler in onResume, and onPause removes
     * it and cancels the set.
     */
    AnimatorSet animSet;
    final Handler mHandler = new Handler();
    Runnable animRunnable;
    /**
     * These hold the starting progress of the most recently opened size dialog. mDesktopIconSize
     * is shared by all three icon-scale preferences.
     */
    int mDockIconSize;
    int mDesktopIconSize;
    int mFolderTitleSize;
    int mIconPart = 10;
    int mTitlePart = 10;
    boolean isUpdataDefaultLauncherSummarry = true;

    CheckBoxPreference pref_enable_notification_toolbar;
    CheckBoxPreference pref_desktop_lock_desktop;
    Preference pref_default_launcher;
    Preference pref_dock_icon_size;
    Preference pref_desktop_icon_scale;
    Preference pref_drawer_icon_scale;
    Preference pref_folder_icon_scale;
    Preference pref_drawer_text_size;
    Preference pref_folder_text_size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_setting);
        // The custom layout is set first, so R.id.setting_header exists for the findViewById call
        // below.
        addPreferencesFromResource(R.xml.launcher_setting);

        View header = findViewById(R.id.setting_header);
        header.setOnClickListener(v -> ABCPrimeFeaturesPrefActivity.startActivity(this));
        animSet = new AnimatorSet();
        // Each axis goes 1 → 1.06 → 1 over 800 ms: a 6% pulse that ends at normal size.
        animSet.playTogether(ObjectAnimator.ofFloat(header, View.SCALE_X, 1f, 1.06f, 1f),
                ObjectAnimator.ofFloat(header, View.SCALE_Y, 1f, 1.06f, 1f));
        animSet.setDuration(800);
        animRunnable = new HeaderAnimationRunnable(this);

        // Each key must exist in the XML as a PreferenceScreen; otherwise the cast or the listener
        // call throws.
        PreferenceScreen common = (PreferenceScreen) findPreference("common");
        common.setOnPreferenceClickListener(new CommonScreenClickListener(this, common));
        PreferenceScreen notificationCenter = (PreferenceScreen) findPreference("notificationCenter");
        notificationCenter.setOnPreferenceClickListener(new NotifyCenterClickListener(this, notificationCenter));
        PreferenceScreen desktop = (PreferenceScreen) findPreference("desktop");
        desktop.setOnPreferenceClickListener(new DesktopScreenClickListener(this, desktop));
        PreferenceScreen dock = (PreferenceScreen) findPreference("dock");
        dock.setOnPreferenceClickListener(new DockScreenClickListener(this, dock));
        PreferenceScreen folder = (PreferenceScreen) findPreference("folder");
        folder.setOnPreferenceClickListener(new FolderScreenClickListener(this, folder));
        PreferenceScreen theme = (PreferenceScreen) findPreference("theme");
        theme.setOnPreferenceClickListener(new ThemeScreenClickListener(this, theme));
        PreferenceScreen controlCenter = (PreferenceScreen) findPreference("control_center");
        controlCenter.setOnPreferenceClickListener(new ControlCenterClickListener(this, controlCenter));

        findPreference("pref_prime_features").setOnPreferenceClickListener(new PrimeFeaturesClickListener(this));
        pref_default_launcher = findPreference("pref_default_launcher");
        pref_default_launcher.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            showDefaultLauncherDialog();
            return true;
        });
        findPreference("pref_display").setOnPreferenceClickListener(new DisplayPrefClickListener(this));
        findPreference("pref_gesture").setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            ABCGestureAndButtonsPrefActivity.startPrefActivity(this);
            return true;
        });
        CheckBoxPreference charging = (CheckBoxPreference) findPreference("pref_charging_enable");
        // The initial state comes from ChargingModelPrefs, not from the preference's own stored
        // value, so it reflects that store each time the screen is created.
        charging.setChecked(ChargingModelPrefs.isEnabled(this));
        charging.setOnPreferenceChangeListener(new ChargingChangeListener(this));
        Preference version = findPreference("pref_version");
        try {
            // If the package lookup fails, the summary keeps whatever the XML set.
            version.setSummary(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        version.setOnPreferenceClickListener(new VersionClickListener(this));

        pref_enable_notification_toolbar = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");
        pref_enable_notification_toolbar.setOnPreferenceChangeListener(new NotifyToolbarChangeListener(this));

        pref_desktop_lock_desktop = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        // Returning false rejects the change, so the checkbox keeps its old state. The prime gate
        // runs before anything else, and turning the lock off is accepted immediately.
        pref_desktop_lock_desktop.setOnPreferenceChangeListener((p, v) -> {
            if (!new PrimeGateChangeListener(this).onPreferenceChange(p, v)) {
                return false;
            }
            if ((Boolean) v) {
                // The pattern screen turns the lock on once a pattern is saved.
                showLockDialog(this, 101);
                return false;
            }
            SettingData.setDesktopUnLockDesktop(this, false);
            return true;
        });
        // The click action is handed to PrimeGateClickListener, which receives the lambda that
        // opens the lock dialog with tag 102 (change pattern).
        findPreference("pref_desktop_change_pattern").setOnPreferenceClickListener(
                new PrimeGateClickListener(this, p -> {
                    showLockDialog(this, 102);
                    return true;
                }));
        findPreference("pref_app_library").setOnPreferenceClickListener(new AppLibraryClickListener(this));
        findPreference("pref_drawer").setOnPreferenceClickListener(new DrawerPrefClickListener(this));
        findPreference("pref_theme_color").setOnPreferenceClickListener(new ThemeColorClickListener(this));
        // Turning this on goes through LauncherService, whose sidebar path returns START_STICKY.
        // Turning it off calls SidebarManager directly, without the service.
        findPreference("drag_handle_enable").setOnPreferenceChangeListener((p, v) -> {
            if ((Boolean) v) {
                startService(new Intent(this, LauncherService.class).setAction(LauncherService.ACTION_SIDEBAR));
            } else {
                SidebarManager.getInstance(this).closeSidebar();
            }
            return true;
        });

        // The returned references are kept in fields because showSizeDialog tells the six
        // preferences apart by identity.
        pref_dock_icon_size = sizePreference("pref_dock_icon_size", SettingData.getDockIconSize(this));
        pref_desktop_icon_scale = sizePreference("pref_desktop_icon_scale", SettingData.getDesktopIconScale(this));
        pref_drawer_icon_scale = sizePreference("pref_drawer_icon_scale", SettingData.getDrawerIconScale(this));
        pref_folder_icon_scale = sizePreference("pref_folder_icon_scale", SettingData.getFolderIconScale(this));
        pref_drawer_text_size = sizePreference("pref_drawer_text_size", SettingData.getDrawerTextSize(this));
        pref_folder_text_size = sizePreference("pref_folder_text_size", SettingData.getFolderTextSize(this));
    }

    Preference sizePreference(String key, float value) {
        Preference p = findPreference(key);
        // Math.round of the fraction times 100 gives the summary, so 0.85 shows "85%" and 1.234
        // shows "123%".
        p.setSummary(Math.round(value * 100) + "%");
        p.setOnPreferenceClickListener(pref -> {
            GAOnPreferenceClick(pref);
            showSizeDialog(pref);
            return true;
        });
        return p;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Refreshed on every resume, since the user may have changed the home app in system
        // settings while away.
        setDefaultLauncherSummary();
        View header = findViewById(R.id.setting_header);
        boolean prime = com.welrovan.os14.launcher.util.AppUtil.isPrimeUser(this);
        // Prime status is checked on every resume: prime users get no header and no pulse.
        header.setVisibility(prime ? View.GONE : View.VISIBLE);
        if (!prime) {
            mHandler.post(animRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The callback is removed before the animation is cancelled, so a runnable still waiting
        // cannot start a new pulse after pause.
        mHandler.removeCallbacks(animRunnable);
        animSet.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked here, so a cancelled pattern screen also puts the checkbox
        // back to the stored lock state.
        if (requestCode == REQUEST_LOCK || requestCode == REQUEST_LOCK_IOS || requestCode == REQUEST_CHANGE_PATTERN) {
            pref_desktop_lock_desktop.setChecked(SettingData.getDesktopLockDesktop(this));
        } else if (requestCode == REQUEST_SUB_SETTINGS && resultCode == RESULT_OK) {
            // A new launcher model is read when the process starts.
            MobclickAgent.onKillProcess(this);
            Process.killProcess(Process.myPid());
        }
    }

    /** Opens the size dialog of one of the six size preferences. */
    void showSizeDialog(Preference pref) {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(pref.getTitle());
        SeekBar bar;
        // With max 100, progress 0..100 stands for 50%..150%. The drawer-text branch alone sets
        // max to 150 and uses the raw percent as progress, e.g. 1.2 → 120.
        int max = 100;
        int progress;
        SeekBar.OnSeekBarChangeListener listener;
        View.OnClickListener confirm;
        if (pref == pref_dock_icon_size) {
            bar = new SeekBar(this);
            // Example: a stored dock size of 0.8 gives 80 − 50 = 30 as the starting progress.
            progress = mDockIconSize = percentToProgress(SettingData.getDockIconSize(this));
            listener = new DockIconSizeChangeListener(this);
            confirm = new DockIconSizeOkClickListener(this, this, bar, dialog);
        } else if (pref == pref_drawer_text_size) {
            bar = new SeekBar(this);
            max = 150;
            progress = Math.round(SettingData.getDrawerTextSize(this) * 100);
            listener = new DrawerTextChangeListener(this);
            confirm = new DrawerTextOkClickListener(this, this, bar, dialog);
        } else if (pref == pref_folder_text_size) {
            bar = new SeekBar(this);
            progress = mFolderTitleSize = percentToProgress(SettingData.getFolderTextSize(this));
            listener = new FolderTextChangeListener(this);
            confirm = new FolderTextOkClickListener(this, this, bar, dialog);
        } else {
            // This branch serves the desktop, drawer and folder icon scales. Any preference that
            // is not one of the first three falls through to the folder scale.
            IconScaleSeekBar iconBar = new IconScaleSeekBar(this);
            float scale = pref == pref_desktop_icon_scale ? SettingData.getDesktopIconScale(this)
                    : pref == pref_drawer_icon_scale ? SettingData.getDrawerIconScale(this)
                    : SettingData.getFolderIconScale(this);
            progress = mDesktopIconSize = percentToProgress(scale);
            listener = new IconScaleChangeListener(this);
            bar = iconBar;
            // The preference is passed along so the confirm listener knows which of the three icon
            // scales to save.
            confirm = new IconScaleOkClickListener(this, pref, this, iconBar, dialog);
        }
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(listener);
        // 16 dp converted to pixels; at density 2.0 this is 32 px. The top padding is added to the
        // bar's existing top padding.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, bar.getPaddingTop() + pad, pad, pad);
        dialog.setView(bar);
        dialog.setPositiveButton(android.R.string.ok, confirm);
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }

    static int percentToProgress(float fraction) {
        // Maps a fraction to bar progress clamped to 0..100: 1.0 → 50, 0.3 → −20 → 0, 1.7 → 120 →
        // 100.
        return Math.max(0, Math.min(100, Math.round(fraction * 100) - PERCENT_MIN));
    }

    void showDefaultLauncherDialog() {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(getString(R.string.h5_default_launcher));
        dialog.setMessage(getString(R.string.h5_default_launcher_message));
        dialog.setPositiveButton(R.string.h5_set_default, new SetDefaultClickListener(this, this, dialog));
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.setOnDismissListener(new SetDefaultDismissListener(this));
        dialog.show();
    }

    /** The lock dialog: switchTag 101 sets a lock pattern up, 102 changes it. */
    static void showLockDialog(Activity activity, int switchTag) {
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(activity.getString(R.string.h5_lock_desktop));
        // Any tag other than 101 gets the change-pattern message.
        dialog.setMessage(activity.getString(switchTag == 101 ? R.string.h5_lock_setup_message : R.string.h5_change_pattern));
        dialog.setPositiveButton(android.R.string.ok, new LockDialogClickListener(switchTag, activity, dialog));
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }

    static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // When several home apps exist and none is the default, the system resolves to its own
        // chooser activity, whose package differs, so this returns false.
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    void setDefaultLauncherSummary() {
        pref_default_launcher.setSummary(isDefaultLauncher(this) ? R.string.h5_default_launcher_on : R.string.h5_default_launcher_off);
    }

    /** Asks Android to choose the home app: its home settings, or the home chooser without them. */
    static void makeDefaultLauncherPre(Context context) {
        try {
            // Some devices have no home-settings screen; on those the call throws
            // ActivityNotFoundException and the home chooser is shown instead.
            context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            context.startActivity(Intent.createChooser(home, null));
        }
    }

    /** Gives the nested screen's dialog the title and status bar colour of this screen. */
    void initDialogActionBar(PreferenceScreen screen) {
        Dialog dialog = screen.getDialog();
        // A nested screen has no dialog until it has been opened, so this must run after the
        // screen is shown.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        dialog.setTitle(screen.getTitle());
        UIUtil.setWindowStatusBarColor(dialog.getWindow(), ThemeUtil.getColorPrimary(this), dialog.getActionBar() != null);
    }

    static void GAOnPreferenceClick(Preference preference) {
        // Only preferences with a key are tracked, each under the "setting_click" category with
        // the key as the action.
        if (preference.getKey() != null) {
            EventTracker.sendTypedEvent(preference.getContext(), "setting_click", preference.getKey());
        }
    }

    static void GAOnPrimeFeatureEnable(String category, String action, Context context) {
        EventTracker.sendTypedEvent(context, category, action);
    }

    static int getSeekBarPercent(SeekBar bar) {
        // Inverse of percentToProgress for 0..100 bars: progress 30 gives 80%.
        return PERCENT_MIN + bar.getProgress();
    }

    static int getSeekBarTextPercent(SeekBar bar) {
        return getSeekBarPercent(bar);
    }

    /** The bar's progress rounded to the nearest multiple of part. */
    static int getSteppedProgress(SeekBar bar, int part) {
        // Float division makes the step round rather than truncate, and the result is capped at
        // the bar's max. Example with part 10: progress 37 → 3.7 → 4 → 40, and 95 → 9.5 → 10 →
        // 100.
        return Math.min(bar.getMax(), Math.round(bar.getProgress() / (float) part) * part);
    }

    static int getSteppedIconProgress(LauncherSetting setting, SeekBar bar, int part) {
        int progress = getSteppedProgress(bar, part);
        // Redraws the bar after the stepped value is read.
        bar.invalidate();
        return progress;
    }
}
