/*
 * Shows the App Library preferences inflated from the h5_library XML under its own title; that XML
 * defines the keys.
 */
package com.welrovan.os14.launcher.setting.pref;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.welrovan.os14.launcher.R;

/** Settings of the App Library page. */
public class LibrarySettingActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.h5_library);
        setTitle(R.string.h5_library);
    }
}
