package com.welrovan.os14.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The launcher's settings, kept in the default SharedPreferences under the same keys as the
 * preference screens use, so a value set in the settings screen is read here and the reverse.
 */
public final class SettingData {
    public static final String LAUNCHER_MODEL_NORMAL = "launcher_model_normal";

    private SettingData() {
    }

    static SharedPreferences sp(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    static boolean getBoolean(Context c, String key, boolean def) {
        return sp(c).getBoolean(key, def);
    }

    static void putBoolean(Context c, String key, boolean v) {
        sp(c).edit().putBoolean(key, v).apply();
    }

    static int getInt(Context c, String key, int def) {
        return sp(c).getInt(key, def);
    }

    static void putInt(Context c, String key, int v) {
        sp(c).edit().putInt(key, v).apply();
    }

    static float getFloat(Context c, String key, float def) {
        return sp(c).getFloat(key, def);
    }

    static void putFloat(Context c, String key, float v) {
        sp(c).edit().putFloat(key, v).apply();
    }

    static String getString(Context c, String key, String def) {
        return sp(c).getString(key, def);
    }

    static void putString(Context c, String key, String v) {
        sp(c).edit().putString(key, v).apply();
    }

    // Launcher model: "launcher_model_normal", "launcher_model_s10" or "launcher_model_ios".
    public static String getLauncherModel(Context c) {
        return getString(c, "pref_launcher_model", LAUNCHER_MODEL_NORMAL);
    }

    // Desktop grid
    public static int getDesktopGridRow(Context c) {
        return getInt(c, "pref_desktop_grid_row", 5);
    }

    public static int getDesktopGridColumn(Context c) {
        return getInt(c, "pref_desktop_grid_column", 4);
    }

    /** The grid size of a new install; also the current size. */
    public static void setDesktopGridRowDefault(Context c, int v) {
        sp(c).edit().putInt("pref_desktop_grid_row_default", v).putInt("pref_desktop_grid_row", v).apply();
    }

    public static void setDesktopGridColumnDefault(Context c, int v) {
        sp(c).edit().putInt("pref_desktop_grid_column_default", v).putInt("pref_desktop_grid_column", v).apply();
    }

    // Desktop
    public static boolean getDesktopEnableSideBar(Context c) {
        return getBoolean(c, "pref_desktop_enable_side_bar", true);
    }

    /** The home screen hides the notification bar (HideNotificationBarRunnable). */
    public static boolean getDesktopHideNotificationBar(Context c) {
        return getBoolean(c, "pref_desktop_hide_notification_bar", false);
    }

    /** A new install starts with swiping left (to the sidebar page) allowed. */
    public static void setDesktopEnableAllowSwipeLeftDefault(Context c) {
        putBoolean(c, "pref_desktop_enable_allow_swipe_left", true);
    }

    public static boolean getDesktopLockDesktop(Context c) {
        return getBoolean(c, "pref_desktop_lock_desktop", false);
    }

    public static void setDesktopLockDesktop(Context c, boolean v) {
        putBoolean(c, "pref_desktop_lock_desktop", v);
    }

    /** The locked desktop has been unlocked with the pattern for now. */
    public static boolean getDesktopUnLockDesktop(Context c) {
        return getBoolean(c, "pref_desktop_unlock_desktop", false);
    }

    public static void setDesktopUnLockDesktop(Context c, boolean v) {
        putBoolean(c, "pref_desktop_unlock_desktop", v);
    }

    public static String getLockPattern(Context c) {
        return getString(c, "pref_lock_pattern", "");
    }

    public static void setLockPattern(Context c, String pattern) {
        putString(c, "pref_lock_pattern", pattern);
    }

    public static int getDesktopKKColorWallpaper(Context c) {
        return getInt(c, "pref_desktop_kk_color_wallpaper", 0);
    }

    public static void setDesktopKKColorWallpaper(Context c, int color) {
        putInt(c, "pref_desktop_kk_color_wallpaper", color);
    }

    public static float getDesktopIconScale(Context c) {
        return getFloat(c, "pref_desktop_icon_scale", 1f);
    }

    public static void setDesktopIconScale(Context c, float v) {
        putFloat(c, "pref_desktop_icon_scale", v);
    }

    /** 0 = no search bar, 1 light, 2 dark, 3 light with the time, 4 dark with the time. */
    public static int getSearchBarBg(Context c) {
        // A ListPreference stores it as a string.
        return Integer.parseInt(getString(c, "pref_search_bar_bg", "1"));
    }

    public static boolean getIsFirstRunWelcome(Context c) {
        return getBoolean(c, "pref_is_first_run_welcome", false);
    }

    public static void setIsFirstRunWelcome(Context c, boolean v) {
        putBoolean(c, "pref_is_first_run_welcome", v);
    }

    // Dock
    public static float getDockIconSize(Context c) {
        return getFloat(c, "pref_dock_icon_size", 1f);
    }

    public static void setDockIconSize(Context c, float v) {
        putFloat(c, "pref_dock_icon_size", v);
    }

    /** How many icons the dock page with the given screen id holds; def when never stored. */
    public static int getDockIconNum(Context c, long screenId, int def) {
        return getInt(c, "pref_dock_icon_num_" + screenId, def);
    }

    public static void setDockIconNum(Context c, long screenId, int num) {
        putInt(c, "pref_dock_icon_num_" + screenId, num);
    }

    // Drawer
    public static float getDrawerIconScale(Context c) {
        return getFloat(c, "pref_drawer_icon_scale", 1f);
    }

    public static void setDrawerIconScale(Context c, float v) {
        putFloat(c, "pref_drawer_icon_scale", v);
    }

    public static float getDrawerTextSize(Context c) {
        return getFloat(c, "pref_drawer_text_size", 1f);
    }

    public static void setDrawerTextSize(Context c, float v) {
        putFloat(c, "pref_drawer_text_size", v);
    }

    // Folder
    public static float getFolderIconScale(Context c) {
        return getFloat(c, "pref_folder_icon_scale", 1f);
    }

    public static void setFolderIconScale(Context c, float v) {
        putFloat(c, "pref_folder_icon_scale", v);
    }

    public static float getFolderTextSize(Context c) {
        return getFloat(c, "pref_folder_text_size", 1f);
    }

    public static void setFolderTextSize(Context c, float v) {
        putFloat(c, "pref_folder_text_size", v);
    }

    public static int getFolderBackgroundColor(Context c) {
        return getInt(c, "pref_folder_background_color", 0xCCF2F2F2);
    }

    public static void setFolderBackgroundColor(Context c, int color) {
        // commit: callers kill the process right after saving.
        sp(c).edit().putInt("pref_folder_background_color", color).commit();
    }

    public static int getFolderPreviewBackgroundColor(Context c) {
        return getInt(c, "pref_folder_preview_background_color", 0x66F2F2F2);
    }

    public static void setFolderPreviewBackgroundColor(Context c, int color) {
        sp(c).edit().putInt("pref_folder_preview_background_color", color).commit();
    }

    /** Ids of the folders whose first icon is not used as their cover, as ":id;" repeated. */
    public static String getFolderMakeCoverKey(Context c) {
        return getString(c, "pref_folder_make_cover_key", "");
    }

    public static void setFolderMakeCoverKey(Context c, String key) {
        putString(c, "pref_folder_make_cover_key", key);
    }

    /** Ids (decimal strings) of the sorted folders; a copy the caller may change. */
    public static Set<String> getFolderSortSet(Context c) {
        return new HashSet<String>(sp(c).getStringSet("pref_folder_sort_set", new HashSet<String>()));
    }

    public static void setFolderSortSet(Context c, Set<String> set) {
        sp(c).edit().putStringSet("pref_folder_sort_set", new HashSet<String>(set)).apply();
    }

    // Notification badges
    public static boolean getNotificationEnableMissedCall(Context c) {
        return getBoolean(c, "pref_notification_enable_missed_call", false);
    }

    public static void setNotificationEnableMissedCall(Context c, boolean v) {
        putBoolean(c, "pref_notification_enable_missed_call", v);
    }

    /** Marks the missed-call badge setting as left at its install default (not chosen by the user). */
    public static void setNotificationEnableMissedCallDefault(Context c) {
        putBoolean(c, "pref_notification_enable_missed_call_default", true);
    }

    public static boolean getNotificationEnableUnreadSMS(Context c) {
        return getBoolean(c, "pref_notification_enable_unread_sms", false);
    }

    public static void setNotificationEnableUnreadSMS(Context c, boolean v) {
        putBoolean(c, "pref_notification_enable_unread_sms", v);
    }

    public static void setNotificationEnableUnreadSMSDefault(Context c) {
        putBoolean(c, "pref_notification_enable_unread_sms_default", true);
    }

    // Night mode
    public static boolean getNightModeEnable(Context c) {
        return getBoolean(c, "pref_night_mode_enable", false);
    }

    public static void setNightModeEnable(Context c, boolean v) {
        putBoolean(c, "pref_night_mode_enable", v);
    }

    public static boolean getNightModeRegularEnable(Context c) {
        return getBoolean(c, "pref_night_mode_regular_enable", false);
    }

    /** Day of month (1-31) on which the schedule was last overridden by hand; 0 = never. */
    public static int getNightModeRegularTag(Context c) {
        return getInt(c, "pref_night_mode_regular_tag", 0);
    }

    public static void setNightModeRegularTag(Context c, int day) {
        putInt(c, "pref_night_mode_regular_tag", day);
    }

    /** "H:M", e.g. "22:0". */
    public static String getNightModeStartTime(Context c) {
        return getString(c, "pref_night_mode_start_time", "22:0");
    }

    public static String getNightModeEndTime(Context c) {
        return getString(c, "pref_night_mode_end_time", "7:0");
    }

    // Gestures (their settings screen writes this key)
    public static boolean getGestureDoubleTap(Context c) {
        return getBoolean(c, "pref_gesture_double_tap", false);
    }

    // Sidebar
    /** "full screen" or "not full screen". */
    public static String getSidebarStyle(Context c) {
        return getString(c, "pref_sidebar_style", "full screen");
    }

    public static boolean getIsShowSiderbarGuide(Context c) {
        return getBoolean(c, "pref_is_show_sidebar_guide", true);
    }

    public static void disableShowSiderbarGuide(Context c) {
        putBoolean(c, "pref_is_show_sidebar_guide", false);
    }

    public static int getSideBarBackgroundColor(Context c) {
        return getInt(c, "pref_sidebar_background_color", 0xE6202020);
    }
}
