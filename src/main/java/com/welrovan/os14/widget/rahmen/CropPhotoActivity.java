/*
 * Lets the user place a photo in a frame before it is cropped. onCreate loads the record for the
 * widget id in the intent and picks the front and mask drawables for its frame type. It shows the
 * front over the panel and hands the photo URI to the panel. CropClickListener reads these package
 * fields when a button is pressed. If no record exists, the screen closes before anything is set
 * up.
 */
package com.welrovan.os14.widget.rahmen;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.widget.rahmen.util.MySurfaceView;
import com.welrovan.os14.widget.rahmen.util.RahmenRecord;
import com.welrovan.os14.widget.rahmen.util.RahmenStore;
import com.umeng.analytics.MobclickAgent;

public class CropPhotoActivity extends Activity {
	int frameFrontRes;
	int frameMaskRes;
	private Uri photoUri;
	private int widgetId;
	MySurfaceView panel;
	RahmenStore store;
	RahmenRecord record;
	private View.OnClickListener clickListener = new CropClickListener(this);

	/**
	 * Returns {front, mask} drawable ids. An unknown frame type leaves both as 0, and a null type
	 * throws NullPointerException.
	 */
	public static int[] resourcesFor(String frameType) {
		int[] res = new int[2];
		if (frameType.equals("Love")) {
			res[0] = R.drawable.photo_frame_heart_front;
			res[1] = R.drawable.photo_frame_heart_mask;
		} else if (frameType.equals("Frame")) {
			res[0] = R.drawable.photo_frame_rectangle_front;
			res[1] = R.drawable.photo_frame_rectangle_mask;
		}
		return res;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rahmen_crop_photo);
		this.photoUri = getIntent().getData();
		// A missing extra falls back to widget id 0.
		this.widgetId = getIntent().getIntExtra(PhotoWidgetView.widgetIdExtra, 0);
		this.store = new RahmenStore(this);
		this.record = this.store.getRecord(this.widgetId);
		// Finishing here leaves the panel and resource fields unset, so nothing after this line
		// may run.
		if (this.record == null) {
			finish();
			return;
		}
		int[] resources = resourcesFor(this.record.getFrameType());
		this.frameFrontRes = resources[0];
		this.frameMaskRes = resources[1];
		this.panel = ((MySurfaceView) findViewById(R.id.rahmen_panel));
		ImageView rahmen = (ImageView) findViewById(R.id.rahmen);
		rahmen.setImageResource(this.frameFrontRes);
		((Button) findViewById(R.id.action)).setOnClickListener(this.clickListener);
		((Button) findViewById(R.id.cancel)).setOnClickListener(this.clickListener);
		this.panel.init();
		this.panel.setPhotoUri(this.photoUri);
	}

	protected void onPause() {
		super.onPause();
		// Reports to the analytics agent when the screen stops being visible; onResume reports the
		// start.
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
