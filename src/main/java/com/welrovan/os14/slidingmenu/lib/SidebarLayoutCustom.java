/*
 * A vertical panel with a white date line, invisible at first, whose opacity follows how far the
 * menu has slid and becomes full once the menu opens.
 */
package com.welrovan.os14.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

/**
 * The iOS-model sidebar: the date over a translucent panel that fades in as the menu slides
 * open.
 */
public class SidebarLayoutCustom extends LinearLayout {

        final TextView mDateView;

        public SidebarLayoutCustom(Context context) {
                super(context);
                setOrientation(VERTICAL);
                setGravity(Gravity.CENTER_HORIZONTAL);
                setBackgroundColor(0xCC202020);
                mDateView = new TextView(context);
                mDateView.setTextColor(Color.WHITE);
                mDateView.setTextSize(22);
                addView(mDateView);
                setAlpha(0f);
        }

        public void onMenuOffset(float offset) {
                // Alpha is the slide distance over this view's width, capped at 1: offset -180 on
                // a 360 px panel gives 0.5; a width of 0, before layout, shows it fully.
                setAlpha(getWidth() == 0 ? 1f : Math.min(1f, Math.abs(offset) / getWidth()));
        }

        public void onMenuOpened() {
                setAlpha(1f);
                // The date is refreshed only on opening, so it shows the day the menu last opened.
                mDateView.setText(DateFormat.getLongDateFormat(getContext()).format(new Date()));
        }
}
