/*
 * Turns one item of the widget panel into a bitmap that fits the preview box. setPreviewSize must
 * run first, since getPreview reads the box size it stores. getPreview accepts a widget provider,
 * a shortcut activity or a KK widget's resource array. It falls back to the system default app
 * icon when no drawable is found.
 */
package com.welrovan.os14.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Draws the panel's previews: a widget's preview image (or icon), a shortcut's icon, a KK widget's art. */
final class WidgetPreviewLoader {
    private final Context mContext;
    private int mPreviewWidth;
    private int mPreviewHeight;

    WidgetPreviewLoader(Context context) {
        mContext = context;
    }

    /** A size of 0 (page not laid out yet) falls back to the spacing layout's cell. */
    void setPreviewSize(int w, int h, PagedViewGridLayout spacingLayout) {
        mPreviewWidth = w > 0 ? w : spacingLayout.mCellWidth;
        // When the page has not been laid out, the height is two thirds of the spacing cell, so a
        // 150 px cell gives 100.
        mPreviewHeight = h > 0 ? h : spacingLayout.mCellHeight * 2 / 3;
    }

    Bitmap getPreview(Object item) {
        Drawable d = null;
        try {
            if (item instanceof AppWidgetProviderInfo) {
                AppWidgetProviderInfo info = (AppWidgetProviderInfo) item;
                d = info.loadPreviewImage(mContext, 0);
                if (d == null) d = info.loadIcon(mContext, 0);
            } else if (item instanceof ResolveInfo) {
                d = ((ResolveInfo) item).loadIcon(mContext.getPackageManager());
            } else if (item instanceof int[]) {
                // For the int[] form, the element at index KK_PREVIEW holds the drawable resource
                // id of the preview.
                d = mContext.getResources().getDrawable(((int[]) item)[EditModePagedView.KK_PREVIEW]);
            }
        } catch (RuntimeException e) {
            d = null;
        }
        if (d == null) d = mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
        int maxW = Math.max(1, mPreviewWidth);
        int maxH = Math.max(1, mPreviewHeight);
        // Drawables without an intrinsic size report -1, so they take the whole box.
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : maxW;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : maxH;
        // The scale is capped at 1, so a small drawable is never enlarged. For example, 400x200 in
        // a 200x200 box gives scale 0.5 and a 200x100 bitmap.
        float scale = Math.min(1f, Math.min((float) maxW / w, (float) maxH / h));
        w = Math.max(1, (int) (w * scale));
        h = Math.max(1, (int) (h * scale));
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return b;
    }
}
