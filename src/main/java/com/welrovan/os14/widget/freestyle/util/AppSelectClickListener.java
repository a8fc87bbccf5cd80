/*
 * Handles taps on a FreeStyleWidget's views, choosing what to do by the widget's current mode. In
 * mode 0 every tap opens the app selection screen with the setting-change action. In mode 1 a tap
 * launches the app whose component is stored in the view's tag, or opens the selection screen with
 * the widget-change action if the tag is empty. The clicked view's id is passed to the selection
 * screen along with the widget id, item list and request code.
 */
package com.welrovan.os14.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.welrovan.os14.launcher.AppsSelectActivity;

import java.util.ArrayList;

final class AppSelectClickListener implements View.OnClickListener {
	final FreeStyleWidget context;

	AppSelectClickListener(FreeStyleWidget ch) {
		this.context = ch;
	}

	public final void onClick(View view) {
		int i = view.getId();
		// Any mode other than 0 or 1 matches no case, so the tap does nothing.
		switch (this.context.mode) {
		case 0:
			AppsSelectActivity.startAppsSelectActivityByFreeStyleWidget(
					this.context.context,
					this.context.widgetId,
					i,
					"com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE",
					(ArrayList) this.context.items,
					this.context.requestCode);
			return;
		case 1:
			// A null tag means no app is assigned to this view, which sends the tap to the else
			// branch.
			ComponentName componentName = (ComponentName) view.getTag();
			if (componentName != null) {
				Intent intent = new Intent();
				// NEW_TASK lets startActivity work even when the widget's context is not an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.intent.action.MAIN");
				intent.setComponent(componentName);
				// Any failure to start the app, such as ActivityNotFoundException, is caught and
				// ignored, so the tap has no effect.
				try {
					this.context.context.startActivity(intent);
				} catch (Exception e) {
				}
			} else {
				AppsSelectActivity.startAppsSelectActivityByFreeStyleWidget(this.context.context, this.context.widgetId, i,
						"com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE",
						(ArrayList) this.context.items,
						this.context.requestCode);
			}
		}
	}
}
