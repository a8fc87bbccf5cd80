package com.welrovan.os14.launcher.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A layer over the launcher showing a blurred, dimmed copy of a view (the workspace behind an open
 * folder). The blur is a small snapshot scaled back up with filtering.
 */
public class LauncherRootBlurView extends View {
    static final int SCALE = 8;
    static final int DIM = 0x66000000;
    public WeakReference<View> mDragViewWeak;

    public LauncherRootBlurView(Context context) {
        super(context);
        setClickable(true);
    }

    /** Takes the snapshot of source; with no size yet only the dim colour shows. */
    public void blur(View source) {
        mDragViewWeak = new WeakReference<View>(source);
        int w = source.getWidth() / SCALE, h = source.getHeight() / SCALE;
        if (w <= 0 || h <= 0) {
            setBackgroundColor(DIM);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SCALE, 1f / SCALE);
        source.draw(canvas);
        canvas.drawColor(DIM);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setFilterBitmap(true);
        setBackground(drawable);
    }
}
