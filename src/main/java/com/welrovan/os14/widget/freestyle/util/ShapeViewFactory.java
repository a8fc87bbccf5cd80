/*
 * Builds a shape style view for a style code: 0 gives a FreeStyleWidget, 1 gives a
 * FreeStyleSettingView, and any other code gives null.
 */
package com.welrovan.os14.widget.freestyle.util;

import android.content.Context;

public final class ShapeViewFactory {
	public static ShapeView.ShapeStyle create(Context context, int style) {
		switch (style) {
		case 0:
			return new FreeStyleWidget(context);
		case 1:
			return new FreeStyleSettingView(context);
		default:
			return null;
		}
	}
}
