package com.welrovan.os14.widget.freestyle.util;

import android.content.ComponentName;

/**
 * One app placed in a slot of a free-style widget. WidgetPrefs stores it by its component.
 */
public final class FreeStyleAppInfo {

	public final ComponentName componentName;

	public FreeStyleAppInfo(ComponentName componentName) {
		this.componentName = componentName;
	}
}
