package com.welrovan.os14.widget.rahmen.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One photo-frame widget: its frame type ("Love" or "Frame") and its photo file names.
 */
public final class RahmenRecord {
	private int widgetId;
	private String frameType;
	private List photos = new ArrayList();

	public int getWidgetId() {
		return widgetId;
	}

	public void setWidgetId(int widgetId) {
		this.widgetId = widgetId;
	}

	public String getFrameType() {
		return frameType;
	}

	public void setFrameType(String frameType) {
		this.frameType = frameType;
	}

	/** Never null; file names in the app's files dir. */
	public List getPhotos() {
		return photos;
	}

	public void setPhotos(List photos) {
		this.photos = photos == null ? new ArrayList() : photos;
	}
}
