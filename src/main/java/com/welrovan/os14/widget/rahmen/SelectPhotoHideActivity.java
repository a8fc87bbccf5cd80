package com.welrovan.os14.widget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Has no screen of its own: asks Android for an image, then hands its Uri and the widget id to
 * CropPhotoActivity.
 */
public class SelectPhotoHideActivity extends Activity {
	private int widgetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		widgetId = getIntent().getIntExtra(PhotoWidgetView.widgetIdExtra, 0);
		// After a restart the picker is already open.
		if (savedInstanceState != null)
			return;
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			startActivityForResult(pick, PhotoWidgetView.requestCode);
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PhotoWidgetView.requestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Intent crop = new Intent(this, CropPhotoActivity.class);
			crop.setData(data.getData());
			crop.putExtra(PhotoWidgetView.widgetIdExtra, widgetId);
			crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(crop);
		}
		finish();
	}
}
