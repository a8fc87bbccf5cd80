package com.welrovan.os14.launcher.util;

import android.text.InputType;
import android.widget.EditText;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.setting.data.SettingData;

public final class UIUtil {
    private UIUtil() {
    }

    /**
     * Colours the status bar (API 21+). While the action bar is hidden the colour is drawn a shade
     * darker, as the bar then stands alone above the content.
     */
    public static void setWindowStatusBarColor(Window window, int color, boolean actionBarShowing) {
        if (Build.VERSION.SDK_INT < 21 || window == null) {
            return;
        }
        if (!actionBarShowing) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] *= 0.8f;
            color = Color.HSVToColor(Color.alpha(color), hsv);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    /**
     * Tells the user the desktop layout is locked and offers to unlock it. Only one dialog at a
     * time: the launcher's flag is set while it is open.
     */
    public static void showDesktopLockDialog(final Launcher launcher, boolean alreadyOpen) {
        if (alreadyOpen || launcher == null || launcher.isFinishing()) {
            return;
        }
        launcher.isAlreadyOpenLockDialog = true;
        final EditText pattern = new EditText(launcher);
        pattern.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        AlertDialog dialog = new AlertDialog.Builder(launcher)
                .setTitle(R.string.h8_desktop_locked_title)
                .setMessage(R.string.h8_desktop_locked_message)
                .setView(pattern)
                .setPositiveButton(R.string.h8_desktop_unlock, (d, which) -> {
                    if (pattern.getText().toString().equals(SettingData.getLockPattern(launcher))) {
                        SettingData.setDesktopUnLockDesktop(launcher, true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(d -> launcher.isAlreadyOpenLockDialog = false);
        dialog.show();
    }
}
