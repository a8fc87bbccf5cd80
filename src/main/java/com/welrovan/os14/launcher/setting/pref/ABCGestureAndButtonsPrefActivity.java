/*
 * A settings screen built from the h5_gesture preference XML; other code opens it through
 * startPrefActivity.
 */
package com.welrovan.os14.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.welrovan.os14.launcher.R;

/** Gesture settings of the home screen: double tap and swiping left. */
public class ABCGestureAndButtonsPrefActivity extends PreferenceActivity {

    /**
     * GestureActionUtil's gesture-settings action calls this with the launcher as the context.
     */
    public static void startPrefActivity(Context context) {
        context.startActivity(new Intent(context, ABCGestureAndButtonsPrefActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.h5_gesture);
        setTitle(R.string.h5_gesture);
    }
}
