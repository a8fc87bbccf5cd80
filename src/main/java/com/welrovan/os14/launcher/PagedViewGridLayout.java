/*
 * Splits the measured size, less padding, into mCellCountX by mCellCountY equal cells, measures
 * every child to exactly one cell, and places child i at column i % mCellCountX, row i /
 * mCellCountX. onLayout reads the cell sizes that onMeasure stores, so a measure pass must come
 * first.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** One page of the widget panel: its children fill a grid of equal cells, row by row. */
public class PagedViewGridLayout extends ViewGroup {
    final int mCellCountX;
    final int mCellCountY;
    int mCellWidth;
    int mCellHeight;
    private Runnable mOnLayoutListener;

    public PagedViewGridLayout(Context context, int cellCountX, int cellCountY) {
        super(context);
        mCellCountX = cellCountX;
        mCellCountY = cellCountY;
    }

    /** Runs once the page has been laid out (the panel loads the page's previews then). */
    void setOnLayoutListener(Runnable r) {
        mOnLayoutListener = r;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division drops the remainder: 1000 px wide with 40 px padding and 4 columns
        // gives 240 px cells. Both counts must be above zero.
        mCellWidth = Math.max(0, (w - getPaddingLeft() - getPaddingRight()) / mCellCountX);
        mCellHeight = Math.max(0, (h - getPaddingTop() - getPaddingBottom()) / mCellCountY);
        int cw = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cw, ch);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With 4 columns, child 5 lands at column 1, row 1. Children past mCellCountX *
            // mCellCountY are placed below the last row.
            int x = getPaddingLeft() + (i % mCellCountX) * mCellWidth;
            int y = getPaddingTop() + (i / mCellCountX) * mCellHeight;
            child.layout(x, y, x + mCellWidth, y + mCellHeight);
        }
        // The listener is never cleared, so it runs after every layout pass, not just the first.
        if (mOnLayoutListener != null) {
            mOnLayoutListener.run();
        }
    }
}
