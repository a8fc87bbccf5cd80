package com.welrovan.os14.launcher.setting.pref;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.text.TextUtils;

import com.charging.util.ChargingServiceController;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.Utilities;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.MiuiUtil;
import com.welrovan.sidebar.view.EyeProtectionManager;

import java.util.Calendar;

/**
 * Display settings: launcher model and night mode. A new launcher model only applies when the
 * process starts again, so a change answers RESULT_OK and the settings screen restarts it.
 */
public class DisplayPreActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.h5_display);
        setTitle(R.string.h5_display);
        findPreference("pref_launcher_model").setOnPreferenceChangeListener((p, v) -> {
            if (!v.equals(SettingData.getLauncherModel(this))) {
                setResult(RESULT_OK);
            }
            return true;
        });
        // Switching night mode by hand holds the schedule off for the rest of the day.
        findPreference("pref_night_mode_enable").setOnPreferenceChangeListener((p, v) -> {
            SettingData.setNightModeRegularTag(this, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            return true;
        });
        // The overlay-permission check of EyeProtectionReceiver: without it the filter stays off.
        findPreference("pref_eye_protection_mode").setOnPreferenceChangeListener((p, v) -> {
            if (!(Boolean) v) {
                EyeProtectionManager.getInstance(this).stop();
            } else if (TextUtils.equals("Xiaomi", Build.BRAND) && (MiuiUtil.getMiuiVersion() > 8 || Utilities.ATLEAST_NOUGAT_MR1) && !MiuiUtil.checkFloatWindowPermission(this)
                    || Utilities.ATLEAST_NOUGAT_MR1 && !ChargingServiceController.canShow(this)) {
                return false;
            } else {
                EyeProtectionManager.getInstance(this).start();
            }
            return true;
        });
    }
}
