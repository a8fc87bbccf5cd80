/*
 * Lets the user pick a ring or heart style for one widget id, then hands off to the settings
 * screen and turns its OK result into a widget-create broadcast. Tapping a style starts the
 * settings screen for a result, using the widget id as the request code. A matching OK result
 * broadcasts the create action with the id and create-new flag, then finishes. The static launcher
 * reference and reopen flag set by start() are read in onDestroy. There the launcher's widgets
 * view is reopened only when nothing was created and reopening was asked for.
 */
package com.welrovan.os14.widget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.widget.freestyle.util.WidgetPrefs;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class FreeStyleSelectStyleActivity extends Activity {


    int widgetId = -1;
    private boolean createNew;
    private boolean created = false;
    private View.OnClickListener clickListener = new SelectStyleClickListener(this);

    /**
     * The context must be a Launcher, because it is cast and kept in a static weak reference after
     * the activity is started.
     */
    public static void start(Context context, int widgetId, boolean createNew, boolean reopenLauncher) {
        Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra(WidgetPrefs.EXTRA_CREATE_NEW, createNew);
        context.startActivity(intent);
        launcherRef = new WeakReference<Launcher>((Launcher) context);
        FreeStyleSelectStyleActivity.reopenLauncher = reopenLauncher;
    }

    private static WeakReference<Launcher> launcherRef = null;
    private static boolean reopenLauncher;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code equals widgetId because SelectStyleClickListener passes widgetId as the
        // request code to FreeStyleSettingActivity.startForResult.
        if (requestCode == widgetId && resultCode == RESULT_OK) {
            // 创建Widget
            Intent intent = new Intent("com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra(WidgetPrefs.EXTRA_CREATE_NEW, createNew);
            // Set before finish() so onDestroy sees the widget was created and skips reopening the
            // widgets view.
            created = true;
            sendBroadcast(intent);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        createNew = getIntent().getBooleanExtra(WidgetPrefs.EXTRA_CREATE_NEW, false);

        setContentView(R.layout.freestyle_widget_select_style);

        View ringStyle = findViewById(R.id.ring_style);
        View heartStyle = findViewById(R.id.heart_style);

        ringStyle.setOnClickListener(clickListener);
        heartStyle.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference outlives this instance. It is cleared after use so a later destroy
        // does not reopen the launcher unless start() runs again.
        if (launcherRef != null && launcherRef.get() != null) {
            if (!created && reopenLauncher) {
                launcherRef.get().showWidgetsView(true);
            }
            launcherRef.clear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
