/*
 * Stacks two white TextClocks: a large time line whose pattern follows the 24-hour preference, and
 * a date line with a fixed weekday, month and day pattern. The time pattern is set at construction
 * and again on every attach, so a changed setting appears once the widget is attached again.
 */
package com.welrovan.os14.widget.clock;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextClock;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;

/** The launcher's clock widget: time and date, in the format chosen on ClockSettingActivity. */
public final class ClockWidgetView extends LauncherKKWidgetHostView {
    private final TextClock mTime;

    public ClockWidgetView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        mTime = new TextClock(context);
        mTime.setTextSize(48);
        mTime.setTextColor(0xffffffff);
        TextClock date = new TextClock(context);
        // The same date pattern in both slots makes the date independent of the device's 24-hour
        // setting.
        date.setFormat12Hour("EEEE, MMMM d");
        date.setFormat24Hour("EEEE, MMMM d");
        date.setTextColor(0xffffffff);
        box.addView(mTime);
        box.addView(date);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyFormat();
    }

    private void applyFormat() {
        // The same pattern fills both slots, so only the launcher's setting counts: "HH:mm" shows
        // 14:05, "h:mm" shows 2:05.
        String f = ClockSettingActivity.is24Hour(getContext()) ? "HH:mm" : "h:mm";
        mTime.setFormat12Hour(f);
        mTime.setFormat24Hour(f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyFormat();
    }
}
