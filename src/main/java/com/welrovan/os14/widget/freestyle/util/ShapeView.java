package com.welrovan.os14.widget.freestyle.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Lays the app slots of a free-style widget out along its style's outline (ring or heart). The
 * outline spans scale times the smaller side of the view.
 */
public class ShapeView extends FrameLayout {

	ShapeStyle style;
	float scale = 1f;
	private final FreeStyleController controller = new FreeStyleController(this);

	public ShapeView(Context context) {
		super(context);
	}

	public ShapeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 0.30 to 1.00; the slots are rebuilt at the new size after the current pass. */
	public void setScale(float scale) {
		this.scale = scale;
		controller.post();
	}

	public void setStyle(ShapeStyle style) {
		this.style = style;
		refreshShapes();
	}

	public void refreshShapes() {
		controller.rebuild();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Slot sizes follow the view's size; views cannot be replaced during this layout pass.
		controller.post();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int w = right - left, h = bottom - top, count = getChildCount();
		for (int i = 0; i < count; i++) {
			View slot = getChildAt(i);
			int sw = slot.getMeasuredWidth(), sh = slot.getMeasuredHeight();
			float radius = (Math.min(w, h) * scale - Math.max(sw, sh)) / 2f;
			PointF p = style.position(i, count);
			int x = (int) (w / 2f + p.x * radius) - sw / 2;
			int y = (int) (h / 2f + p.y * radius) - sh / 2;
			slot.layout(x, y, x + sw, y + sh);
		}
	}

	/**
	 * A widget style: its slot count range, its outline and the apps in its slots.
	 */
	public abstract static class ShapeStyle {
		/** The saved type: 101 ring, 102 heart. */
		public abstract int getStyleType();

		public abstract int getAppCount();

		public abstract void setAppCount(int count);

		public abstract int getMinAppCount();

		public abstract int getMaxAppCount();

		/** Bar steps between the minimum and the maximum count. */
		public abstract int getStepCount();

		public abstract void setWidgetId(int widgetId);

		public abstract void setShowAppName(boolean show);

		public abstract void setAppList(List<FreeStyleAppInfo> apps);

		/** Prepares the style for the home screen, where a filled slot launches its app. */
		public abstract void init();

		/** Centre of slot index on the outline, in -1..1 of the outline's radius. */
		abstract PointF position(int index, int count);

		/** Shows slot index's app (or an empty slot) with an icon of iconSize px. */
		abstract void bindSlot(TextView slot, int index, int iconSize);
	}
}
