/*
 * Refreshes one PhotoWidgetView when the update action arrives, by reloading its record from the
 * store. Every registered widget receives each broadcast and reloads only its own id.
 */
package com.welrovan.os14.widget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrovan.os14.widget.rahmen.util.RahmenRecord;

final class UpdateReceiver extends BroadcastReceiver {
	final PhotoWidgetView widget;

	UpdateReceiver(PhotoWidgetView widget) {
		this.widget = widget;
	}

	public final void onReceive(Context context, Intent intent) {
		// Null intents and other actions are ignored.
		if ((intent != null) && (TextUtils.equals(intent.getAction(), PhotoWidgetView.updateAction))) {
			RahmenRecord recored = this.widget.store.getRecord(this.widget.widgetId);
			if (recored != null)
				this.widget.refresh(recored);
		}
	}
}
