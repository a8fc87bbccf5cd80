// Stands in for the battery library's ColorDividerDecoration: a one-pixel line of the colour under each row
// but the last.
package com.battery.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public ColorDividerDecoration(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            float y = parent.getChildAt(i).getBottom();
            c.drawRect(left, y, right, y + 1, paint);
        }
    }
}
