/*
 * Animation property that moves a view horizontally by setting its translationX; it is built with
 * no value type and no name.
 */
package com.welrovan.os14.launcher;

import android.util.Property;
import android.view.View;

final class TranslationXProperty extends Property<View, Float> {
	
	TranslationXProperty() {
		super((Class)null, (String)null);
	}
	
	@Override
	public final void set(final View view, final Float n) {
		view.setTranslationX((float)n);
	}
	
	@Override
	public final Float get(final View view) {
		return null;
	}
}
