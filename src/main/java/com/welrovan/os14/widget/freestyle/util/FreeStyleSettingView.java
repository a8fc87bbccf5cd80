package com.welrovan.os14.widget.freestyle.util;

import android.content.Context;
import android.graphics.PointF;

/**
 * The heart style (type 102): 8 to 16 apps on a heart outline.
 */
public final class FreeStyleSettingView extends FreeStyleWidget {

	public FreeStyleSettingView(Context context) {
		super(context);
	}

	@Override
	public int getStyleType() {
		return 102;
	}

	@Override
	public int getMinAppCount() {
		return 8;
	}

	@Override
	public int getMaxAppCount() {
		return 16;
	}

	@Override
	public int getStepCount() {
		return 4;
	}

	@Override
	PointF position(int index, int count) {
		// The classic heart curve, starting at the dip on top; y is shifted and scaled into -1..1.
		double t = 2 * Math.PI * index / count;
		double s = Math.sin(t);
		double y = 13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t);
		return new PointF((float) (s * s * s), (float) ((-y - 2.5) / 14.5));
	}
}
