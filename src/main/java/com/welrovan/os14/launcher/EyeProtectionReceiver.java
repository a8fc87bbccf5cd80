/*
 * Broadcast handler that switches on the eye protection overlay when the user has enabled it. It
 * runs the work only when a saved tag differs from today's day of month. It then takes one of two
 * display paths: a toast view on Xiaomi MIUI 8 below Android 7.1, or the shared
 * EyeProtectionManager elsewhere after permission checks. The launcher fields mEyeViewToast and
 * mManager hold the active path, and each branch clears the other.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.charging.util.ChargingServiceController;
import com.welrovan.os14.launcher.util.MiuiUtil;
import com.welrovan.sidebar.utils.EyeProtectionUtil;
import com.welrovan.sidebar.view.EyeProtectionManager;
import com.welrovan.sidebar.view.EyeProtectionToast;

import java.util.Calendar;

final class EyeProtectionReceiver extends BroadcastReceiver {
    final Launcher outer;

    EyeProtectionReceiver(Launcher launcher) {
        this.outer = launcher;
    }

    public final void onReceive(Context context, Intent intent) {
        EyeProtectionUtil.init(context);
        boolean isOpen = EyeProtectionUtil.isEnabled(context);
        int oldTag = PreferenceManager.getDefaultSharedPreferences(this.outer).getInt("pref_eye_protection_mode_regular_tag", 0);
        // The day of month runs from 1 to 31, so a stored 0 can only be the default for a tag that
        // was never saved. For example, a tag of 14 on the 14th skips the block, while on the 15th
        // the block runs.
        int val = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // skip when the tag stores today's day of month
        if (oldTag == 0 || oldTag != val) {
            if (isOpen) {
                if (TextUtils.equals("Xiaomi", Build.BRAND) && MiuiUtil.getMiuiVersion() == 8 && !Utilities.ATLEAST_NOUGAT_MR1) {
                    if (this.outer.mEyeViewToast == null) {
                        this.outer.mEyeViewToast = EyeProtectionToast.create(context);
                    }
                    // The manager is dropped so that only the toast path holds a display object.
                    this.outer.mManager = null;
                    this.outer.mEyeViewToast.show();
                    EyeProtectionUtil.setState(context, true);
                } else {
                    // If the float window permission is missing, or canShow refuses, eye
                    // protection is switched off. The early return also skips saveEyeProtectionTag.
                    if (TextUtils.equals("Xiaomi", Build.BRAND) && (MiuiUtil.getMiuiVersion() > 8 || Utilities.ATLEAST_NOUGAT_MR1) && !MiuiUtil.checkFloatWindowPermission(context)) {
                        EyeProtectionUtil.setState(context, false);
                        return;
                    } else if (Utilities.ATLEAST_NOUGAT_MR1 && !ChargingServiceController.canShow(context)) {
                        EyeProtectionUtil.setState(context, false);
                        return;
                    } else {
                        if (this.outer.mManager == null) {
                            this.outer.mManager = EyeProtectionManager.getInstance(context);
                        }
                        // The toast is dropped so that only the manager path is active.
                        this.outer.mEyeViewToast = null;
                        this.outer.mManager.start();
                    }
                }
            }
            // This is reached even when isOpen is false, so the tag is saved on a day when nothing
            // is shown.
            Launcher.saveEyeProtectionTag(this.outer);
        }
    }
}
