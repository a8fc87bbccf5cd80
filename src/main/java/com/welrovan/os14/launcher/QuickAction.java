/*
 * Builds a vertical list of text rows inside a rounded, light PopupWindow tied to one anchor view.
 * Callers add rows with addAction and then call show, which drops the window below the anchor.
 * Each row's tap is routed through dismiss before the caller's listener.
 */
package com.welrovan.os14.launcher;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The small menu shown above an icon after a long press (edit home screen, remove).
 */
public class QuickAction {
    final View mAnchor;
    final LinearLayout mList;
    final PopupWindow mWindow;

    public QuickAction(View anchor) {
        mAnchor = anchor;
        mList = new LinearLayout(anchor.getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xF0F2F2F7);
        // The 14 dp radius is multiplied by screen density to get pixels, so corners look the same
        // across displays.
        bg.setCornerRadius(14 * anchor.getResources().getDisplayMetrics().density);
        mList.setBackground(bg);
        mWindow = new PopupWindow(mList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setOutsideTouchable(true);
    }

    /** Adds a row; a tap closes the menu and then runs the listener. */
    public void addAction(CharSequence title, final View.OnClickListener listener) {
        TextView row = new TextView(mAnchor.getContext());
        // This is 12 dp in pixels. Rows get twice that on the left and right.
        int pad = (int) (12 * mAnchor.getResources().getDisplayMetrics().density);
        row.setPadding(pad * 2, pad, pad * 2, pad);
        row.setTextColor(0xFF000000);
        row.setText(title);
        row.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
        mList.addView(row);
    }

    public void show() {
        // Nothing is shown while the anchor has no window token (it is not attached). A call while
        // the menu is already showing is ignored.
        if (mAnchor.getWindowToken() != null && !mWindow.isShowing()) mWindow.showAsDropDown(mAnchor);
    }

    public void dismiss() {
        if (mWindow.isShowing()) mWindow.dismiss();
    }
}
