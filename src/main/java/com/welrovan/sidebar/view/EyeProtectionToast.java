package com.welrovan.sidebar.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * The screen filter in a toast window, for systems that refuse the overlay window.
 */
public final class EyeProtectionToast {

        private final Context mContext;
        View mFilterView;

        private EyeProtectionToast(Context context) {
                mContext = context.getApplicationContext();
        }

        public static EyeProtectionToast create(Context context) {
                return new EyeProtectionToast(context);
        }

        public void show() {
                if (mFilterView == null) {
                        mFilterView = EyeProtectionManager.addFilter(mContext, WindowManager.LayoutParams.TYPE_TOAST);
                }
        }
}
