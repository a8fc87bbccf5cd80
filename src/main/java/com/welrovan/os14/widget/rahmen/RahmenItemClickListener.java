/*
 * Handles a pick in the frame grid. It reads the frame type from the tapped cell's tag and saves a
 * new record with that type for the widget. It then broadcasts the select action with the widget
 * id and drop flag, and closes the grid screen. Setting photoSelected first stops
 * SelectRahmenActivity.onDestroy from reopening the widgets view.
 */
package com.welrovan.os14.widget.rahmen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.os14.widget.rahmen.util.RahmenRecord;
import com.welrovan.os14.widget.rahmen.util.RahmenStore;

final class RahmenItemClickListener implements AdapterView.OnItemClickListener {
	final SelectRahmenActivity context;

	RahmenItemClickListener(SelectRahmenActivity activity) {
		this.context = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
		this.context.photoSelected = true;
		String frameType = ((SelectRahmenActivity.RahmenItem) arg1.getTag()).getFrameType();
		// The widget id falls back to 0 and the drop flag to false when the extras are missing.
		int widgetId = this.context.getIntent().getIntExtra(PhotoWidgetView.widgetIdExtra, 0);
		boolean dropWidget = this.context.getIntent().getBooleanExtra(PhotoWidgetView.dropWidgetExtra, false);
		SelectRahmenActivity selectRahmenActivity = this.context;
		RahmenStore rahmenStore = new RahmenStore(selectRahmenActivity);
		// The record is built from nothing but the id and frame type, so the saved record holds no
		// photos from any earlier one.
		RahmenRecord rahmenRecord = new RahmenRecord();
		rahmenRecord.setWidgetId(widgetId);
		rahmenRecord.setFrameType(frameType);
		rahmenStore.saveRecord(rahmenRecord);
		Intent i = new Intent(PhotoWidgetView.selectAction);
		i.putExtra(PhotoWidgetView.widgetIdExtra, widgetId);
		i.putExtra(PhotoWidgetView.dropWidgetExtra, dropWidget);
		this.context.sendBroadcast(i);
		this.context.finish();
	}
}
