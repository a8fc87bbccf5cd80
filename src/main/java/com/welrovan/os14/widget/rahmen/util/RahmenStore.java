package com.welrovan.os14.widget.rahmen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps the photo-frame records by widget id in SharedPreferences.
 */
public final class RahmenStore {
	private final SharedPreferences prefs;

	public RahmenStore(Context context) {
		prefs = context.getSharedPreferences("rahmen_records", Context.MODE_PRIVATE);
	}

	/** Null when the widget has no record. */
	public RahmenRecord getRecord(int widgetId) {
		String frameType = prefs.getString("frame_" + widgetId, null);
		if (frameType == null)
			return null;
		RahmenRecord record = new RahmenRecord();
		record.setWidgetId(widgetId);
		record.setFrameType(frameType);
		String photos = prefs.getString("photos_" + widgetId, "");
		if (photos.length() > 0)
			record.setPhotos(new ArrayList(Arrays.asList(photos.split("\n"))));
		return record;
	}

	/** Inserts or replaces the record of its widget id. */
	public void saveRecord(RahmenRecord record) {
		prefs.edit()
				.putString("frame_" + record.getWidgetId(), record.getFrameType() == null ? "" : record.getFrameType())
				.putString("photos_" + record.getWidgetId(), TextUtils.join("\n", record.getPhotos()))
				.commit();
	}
}
