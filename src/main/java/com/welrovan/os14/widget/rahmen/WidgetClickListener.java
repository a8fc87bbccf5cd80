/*
 * Opens the photo selection screen for the widget's id when its frame view is tapped.
 */
package com.welrovan.os14.widget.rahmen;

import android.view.View;

final class WidgetClickListener implements View.OnClickListener {
	final PhotoWidgetView context;

	WidgetClickListener(PhotoWidgetView widget) {
		this.context = widget;
	}

	public final void onClick(View v) {
		PhotoWidgetView.launchSelect(this.context.getContext(), this.context.widgetId);
	}
}
