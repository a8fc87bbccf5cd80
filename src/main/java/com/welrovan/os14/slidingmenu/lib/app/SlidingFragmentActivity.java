/*
 * Puts a SlidingMenu at the window's root in onCreate, then routes setContentView into its content
 * frame and setBehindContentView into its menu frame. Both must be called after super.onCreate,
 * because the menu does not exist before it.
 */
package com.welrovan.os14.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welrovan.os14.slidingmenu.lib.SlidingMenu;

/**
 * A FragmentActivity whose window holds a SlidingMenu: the content goes above, the behind view
 * below it.
 */
public class SlidingFragmentActivity extends FragmentActivity {

        private SlidingMenu mSlidingMenu;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                mSlidingMenu = new SlidingMenu(this);
                // super is called because this class's own setContentView would put the menu
                // inside itself.
                super.setContentView(mSlidingMenu);
        }

        @Override
        public void setContentView(int layoutResID) {
                // Inflated against the menu for its layout params but not attached; setContent
                // then adds it with match-parent params.
                setContentView(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
        }

        @Override
        public void setContentView(View view) {
                mSlidingMenu.setContent(view);
        }

        public void setBehindContentView(View view) {
                mSlidingMenu.setMenu(view);
        }

        public SlidingMenu getSlidingMenu() {
                return mSlidingMenu;
        }
}
