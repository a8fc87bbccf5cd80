/*
 * Starts loading the widget previews of one panel page once a size for them is known. It takes the
 * size from the first widget already on the page, or else from the cell size it was given, and
 * passes that size to the shared preview loader. With immediate set, the previews are loaded and
 * applied within run. While the panel is in transition, the runnable itself is queued for a later
 * run. Otherwise a preview task is prepared.
 */
package com.welrovan.os14.launcher;

import java.util.ArrayList;

final class WidgetPreviewPrepareRunnable
    implements Runnable
{

    final EditModePagedView pagedView;
    final int cellWidth;
    final int cellHeight;
    final PagedViewGridLayout layout;
    final boolean immediate;
    final int page;
    final ArrayList items;

    WidgetPreviewPrepareRunnable(EditModePagedView editmodepagedview, int i, int j, PagedViewGridLayout pagedviewgridlayout, boolean flag, int k, ArrayList arraylist)
    {
        pagedView = editmodepagedview;
        cellWidth = i;
        cellHeight = j;
        layout = pagedviewgridlayout;
        immediate = flag;
        page = k;
        items = arraylist;
    }

    @Override
    public final void run()
    {
        int i = cellWidth;
        int j = cellHeight;
        // Prefer the preview size of an already laid out widget on this page
        if (layout.getChildCount() > 0)
        {
            PagedViewWidget pagedviewwidget = (PagedViewWidget)layout.getChildAt(0);
            // The first child's preview size stands for the whole page.
            int ai[] = pagedviewwidget.getPreviewSize();
            i = ai[0];
            j = ai[1];
        }
        // A size of 0 here makes the loader use the spacing layout's cell instead.
        pagedView.mWidgetPreviewLoader.setPreviewSize(i, j, pagedView.mWidgetSpacingLayout);
        if (immediate)
        {
            AsyncTaskPageData asynctaskpagedata = new AsyncTaskPageData(page, items, i, j, null, null, pagedView.mWidgetPreviewLoader);
            pagedView.loadWidgetPreviews(null, asynctaskpagedata);
            pagedView.applyWidgetPreviews(asynctaskpagedata);
        } else
        if (pagedView.mInTransition)
        {
            // The queued runnable keeps its page and items in its final fields, so a later run
            // repeats the same work.
            pagedView.mDeferredPrepareLoadWidgetPreviewsTasks.add(this);
        } else
        {
            pagedView.prepareLoadWidgetPreviewsTask(page, items, i, j);
        }
        // The page's layout listener is cleared at the end of every branch, so a later layout of
        // the page does not fire it again.
        layout.setOnLayoutListener(null);
    }
}
