/*
 * Builds the view for the sliding menu: a SidebarLayoutCustom under IS_IOS_LAUNCHER, or otherwise
 * a SidebarContainerView themed by night mode, whose content view is returned. Only the field for
 * the branch taken is assigned, and the open, close and offset listeners test both fields for
 * null. context is captured in onCreate, which must run before onCreateView and onActivityCreated
 * use it.
 */
package com.welrovan.os14.slidingmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrovan.os14.launcher.Utilities;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.slidingmenu.lib.SidebarLayoutCustom;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.SiderBarConfigActivity;

public final class SidebarFragment extends Fragment {
        SidebarContainerView containerView;
        SidebarLayoutCustom iosLayout;
        private Context context;
        private boolean landscape = false;
        /**
         * Stays 3 until the non-iOS branch reads the configured style; the offset listener tests
         * for 1 or 3.
         */
        int style = 3;

        @Override
        public final void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);

                landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                context = getActivity();
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // The static flag is reset on every view creation, before either branch is taken.
            SidebarContainerView.isInitialized = false;
                if(Utilities.IS_IOS_LAUNCHER){
                        iosLayout = new SidebarLayoutCustom(context);
                        return iosLayout; 
                } else {

                boolean nightMode = SettingData.getNightModeEnable(context);
                containerView = new SidebarContainerView(context, nightMode);
                style = SiderBarConfigActivity.getStyle(context);
                return containerView.getContentView();
                }
        }

        @Override
        public final void onDestroy() {
                super.onDestroy();
                if (containerView != null) {
                        // Only containerView is released; iosLayout has no release step here.
                        containerView.release(context);
                }
        }

        @Override
        public final void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
        }

}
