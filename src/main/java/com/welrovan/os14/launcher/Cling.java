/*
 * Builds its hint text only when show() runs, and because the frame is its own click listener, a
 * tap anywhere on it dismisses. The scrim is handed in separately through setScrim and may be left
 * null.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A first-run hint shown over the launcher above a dimming scrim; a tap dismisses both. */
public class Cling extends FrameLayout implements View.OnClickListener {
    private View mScrim;

    public Cling(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setScrim(View scrim) {
        mScrim = scrim;
    }

    /** Shows the folder hint. */
    public void show() {
        TextView hint = new TextView(getContext());
        hint.setText(R.string.folder_cling);
        hint.setTextColor(0xFFFFFFFF);
        hint.setTextSize(18);
        hint.setGravity(Gravity.CENTER);
        // 32 dp converted to pixels for the padding; at density 2.0 this is 64 px on each side.
        int pad = (int) (32 * getResources().getDisplayMetrics().density);
        hint.setPadding(pad, pad, pad, pad);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Does nothing until setScrim has been given a view.
     */
    public void bringScrimToFront() {
        if (mScrim != null) {
            mScrim.bringToFront();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void dismiss() {
        removeFrom(mScrim);
        removeFrom(this);
    }

    private static void removeFrom(View v) {
        // Removal is skipped for a null view or one already detached, so dismiss can run more than
        // once without effect.
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
