package com.welrovan.os14.widget.freestyle.util;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds the slot views of a ShapeView from its style. A rebuild asked for during layout is
 * posted and runs through CallbackRunnable.
 */
final class FreeStyleController {

	final ShapeView view;
	private final Runnable callback = new CallbackRunnable(this);

	FreeStyleController(ShapeView view) {
		this.view = view;
	}

	void post() {
		view.removeCallbacks(callback);
		view.post(callback);
	}

	void rebuild() {
		view.removeAllViews();
		ShapeView.ShapeStyle style = view.style;
		if (style == null)
			return;
		int count = style.getAppCount();
		// Slots share the outline: about 2.4 slot widths per outline diameter.
		float outline = Math.min(view.getWidth(), view.getHeight()) * view.scale;
		int size = (int) (outline * Math.min(0.22f, 2.4f / Math.max(count, 1)));
		for (int i = 0; i < count; i++) {
			TextView slot = new TextView(view.getContext());
			slot.setGravity(Gravity.CENTER_HORIZONTAL);
			slot.setSingleLine();
			slot.setTextColor(Color.WHITE);
			slot.setShadowLayer(2f, 0f, 1f, Color.BLACK);
			slot.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size / 6f, 1f));
			style.bindSlot(slot, i, size * 3 / 4);
			view.addView(slot, new FrameLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
}
