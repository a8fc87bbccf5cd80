/*
 * Lays out one page as a grid. onMeasure divides the space inside the padding into equal cells and
 * passes their size to the container, and onLayout places the container at the padding. mOccupied
 * records which cells a child covers. Adding, removing, resizing the grid and revertState keep it
 * in step with the children's LayoutParams, and findCellForSpan, isOccupied and isAreaFree answer
 * placement questions from it alone. mBackgroundAlpha controls the rounded translucent backdrop
 * drawn in onDraw.
 */
package com.welrovan.os14.launcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the workspace (or the dock, or a folder page): a grid of countX by countY cells
 * holding icons and widgets in a ShortcutAndWidgetContainer, with a background shown in overview.
 */
public class CellLayout extends ViewGroup {
    int mCountX, mCountY;
    /**
     * Cell size in pixels. It is set only in onMeasure, so it is 0 before the first measure.
     */
    int mCellWidth, mCellHeight;
    /**
     * Indexed [x][y]; true means some child covers that cell.
     */
    boolean[][] mOccupied;
    final ShortcutAndWidgetContainer mShortcutsAndWidgets;
    float mBackgroundAlpha;
    final GradientDrawable mBackground = new GradientDrawable();
    /**
     * Set by callers and cleared by revertState.
     */
    boolean mItemPlacementDirty;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw unless this is set, and the backdrop would never show.
        setWillNotDraw(false);
        // Lets children draw beyond the page bounds.
        setClipChildren(false);
        mBackground.setColor(0x33FFFFFF);
        mBackground.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        addView(mShortcutsAndWidgets);
        setGridSize(4, 5);
    }

    public void setGridSize(int x, int y) {
        boolean[][] old = mOccupied;
        mCountX = x;
        mCountY = y;
        // The grid is rebuilt, then existing children are marked again. A child now partly outside
        // a smaller grid marks only the cells that remain, because markCells clips to the counts.
        mOccupied = new boolean[x][y];
        if (old != null) for (int i = 0; i < getShortcutsAndWidgets().getChildCount(); i++) {
            markCells(getShortcutsAndWidgets().getChildAt(i), true);
        }
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public int getCellWidth() {
        return mCellWidth;
    }

    public int getCellHeight() {
        return mCellHeight;
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    public void setBackgroundAlpha(float alpha) {
        // Invalidates only on a real change.
        if (mBackgroundAlpha != alpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }

    public float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    /** Adds child on the cells its params name; false when they lie outside the grid. */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams lp, boolean markCells) {
        // Example: on a 4-wide grid, cellX 2 with span 3 ends at 5, which is past 4, so the child
        // is refused. Overlap with other children is not checked, so callers must find free cells
        // first.
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.cellHSpan > mCountX || lp.cellY + lp.cellVSpan > mCountY) return false;
        child.setId(childId);
        mShortcutsAndWidgets.addView(child, index, lp);
        // With markCells false the child is added without reserving its cells.
        if (markCells) markCells(child, true);
        return true;
    }

    @Override
    public void removeView(View view) {
        // Only views inside the container free their cells; other children, such as the container
        // itself, go to ViewGroup.
        if (view.getParent() == mShortcutsAndWidgets) {
            markCells(view, false);
            mShortcutsAndWidgets.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    public void removeAllItems() {
        mShortcutsAndWidgets.removeAllViews();
        // A fresh array clears all marks at once.
        mOccupied = new boolean[mCountX][mCountY];
    }

    public void markCellsAsOccupiedForView(View view) {
        markCells(view, true);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        markCells(view, false);
    }

    void markCells(View view, boolean value) {
        // Views without CellLayout params are ignored.
        if (view == null || !(view.getLayoutParams() instanceof LayoutParams)) return;
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // The loops stop at the grid edge and skip negative cells, so an out-of-range span marks
        // only existing cells instead of throwing.
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < mCountX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && y < mCountY; y++) {
                if (x >= 0 && y >= 0) mOccupied[x][y] = value;
            }
        }
    }

    public boolean isOccupied(int x, int y) {
        // Cells outside the grid count as occupied, so isAreaFree rejects areas that run off the
        // edge.
        return x < 0 || y < 0 || x >= mCountX || y >= mCountY || mOccupied[x][y];
    }

    public View getChildAt(int x, int y) {
        return mShortcutsAndWidgets.getChildAt(x, y);
    }

    /** Finds the first free area of spanX by spanY cells in reading order; false when there is none. */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // Rows are outer and columns inner. Example: on a 4x5 grid with only (0,0) taken, a 2x1
        // span returns (1,0).
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isAreaFree(x, y, spanX, spanY)) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        // Also reached when the span is larger than the grid, since the loops then never run.
        return false;
    }

    boolean isAreaFree(int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (isOccupied(x, y)) return false;
            }
        }
        return true;
    }

    /** The cell under point (x, y) of this view, kept inside the grid. */
    public void pointToCellExact(int x, int y, int[] result) {
        // The floor of 1 avoids division by zero before the first measure.
        int cw = Math.max(1, mCellWidth), ch = Math.max(1, mCellHeight);
        // Example: no padding and 100-pixel cells. x 250 gives column 2. x -30 gives -30/100 = 0,
        // since Java truncates toward zero. x 900 on 4 columns clamps to 3.
        result[0] = Math.max(0, Math.min(mCountX - 1, (x - getPaddingLeft()) / cw));
        result[1] = Math.max(0, Math.min(mCountY - 1, (y - getPaddingTop()) / ch));
    }

    public int[] estimateItemSize(int spanX, int spanY) {
        // Plain span times cell size; both are 0 before the first measure.
        return new int[]{spanX * mCellWidth, spanY * mCellHeight};
    }

    public void setItemPlacementDirty(boolean dirty) {
        mItemPlacementDirty = dirty;
    }

    /** Puts every child back on the cells its ItemInfo holds and rebuilds the occupied grid. */
    public void revertState() {
        mOccupied = new boolean[mCountX][mCountY];
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            View child = mShortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Children without an ItemInfo tag keep their current cell.
            if (child.getTag() instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) child.getTag();
                lp.cellX = info.cellX;
                lp.cellY = info.cellY;
            }
            // Marking after the cells are restored makes the grid match the stored positions.
            markCells(child, true);
        }
        mItemPlacementDirty = false;
        requestLayout();
    }

    /** Pulses a ring over the first item to point the user at it, then removes the ring. */
    public void addRingViewToCellLayoutAndAnimation() {
        // The first child in add order; with none, no ring is shown.
        View first = mShortcutsAndWidgets.getChildAt(0);
        if (first == null) return;
        LayoutParams src = (LayoutParams) first.getLayoutParams();
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke((int) (3 * getResources().getDisplayMetrics().density), Color.WHITE);
        final View ringView = new View(getContext());
        ringView.setBackground(ring);
        // The ring takes the first item's cell with a 1x1 span whatever that item spans. It is
        // added straight to the container, so it marks no cells.
        mShortcutsAndWidgets.addView(ringView, new LayoutParams(src.cellX, src.cellY, 1, 1));
        // Fades out, in and out again over 1500 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(ringView, "alpha", 1f, 0f, 1f, 0f);
        anim.setDuration(1500);
        anim.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                // A cancelled animator also ends, so the ring is removed either way.
                mShortcutsAndWidgets.removeView(ringView);
            }
        });
        anim.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        // Example: width 1082, no padding and 4 columns give 270-pixel cells, and the 2 pixels of
        // remainder stay unused.
        mCellWidth = (w - getPaddingLeft() - getPaddingRight()) / Math.max(1, mCountX);
        mCellHeight = (h - getPaddingTop() - getPaddingBottom()) / Math.max(1, mCountY);
        // Cell sizes go to the container before it measures its children.
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight);
        // The container gets exactly the grid's size, which can be smaller than the padded area by
        // the division remainder.
        mShortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(mCellWidth * mCountX, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mCellHeight * mCountY, MeasureSpec.EXACTLY));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Placed at the top-left padding, so any remainder lies at the right and bottom.
        mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + mShortcutsAndWidgets.getMeasuredWidth(), getPaddingTop() + mShortcutsAndWidgets.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundAlpha > 0) {
            mBackground.setBounds(0, 0, getWidth(), getHeight());
            // Example: alpha 0.5 gives 127.
            mBackground.setAlpha((int) (mBackgroundAlpha * 255));
            mBackground.draw(canvas);
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false shows a child's pressed state at once instead of delaying it.
        return false;
    }

    /** Where a child sits: its first cell and how many cells it spans. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX, cellY;
        public int cellHSpan = 1, cellVSpan = 1;
        int x, y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
