package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/**
 * Lays a warm translucent filter over the whole screen in a window of its own.
 */
public final class EyeProtectionManager {

        static final int FILTER_COLOR = 0x33FF9900;
        private static EyeProtectionManager sInstance;
        private final Context mContext;
        View mFilterView;

        private EyeProtectionManager(Context context) {
                mContext = context.getApplicationContext();
        }

        public static EyeProtectionManager getInstance(Context context) {
                if (sInstance == null) {
                        sInstance = new EyeProtectionManager(context);
                }
                return sInstance;
        }

        public void start() {
                if (mFilterView == null) {
                        mFilterView = addFilter(mContext, WindowManager.LayoutParams.TYPE_PHONE);
                }
        }

        public void stop() {
                if (mFilterView != null) {
                        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).removeView(mFilterView);
                        mFilterView = null;
                }
        }

        static View addFilter(Context context, int type) {
                View filter = new View(context);
                filter.setBackgroundColor(FILTER_COLOR);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                                PixelFormat.TRANSLUCENT);
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(filter, params);
                return filter;
        }
}
