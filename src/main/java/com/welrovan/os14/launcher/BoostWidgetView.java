/*
 * Shows memory use as a percentage and a byte amount in one full-size TextView. The constructor
 * draws it once. A tap runs the cleanup on a new thread and posts a redraw back to the UI thread.
 * While the view is attached, a broadcast receiver redraws on each update broadcast.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welrovan.os14.cleanupwidget.MemoryFormatter;
import com.welrovan.os14.cleanupwidget.MemoryUtils;

/** The Boost widget (8092): the share of memory in use; a tap frees memory as the cleanup widget does. */
public class BoostWidgetView extends LauncherKKWidgetHostView implements View.OnClickListener {
    final TextView mText;
    final BroadcastReceiver mReceiver = new Refresh();

    public BoostWidgetView(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(0xffffffff);
        mText.setOnClickListener(this);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refresh();
    }

    void refresh() {
        long total = MemoryUtils.getTotalMemory(), used = total - MemoryUtils.getAvailableMemory(getContext());
        // Example: 8 GB total with 3 GB available gives 5 GB used and 63%, since 62.5 rounds up.
        mText.setText(Math.round(100f * used / total) + "%\n" + MemoryFormatter.formatBytes(used));
    }

    @Override
    public void onClick(View v) {
        // Killing apps runs off the UI thread; the redraw is posted back because views may only be
        // touched on the UI thread.
        new Thread(() -> {
            MemoryUtils.killBackgroundApps(getContext());
            post(this::refresh);
        }).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach and unregistered on each detach, so these two calls must stay
        // paired.
        getContext().registerReceiver(mReceiver, new IntentFilter("com.welrovan.os14.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mReceiver);
    }

    final class Refresh extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }
}
