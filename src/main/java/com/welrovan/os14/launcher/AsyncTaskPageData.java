package com.welrovan.os14.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** The items of one panel page and the previews loaded for them. */
final class AsyncTaskPageData {
    final int page;
    final ArrayList<Object> items;
    final ArrayList<Bitmap> generatedImages = new ArrayList<Bitmap>();
    final AsyncTaskCallback doInBackgroundCallback;
    final AsyncTaskCallback postExecuteCallback;
    final WidgetPreviewLoader widgetPreviewLoader;

    @SuppressWarnings("unchecked")
    AsyncTaskPageData(int page, ArrayList items, int w, int h, AsyncTaskCallback bg,
            AsyncTaskCallback post, WidgetPreviewLoader loader) {
        this.page = page;
        this.items = items;
        doInBackgroundCallback = bg;
        postExecuteCallback = post;
        widgetPreviewLoader = loader;
    }

    /** Drops the loaded previews; a cancelled load also recycles them, as no view shows them. */
    void cleanup(boolean cancelled) {
        if (cancelled) {
            for (Bitmap b : generatedImages) {
                if (b != null) b.recycle();
            }
        }
        generatedImages.clear();
    }
}
