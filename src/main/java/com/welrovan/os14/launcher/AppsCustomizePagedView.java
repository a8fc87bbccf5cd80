/*
 * Shows the installed apps as a four-column grid of labelled icons. setApps replaces the list.
 * refreshAppsView sorts it with the favorite-order comparator and notifies the adapter, whose
 * views read mApps directly. A tap launches the app and then records the open with the same
 * manager.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.welrovan.os14.launcher.data.DrawerSortByFavoriteManager;
import com.welrovan.os14.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The all-apps drawer: a grid of the apps; a tap starts the app. */
public class AppsCustomizePagedView extends GridView implements AdapterView.OnItemClickListener {
    /** True while apps live only on the workspace pages (no drawer). */
    public static boolean DISABLE_ALL_APPS = true;

    /**
     * The adapter is built on this same list, so changes here show in the grid once
     * notifyDataSetChanged runs.
     */
    final ArrayList<AppInfo> mApps = new ArrayList<AppInfo>();
    private final AppsAdapter mAdapter = new AppsAdapter();

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setAdapter(mAdapter);
        setOnItemClickListener(this);
    }

    public void setApps(List<AppInfo> apps) {
        mApps.clear();
        // A null argument leaves the grid empty.
        if (apps != null) mApps.addAll(apps);
        refreshAppsView();
    }

    /** Redraws the grid after the apps or their look (labels, icons, order) changed. */
    public void refreshAppsView() {
        Collections.sort(mApps, DrawerSortByFavoriteManager.getInstance(getContext()));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The open is counted only after startActivity returns. Any failure, such as
            // ActivityNotFoundException, skips the count and is swallowed.
            getContext().startActivity(mApps.get(position).getIntent());
            DrawerSortByFavoriteManager.getInstance(getContext()).countOpen(mApps.get(position).getIntent());
        } catch (Exception ignored) {
        }
    }

    final class AppsAdapter extends ArrayAdapter<AppInfo> {
        AppsAdapter() {
            super(AppsCustomizePagedView.this.getContext(), 0, mApps);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView still holds another app's values, so every property is set again
            // below.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            AppInfo app = mApps.get(position);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setSingleLine(true);
            tv.setTextColor(0xffffffff);
            tv.setText(app.title);
            tv.setTextSize(14 * SettingData.getDrawerTextSize(getContext()));
            // Example: density 2 and an icon scale of 1 give 96 pixels.
            int size = Math.round(48 * getResources().getDisplayMetrics().density * SettingData.getDrawerIconScale(getContext()));
            // A new drawable from the constant state gives each cell its own instance, so
            // setBounds does not resize the same icon shown elsewhere. Without a constant state,
            // the shared icon is used.
            Drawable icon = app.icon.getConstantState() != null ? app.icon.getConstantState().newDrawable(getResources()) : app.icon;
            icon.setBounds(0, 0, size, size);
            tv.setCompoundDrawables(null, icon, null, null);
            return tv;
        }
    }
}
