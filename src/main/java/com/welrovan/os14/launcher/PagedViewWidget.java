/*
 * Fills one inflated widget-panel entry. onFinishInflate caches the preview ImageView,
 * applyFromItem writes the name and span text, and applyPreview sets an image and fades it in.
 * getPreviewSize reads mPreview, so it needs inflation first, and layout too for a non-zero size.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One entry of the widget panel: preview image, name and size in cells. */
public class PagedViewWidget extends LinearLayout {
    ImageView mPreview;

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPreview = (ImageView) findViewById(R.id.widget_preview);
    }

    /**
     * Spans 2 and 3 show as "2 × 3". Both text views are looked up again on each call.
     */
    void applyFromItem(CharSequence label, int spanX, int spanY) {
        ((TextView) findViewById(R.id.widget_name)).setText(label);
        ((TextView) findViewById(R.id.widget_dims)).setText(spanX + " \u00d7 " + spanY);
    }

    /** The room the preview image has, {width, height}. */
    int[] getPreviewSize() {
        return new int[] {
                mPreview.getWidth() - mPreview.getPaddingLeft() - mPreview.getPaddingRight(),
                mPreview.getHeight() - mPreview.getPaddingTop() - mPreview.getPaddingBottom() };
    }

    void applyPreview(Drawable preview) {
        mPreview.setImageDrawable(preview);
        // Alpha starts at 0 so the 150 ms animation fades the new preview in.
        mPreview.setAlpha(0f);
        mPreview.animate().alpha(1f).setDuration(150);
    }
}
