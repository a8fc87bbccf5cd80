/*
 * Wraps a SQLite table that maps each app name and package to T9 key strings, so apps can be found
 * by a typed prefix. One instance is kept per application context, and its query, insert, delete
 * and count methods lock on that instance.
 */
package com.welrovan.os14.t9search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class T9SearchDb {
    /**
     * Static, and replaced whenever a new instance is made.
     */
    private static DatabaseHelper dbHelper;
    private static T9SearchDb instance;
    private Context context;
    private boolean entriesExist;

    private T9SearchDb(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * One per application (each test starts a new one); its context is kept.
     */
    public static T9SearchDb getInstance(Context context) {
        // Contexts are compared by identity; a context whose application context differs builds a
        // new instance and a new helper.
        if (instance == null || instance.context != context.getApplicationContext()) instance = new T9SearchDb(context.getApplicationContext());
        return instance;
    }

    public final Cursor queryByPrefix(String prefix) {
        Cursor resultCursor;
        synchronized (this) {
            try {
                SQLiteDatabase resultDb = dbHelper.getReadableDatabase();
                // Returns distinct appname/packagename pairs whose key starts with prefix, or null
                // on any error. The caller owns the cursor and must close it. The prefix goes into
                // LIKE, so % or _ inside it act as wildcards. It is filled here, under the lock, so
                // a write that closes the database afterwards leaves it readable.
                resultCursor = resultDb.query(true, "transform_appname_to_num", new String[]{"appname", "packagename"}, "appnamenum LIKE ?", new String[]{prefix + "%"}, (String) null, (String) null, (String) null, (String) null);
                resultCursor.getCount();
            } catch (Exception e) {
                // Errors, a failure to open the database among them, give null rather than an
                // exception.
                return null;
            }
        }
        return resultCursor;
    }

    public final void insertApp(String appName, String packageName, String appNameNum, String appPinyinName) {
        try {
            synchronized (this) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("appname", appName);
                cv.put("packagename", packageName);
                cv.put("appnamenum", appNameNum);
                cv.put("appnamepinyin", appPinyinName);
                db.insert("transform_appname_to_num", (String) null, cv);
                // Closing after every insert means the next call reopens the database through the
                // helper.
                db.close();
            }
        } catch (Exception e) {
        }
    }

    public final synchronized boolean hasEntries() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.query(true, "transform_appname_to_num", new String[]{"appname"}, (String) null, (String[]) null, (String) null, (String) null, (String) null, (String) null);
            // A query failure leaves count at 0, so the table reads as empty and SearchIndexThread
            // would index again.
            count = cursor.getCount();
        } catch (Exception e) {
        } finally {
            if (cursor != null) try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        entriesExist = count != 0;
        return entriesExist;
    }

    public final void deleteByPackage(String packageName) {
        try {
            synchronized (this) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Removes every row of the package, one per search key.
                db.delete("transform_appname_to_num", "packagename = ?", new String[]{packageName});
                db.close();
            }
        } catch (Exception e) {
        }
    }

    final class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // Database file t9search at schema version 1; onUpgrade does nothing, so a higher
            // version would keep the old table.
            super(context, "t9search", null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            // Under SQLite type affinity, packagename gets INTEGER and appnamenum NUMERIC
            // affinity, so an all-digit key is stored as a number; LIKE compares its text form.
            db.execSQL("create table if not exists transform_appname_to_num (id integer not null primary key autoincrement, appname text not null, packagename integer not null, appnamenum long not null,appnamepinyin text not null);");
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
