/*
 * Shows a 24-hour checkbox read from default shared preferences; OK saves it, marks the run as
 * completed and broadcasts within this package with the drop flag before finishing. start() keeps
 * the calling Launcher in a static weak reference together with the reopen flag, and onDestroy
 * uses both and then clears the reference. Being static, they hold only the most recent start()
 * call.
 */
package com.welrovan.os14.widget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.R;

import java.lang.ref.WeakReference;

/**
 * Setup of the clock widget (one setting for every clock: 24-hour time). OK broadcasts
 * "action_clock_view_update", which creates the parked clock widget; leaving without OK reopens
 * the launcher's widget panel when the caller asked so.
 */
public class ClockSettingActivity extends Activity implements View.OnClickListener {
    static final String PREF_24_HOUR = "clock_widget_24_hour";
    private static WeakReference<Launcher> launcherRef;
    private static boolean reopenLauncher;
    private boolean dropWidget;
    private boolean created;

    public static void start(Activity activity, int id, boolean dropWidget, boolean reopen) {
        Intent intent = new Intent(activity, ClockSettingActivity.class);
        intent.putExtra("extra_is_drop_widget", dropWidget);
        activity.startActivity(intent);
        // A Launcher cannot travel in an intent extra, so it goes through a static field read in
        // onDestroy; a caller that is not a Launcher leaves it null, and then nothing reopens.
        launcherRef = activity instanceof Launcher ? new WeakReference<Launcher>((Launcher) activity) : null;
        reopenLauncher = reopen;
    }

    static boolean is24Hour(Context context) {
        // False when never saved, so clocks use 12-hour time by default.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_24_HOUR, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_setting_activity);
        // A missing extra counts as false.
        dropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);
        ((CheckBox) findViewById(R.id.clock_24_hour)).setChecked(is24Hour(this));
        findViewById(R.id.clock_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean h24 = ((CheckBox) findViewById(R.id.clock_24_hour)).isChecked();
        // apply() writes to disk later but updates the in-memory value at once, so a widget
        // reading is24Hour after the broadcast sees the new choice.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_24_HOUR, h24).apply();
        // Set before finishing so onDestroy knows OK was pressed and does not reopen the widget
        // panel.
        created = true;
        sendBroadcast(new Intent("action_clock_view_update").setPackage(getPackageName())
                .putExtra("extra_is_drop_widget", dropWidget));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (launcherRef != null && launcherRef.get() != null) {
            if (!created && reopenLauncher) {
                launcherRef.get().showWidgetsView(true);
            }
            // After clearing, get() returns null, so destroying another instance later does
            // nothing until start() is called again.
            launcherRef.clear();
        }
    }
}
