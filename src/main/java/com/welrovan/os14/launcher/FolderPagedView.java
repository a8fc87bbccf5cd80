/*
 * Lays folder icons out across CellLayout pages of mCountX by mCountY cells. arrangeChildren
 * empties every page, grows or trims the page count and places each view by rank, optionally
 * leaving one rank empty; realTimeReorder gathers the views from all pages in order and
 * re-arranges them around the new gap, and findNearestRank turns a point on the current page into
 * a rank.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/** The folder's icons in pages of countX by countY cells, side by side, swiped or snapped. */
public class FolderPagedView extends SmoothPagedView {
    int mCountX = 3, mCountY = 3;

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPageSize() {
        return mCountX * mCountY;
    }

    public CellLayout getPageAt(int page) {
        return (CellLayout) getChildAt(page);
    }

    public CellLayout getCurrentCellLayout() {
        return getPageAt(mCurrentPage);
    }

    public String getAccessibilityDescription() {
        return getContext().getString(R.string.folder_page_description, mCurrentPage + 1, Math.max(1, getChildCount()));
    }

    /** Lays the views out by rank, leaving rank gapRank (or none, -1) empty. */
    public void arrangeChildren(List<View> views, int gapRank) {
        int size = getPageSize();
        // Rounds up with at least one page: ten views plus a gap in pages of nine need (10 + 1 +
        // 8) / 9 = 2.
        int pages = Math.max(1, (views.size() + (gapRank >= 0 ? 1 : 0) + size - 1) / size);
        for (int i = 0; i < getChildCount(); i++) {
            getPageAt(i).removeAllItems();
        }
        while (getChildCount() > pages) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < pages) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(mCountX, mCountY);
            addView(page);
        }
        for (int i = 0; i < views.size(); i++) {
            // Views at or past the gap move up one rank; with gap 2, view 2 takes rank 3.
            int rank = gapRank >= 0 && i >= gapRank ? i + 1 : i;
            int inPage = rank % size;
            Folder.addToCell(getPageAt(rank / size), views.get(i), inPage % mCountX, inPage / mCountX);
        }
        // Keeps the current page valid after pages were removed.
        if (mCurrentPage >= pages) {
            setCurrentPage(pages - 1);
        }
    }

    /** Moves the empty cell from emptyRank to targetRank; the icons between shift by one. */
    public void realTimeReorder(int emptyRank, int targetRank) {
        if (emptyRank != targetRank) {
            List<View> views = new java.util.ArrayList<View>();
            for (int p = 0; p < getChildCount(); p++) {
                ShortcutAndWidgetContainer c = getPageAt(p).getShortcutsAndWidgets();
                for (int i = 0; i < c.getChildCount(); i++) views.add(c.getChildAt(i));
            }
            arrangeChildren(views, targetRank);
        }
    }

    /** The rank of the cell under (x, y) of this view, on the current page. */
    public int findNearestRank(int x, int y, int itemCount) {
        CellLayout page = getCurrentCellLayout();
        int[] cell = new int[2];
        page.pointToCellExact(x, y, cell);
        // Page 1, column 2, row 1 of a 3 by 3 grid gives 9 + 3 + 2 = 14; the cap at itemCount puts
        // points past the last item just after it.
        int rank = mCurrentPage * getPageSize() + cell[1] * mCountX + cell[0];
        return Math.min(rank, itemCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Without an exact height the grid's shape sets it, so width 900 at 3 by 3 gives 900.
            h = w * mCountY / mCountX;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }
}
