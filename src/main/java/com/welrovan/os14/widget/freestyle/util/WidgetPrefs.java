package com.welrovan.os14.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Per-widget settings of the free-style widgets, keyed by widget id.
 */
public final class WidgetPrefs {

	/** Boolean extra: the new widget is dropped where the user chose. */
	public static final String EXTRA_CREATE_NEW = "extra_drop_widget";
	/** The launcher reads the same flag under this name. */
	public static final String dropWidgetExtra = EXTRA_CREATE_NEW;
	public static final String EXTRA_FOR_RESULT = "extra_for_result";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("freestyle_widget_prefs", Context.MODE_PRIVATE);
	}

	public static void saveStyleType(Context context, int id, int type) {
		prefs(context).edit().putInt("style_" + id, type).apply();
	}

	public static int getStyleType(Context context, int id) {
		return prefs(context).getInt("style_" + id, 0);
	}

	/**
	 * pending true writes the working copy that app selection hands to the settings screen;
	 * false writes the list the widget shows.
	 */
	public static void saveAppList(Context context, int id, ArrayList<FreeStyleAppInfo> apps, boolean pending) {
		// One line per slot; an empty slot is an empty line, so later apps keep their slots.
		StringBuilder sb = new StringBuilder();
		if (apps != null) {
			for (int i = 0; i < apps.size(); i++) {
				FreeStyleAppInfo app = apps.get(i);
				if (i > 0)
					sb.append('\n');
				if (app != null && app.componentName != null)
					sb.append(app.componentName.flattenToString());
			}
		}
		prefs(context).edit().putString(listKey(id, pending), sb.toString()).apply();
	}

	/** Null when nothing was saved under that key; an empty slot has a null componentName. */
	public static ArrayList<FreeStyleAppInfo> getAppList(Context context, int id, boolean pending) {
		String saved = prefs(context).getString(listKey(id, pending), null);
		if (saved == null)
			return null;
		ArrayList<FreeStyleAppInfo> apps = new ArrayList<FreeStyleAppInfo>();
		if (saved.length() > 0) {
			for (String name : saved.split("\n"))
				apps.add(new FreeStyleAppInfo(ComponentName.unflattenFromString(name)));
		}
		return apps;
	}

	private static String listKey(int id, boolean pending) {
		return (pending ? "apps_pending_" : "apps_") + id;
	}

	public static void saveAppCount(Context context, int id, int count) {
		prefs(context).edit().putInt("count_" + id, count).apply();
	}

	public static int getAppCount(Context context, int id) {
		return prefs(context).getInt("count_" + id, 0);
	}

	/** A percentage from 30 to 100. */
	public static void saveWidgetSize(Context context, int id, int size) {
		prefs(context).edit().putInt("size_" + id, size).apply();
	}

	public static int getWidgetSize(Context context, int id) {
		return prefs(context).getInt("size_" + id, 100);
	}

	/** Quarters of the preview width, 2 to 4. */
	public static int getColumnCount(Context context, int id) {
		return prefs(context).getInt("columns_" + id, 4);
	}

	/** Fifths of the preview height, 2 to 4. */
	public static int getRowCount(Context context, int id) {
		return prefs(context).getInt("rows_" + id, 4);
	}

	public static void saveShowAppName(Context context, int id, boolean show) {
		prefs(context).edit().putBoolean("names_" + id, show).apply();
	}

	public static boolean getShowAppName(Context context, int id) {
		return prefs(context).getBoolean("names_" + id, true);
	}
}
