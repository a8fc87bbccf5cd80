/*
 * Fills the T9 search table from a list of apps on its own thread, one row for each search key
 * that T9Splitter builds from an app's sort-key title.
 */
package com.welrovan.os14.t9search;

import android.content.Context;

import com.welrovan.os14.launcher.AppInfo;
import com.welrovan.os14.launcher.util.WordLocaleUtils;

import java.util.ArrayList;

public final class SearchIndexThread extends Thread {
    private ArrayList<AppInfo> apps;
    private Context context;

    public SearchIndexThread(ArrayList<AppInfo> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public final void run() {
        super.run();
        // Indexing runs only when the table holds no rows; once any exist, nothing here adds later
        // apps.
        if (!T9SearchDb.getInstance(context).hasEntries()) {
            for (int i = 0; i < apps.size(); i++) {
                AppInfo appInfo = apps.get(i);
                String title = WordLocaleUtils.getIntance().getSortKey((String) appInfo.title);
                ArrayList<String> searchkeys = T9Splitter.buildSearchKeys(title);
                // Each insert opens and closes the database.
                for (int j = 0; j < searchkeys.size(); j++)
                    T9SearchDb.getInstance(context).insertApp(appInfo.title.toString(), ((AppInfo) apps.get(i)).componentName.getPackageName(), (String) searchkeys.get(j), title);
            }
        }
    }
}
