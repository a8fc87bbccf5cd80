/*
 * Sets up a sliding-menu activity that either hosts a SidebarFragment as an enabled side menu or,
 * when the sidebar is off, disables the menu and offsets it by the screen width. onCreate picks a
 * theme from the launcher model and night mode, sets the behind-content frame, configures the
 * SlidingMenu, and wires open, close and offset listeners that read mFrag, mBackgroundAlpha and
 * tempAlpha back from this activity. It then applies the desktop colour and registers an exit
 * broadcast receiver, which onDestroy unregisters. onKeyUp maps Back to removing an ad view or
 * closing the menu.
 */
package com.welrovan.os14.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.charging.views.FacebookAdRecommendView;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.Utilities;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.slidingmenu.lib.SlidingMenu;
import com.welrovan.os14.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {

        /**
         * Static, so it is shared by all instances; each onCreate overwrites it from settings and
         * forces it true under IS_IOS_LAUNCHER.
         */
        public static boolean isSideBar;

        public BaseActivity() {
                super();
        }

        /**
         * Assigned only when the sidebar is enabled; every listener checks it for null and for the
         * SidebarFragment type before use.
         */
        protected Fragment mFrag;
        /**
         * 标题栏编号，比如R.string.hello
         */
        private int mTitleRes = R.string.application_name;

        /**
         * Written by SidebarOffsetListener on each slide step, and only while tempAlpha is 0.
         */
        public int mBackgroundAlpha;

        protected BroadcastReceiver mExitBroadcastReceiver;
        @SuppressWarnings("deprecation")
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The theme is chosen before any layout is inflated below, so the inflated views
                // use it.
                String launcherModel = SettingData.getLauncherModel(this);
                boolean isNightMode = SettingData.getNightModeEnable(this);
                switch (launcherModel) {
                case "launcher_model_s10":
                        setTheme(isNightMode ? R.style.NightTheme_S : R.style.THEME_S);
                        break;
                case "launcher_model_ios":
                        setTheme(isNightMode ? R.style.NightTheme_I : R.style.THEME_I);
                        break;
                // The normal model keeps the default theme in day mode, and any unlisted model
                // changes no theme at all.
                case "launcher_model_normal":
                        if (isNightMode) {
                                setTheme(R.style.NightTheme);
                        }
                        break;
                default:
                        break;
                }

                setTitle(mTitleRes);
                /**
                 * 1.侧边栏内容 2.侧边栏宽度 3.滑动模式
                 */
                setBehindContentView(getLayoutInflater().inflate(R.layout.sliding_bar_menu_frame, null));
                isSideBar = SettingData.getDesktopEnableSideBar(this);
                if (Utilities.IS_IOS_LAUNCHER) {
                        isSideBar = true;
                }
                // The fragment goes into menu_frame, which exists only because the
                // sliding_bar_menu_frame layout was set as the behind content just above.
                if (isSideBar) {
                        // 1.侧边栏内容
                        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                        mFrag = new SidebarFragment();
                        t.replace(R.id.menu_frame, mFrag);
                        t.commit();
                }

                SlidingMenu sm = getSlidingMenu();
                if (isSideBar) {
                        // 侧边栏
                        sm.setMenuMode(1);
                        sm.setMarginSize(getResources().getDimensionPixelSize(R.dimen.sidebar_margin_size));
                        // Only the "not full screen" style gets a left offset; any other style
                        // keeps the menu's default offsets.
                        if (TextUtils.equals(SettingData.getSidebarStyle(this), "not full screen")) {
                                sm.setOffsets(getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset), 0);
                        }
                        sm.setMenuEnabled(true);
                } else {
                        // 侧滑屏
                        Point size = new Point();
                        // getRealSize includes system decoration areas; where it is missing, the
                        // resulting Error falls back to getSize.
                        Display disp = getWindowManager().getDefaultDisplay(); 
                        if (disp != null) {
                            try {
                                disp.getRealSize(size);
                            } catch (Error e) {
                                disp.getSize(size);
                            }
                            DisplayMetrics metrics = new DisplayMetrics();
                            disp.getMetrics(metrics);
                            // With the menu disabled, the offset uses the full screen width x.
                            sm.setOffsets(0, size.x); 
                        }

                        sm.setTouchMode(2);
                        sm.setMenuEnabled(false);
                }

                sm.setScaleFactor(1.1f);

                /**
                 * 3.滑动事件监听
                 */
                // SidebarOpenListener，打开监听事件
                sm.setOnOpenListener(new SidebarOpenListener(this));

                // SidebarCloseListener，关闭监听事件
                sm.setOnCloseListener(new SidebarCloseListener(this));

                // SidebarOffsetListener，滑动监听事件
                sm.setOnOffsetListener(new SidebarOffsetListener(this));

                // 设置桌面的背景
                setDesktopColorWallpaper();
                // Kept in a field so onDestroy can unregister it; there, unregister errors are
                // ignored and the field is nulled so it is never unregistered twice.
                mExitBroadcastReceiver = new ExitBroadcastReceiver(this);
                registerReceiver(mExitBroadcastReceiver,
                                new IntentFilter("com.welrovan.os14.launcher.broadcast.action_exit_launcher"));

        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                if (null != mExitBroadcastReceiver) {
                        try {
                                unregisterReceiver(mExitBroadcastReceiver);
                        } catch (Exception e) {
                        }

                        mExitBroadcastReceiver = null;
                }
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {

                // When back is pressed with the menu showing, a FacebookAdRecommendView whose
                // parent is not a RecyclerView is removed and the key is consumed; else the menu
                // closes. All other cases fall through to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && getSlidingMenu().isMenuShowing()) {
                        // 关闭fb广告
                        SlidingMenu slidingMenu = getSlidingMenu();
                        if (slidingMenu != null) {
                                View fbAdView = slidingMenu.findViewById(R.id.fb_recommend_parent);
                                if (fbAdView != null && fbAdView instanceof FacebookAdRecommendView) {
                                        ViewParent parent = fbAdView.getParent();
                                        // An ad view held by a RecyclerView is left in place, and
                                        // Back closes the menu instead.
                                        if (parent != null && !(parent instanceof RecyclerView)) {
                                                ((ViewGroup) parent).removeView(fbAdView);
                                                return true;
                                        }
                                }
                        }
                        slidingMenu.showContent();
                        return true;
                }
                return super.onKeyUp(keyCode, event);
        }

        // 桌面背景色
        public int tempAlpha;

        /**
         * tempAlpha stores the alpha of the configured colour. For example, with colour 0x00000000
         * it is 0, which makes SidebarOffsetListener fade the menu background while the menu
         * slides.
         */
        public final void setDesktopColorWallpaper(){
                SlidingMenu sm = getSlidingMenu();
                int color = SettingData.getDesktopKKColorWallpaper(this);
                tempAlpha = Color.alpha(SettingData.getDesktopKKColorWallpaper(this));
                sm.setBackgroundColor(color);
        }

}
