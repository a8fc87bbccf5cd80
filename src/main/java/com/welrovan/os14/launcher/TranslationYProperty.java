/*
 * Animation property that moves a view vertically by setting its translationY; it is built with no
 * value type and no name.
 */
package com.welrovan.os14.launcher;

import android.util.Property;
import android.view.View;

final class TranslationYProperty extends Property<View, Float> {
	
	TranslationYProperty() {
		super((Class)null, (String)null);
	}
	
	@Override
	public final void set(final View view, final Float n) {
		view.setTranslationY((float)n);
	}
	
	@Override
	public final Float get(final View view) {
		return null;
	}
}
