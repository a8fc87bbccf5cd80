/*
 * Launcher widget that shows a framed photo for one widget id. It inflates its layout into itself
 * and loads the stored record. It then shows the saved photo, or the bare frame image when no
 * photo is stored. A tap opens the photo selection screen. While attached to a window, it listens
 * for the update broadcast and refreshes from the store through UpdateReceiver. The static strings
 * are the action and extra keys shared with the other screens.
 */
package com.welrovan.os14.widget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.widget.rahmen.util.RahmenImageFiles;
import com.welrovan.os14.widget.rahmen.util.RahmenRecord;
import com.welrovan.os14.widget.rahmen.util.RahmenStore;

public final class PhotoWidgetView extends LauncherKKWidgetHostView {
	/**
	 * This is the default id until the constructor assigns the real one.
	 */
	public static int invalidId = -1;
	int widgetId = invalidId;
	public static String updateAction = "com.welrovan.os14..rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT";
	public static String selectAction = "com.welrovan.os14..rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO";
	public static String widgetIdExtra = "widget_id";
	public static String dropWidgetExtra = "is_drop_widget";
	public static int requestCode = 1201;
	private View frameView;
	private BroadcastReceiver receiver = new UpdateReceiver(this);
	RahmenStore store;

	public PhotoWidgetView(Context context, int widgetId) {
		super(context);
		this.widgetId = widgetId;
		frameView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rahmen_photo_widget, this);
		frameView.findViewById(R.id.frame_view).setOnClickListener(new WidgetClickListener(this));
		this.store = new RahmenStore(context);
		// Without a stored record, the layout's own content stays visible until an update
		// broadcast finds a record.
		RahmenRecord record = this.store.getRecord(this.widgetId);
		if (record != null) {
			refresh(record);
		}
	}

	public static void launchSelect(Context context, int widgetId) {
		Intent i = new Intent(context, SelectPhotoHideActivity.class);
		i.putExtra(widgetIdExtra, widgetId);
		context.startActivity(i);
	}

	protected final void refresh(RahmenRecord record) {
		String photoPath = null;
		// An empty photo list throws IndexOutOfBoundsException, which is caught so photoPath stays
		// null and the frame is shown instead.
		try {
			photoPath = (String) record.getPhotos().get(0);
		} catch (IndexOutOfBoundsException e) {
		}
		ImageView rahmenImage = (ImageView) this.frameView.findViewById(R.id.rahmen);
		// A null path and an empty path both count as having no photo.
		if ((photoPath == null) || (photoPath.equals(""))) {
			int[] arrayOfInt = CropPhotoActivity.resourcesFor(record.getFrameType());
			rahmenImage.setImageResource(arrayOfInt[0]);
		} else {
			Bitmap photo = RahmenImageFiles.loadBitmap(getContext(), photoPath);
			rahmenImage.setImageBitmap(photo);
		}
	}

	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on every attach, as detach unregisters it (a widget moved to another cell is re-attached).
		getContext().registerReceiver(this.receiver, new IntentFilter(updateAction));
	}

	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering a receiver that is not registered throws IllegalArgumentException; it is
		// ignored here so detaching goes on.
		try {
			getContext().unregisterReceiver(this.receiver);
		} catch (Exception e) {
		}
	}
}
