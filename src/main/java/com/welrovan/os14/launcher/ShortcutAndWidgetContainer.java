/*
 * Lays out icon and widget views on a grid of equal cells. setCellDimensions stores the cell size.
 * onMeasure turns each child's cell position and span from CellLayout.LayoutParams into a pixel
 * rectangle and writes it back into those params. onLayout then places each child by that
 * rectangle, so measuring must come after setCellDimensions and before layout, which Android's
 * measure-then-layout order provides.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The child of a CellLayout that holds its icons and widgets and places each one on its cells.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {
    /**
     * These stay zero until setCellDimensions runs, and until then every child is measured at zero
     * size.
     */
    int mCellWidth, mCellHeight;

    public ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    void setCellDimensions(int cellWidth, int cellHeight) {
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
    }

    /** The child covering cell (x, y), or null. */
    public View getChildAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Spans are half-open: a child at cellX 2 with cellHSpan 2 covers x 2 and 3 but not 4.
            // When children overlap, the first in child order wins.
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) return child;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Example: cellX 2, cellHSpan 2 and cell width 100 give x 200 and width 200.
            lp.width = lp.cellHSpan * mCellWidth;
            lp.height = lp.cellVSpan * mCellHeight;
            lp.x = lp.cellX * mCellWidth;
            lp.y = lp.cellY * mCellHeight;
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        // The container takes the spec sizes as its own size, whatever the spec modes are.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
