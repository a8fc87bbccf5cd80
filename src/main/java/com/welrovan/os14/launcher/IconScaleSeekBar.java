package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.SeekBar;

/**
 * The seek bar of the icon scale dialogs: it writes the scale it stands for ("120%") above its
 * thumb, so the user sees the value while dragging.
 */
public class IconScaleSeekBar extends SeekBar {
    final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconScaleSeekBar(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(0xFF555555);
        setPadding(getPaddingLeft(), (int) (20 * density), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + width * getProgress() / (float) getMax();
        canvas.drawText(LauncherSetting.getSeekBarPercent(this) + "%", x, getPaddingTop() - 6, mTextPaint);
    }
}
