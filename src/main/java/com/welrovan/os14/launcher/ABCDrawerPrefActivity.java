/*
 * Shows the drawer preferences from the h5_drawer XML resource under the h5_drawer title; all
 * behaviour lies in those preferences.
 */
package com.welrovan.os14.launcher;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The app drawer settings. */
public class ABCDrawerPrefActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.h5_drawer);
        setTitle(R.string.h5_drawer);
    }
}
