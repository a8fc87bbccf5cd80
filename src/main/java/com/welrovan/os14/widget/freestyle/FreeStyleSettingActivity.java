/*
 * Edits one free-style widget's settings with a live preview. onCreate loads the stored values
 * into a toggle, four seek bars and a ShapeView style. The listener and receiver classes then
 * write straight into this activity's package-private fields and redraw the preview. On OK,
 * saveSettings writes the values back to WidgetPrefs. startSetting opens it for an existing
 * widget; startForResult opens it from the style picker and reports RESULT_OK. All listeners read
 * styleData and shapeView, so they are attached only at the end of onCreate.
 */
package com.welrovan.os14.widget.freestyle;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.widget.freestyle.util.FreeStyleAppInfo;
import com.welrovan.os14.widget.freestyle.util.FreeStyleSettingView;
import com.welrovan.os14.widget.freestyle.util.ShapeView;
import com.welrovan.os14.widget.freestyle.util.ShapeViewFactory;
import com.welrovan.os14.widget.freestyle.util.WidgetPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FreeStyleSettingActivity extends Activity {

	boolean showAppName;
	int widgetId;
	boolean isForResult;
	ShapeView.ShapeStyle styleData;
	ArrayList<FreeStyleAppInfo> appList;
	float scale;

	private ToggleButton showNameToggle;
	private SeekBar countBar, sizeBar, columnBar, rowBar;
	private View widgetView;
	private int maxWidth, maxHeight;
	ShapeView shapeView;
	private CompoundButton.OnCheckedChangeListener checkListener = new SettingCheckListener(
			this);
	private SeekBar.OnSeekBarChangeListener seekListener = new SettingSeekBarListener(
			this);
	private View.OnClickListener clickListener = new SettingClickListener(this);
	private BroadcastReceiver settingReceiver = new SettingChangeReceiver(this);


	/**
	 * Not for a result, so OK makes SettingClickListener broadcast a widget-change for this id
	 * instead of setting a result.
	 */
	public static void startSetting(Context context, int widgetId) {

		Intent intent = new Intent(context, FreeStyleSettingActivity.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		intent.putExtra(WidgetPrefs.EXTRA_FOR_RESULT, false);
		context.startActivity(intent);
	}

	/**
	 * widgetStyle is a view id from the picker. Any id other than ring or heart adds no extras, so
	 * onCreate reads widget id -1 and returns early. The context must be an Activity because of
	 * the cast.
	 */
	public static void startForResult(Context context, int widgetId,
			int widgetStyle) {

		Intent intent = new Intent(context, FreeStyleSettingActivity.class);

		switch (widgetStyle) {
		case R.id.ring_style:
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			intent.putExtra("widget_style", 0);
			intent.putExtra(WidgetPrefs.EXTRA_FOR_RESULT, true);
			break;

		case R.id.heart_style:
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			intent.putExtra("widget_style", 1);
			intent.putExtra(WidgetPrefs.EXTRA_FOR_RESULT, true);
			break;
		}
		((Activity) context).startActivityForResult(intent, widgetId);
	}

	final void setWidth(int widthProgress) {

		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widgetView
				.getLayoutParams();

		// Dividing first gives a quarter of the preview width per column, for example maxWidth 702
		// and 3 columns gives 175 * 3 = 525 pixels.
		params.width = (maxWidth / 4) * widthProgress;
		widgetView.setLayoutParams(params);

		applyScale();

		widgetView.invalidate();
	}

	final void setHeight(int heightProgress) {

		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) widgetView
				.getLayoutParams();

		// A fifth of the preview height per row, for example maxHeight 1040 and 2 rows gives 208 *
		// 2 = 416 pixels.
		params.height = (maxHeight / 5) * heightProgress;
		widgetView.setLayoutParams(params);

		applyScale();

		widgetView.invalidate();
	}

	/**
	 * Applies the current scale to the preview, then sets its layout params again so the view lays
	 * out afresh with the new scale.
	 */
	final void applyScale() {

		final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) shapeView
				.getLayoutParams();
		shapeView.setScale(scale);
		shapeView.setLayoutParams(lp);
	}

	public final void saveSettings() {

		WidgetPrefs.saveStyleType(this, widgetId, styleData.getStyleType());
		WidgetPrefs.saveAppList(this, widgetId, appList, false);
		WidgetPrefs.saveAppCount(this, widgetId, styleData.getAppCount());
		// The size bar runs 0 to 70, so the saved size is a percentage from 30 to 100.
		WidgetPrefs.saveWidgetSize(this, widgetId, sizeBar.getProgress() + 30);
		WidgetPrefs.saveShowAppName(this, widgetId, showAppName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.freestyle_widget_setting);
		
		widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		
		// Returning here also skips registering the receiver, which is why onDestroy checks the
		// same condition.
		if (widgetId < 0)
			return;

		isForResult = getIntent().getBooleanExtra(WidgetPrefs.EXTRA_FOR_RESULT, false);

		final IntentFilter intentFilter = new IntentFilter("com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
		registerReceiver(settingReceiver, intentFilter);

		// A stored type of 101 or 102 wins over the intent extra, so an existing widget keeps its
		// style. Other values fall through to the extra below.
		switch (WidgetPrefs.getStyleType(this, widgetId)) {

		case 101:
			styleData = ShapeViewFactory.create(this, 0);
			break;

		case 102:
			styleData = ShapeViewFactory.create(this, 1);
			break;

		default:
			break;
		}

		if (styleData == null)
			styleData = ShapeViewFactory.create(this, getIntent().getIntExtra("widget_style", -1));

		// When neither source gives a style, the screen stays unpopulated. The receiver is already
		// registered and is still released in onDestroy because widgetId is non-negative.
		if (styleData == null)
			return;

		styleData.setWidgetId(widgetId);

		appList = WidgetPrefs.getAppList(this, widgetId, false);
		if (appList == null)
			appList = new ArrayList<FreeStyleAppInfo>();

		ImageView bg = (ImageView) findViewById(R.id.bg);

        // The wallpaper background is shown only below Android M or when the storage permission is
        // granted.
        boolean canUseWallpaper = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

		if (canUseWallpaper)
			bg.setImageDrawable(getWallpaper());

		shapeView = (ShapeView) findViewById(R.id.shape);

		showNameToggle = (ToggleButton) findViewById(R.id.show_applicationname);
		countBar = (SeekBar) findViewById(R.id.application_count);
		sizeBar = (SeekBar) findViewById(R.id.widget_size);
		columnBar = (SeekBar) findViewById(R.id.column_size);
		rowBar = (SeekBar) findViewById(R.id.row_size);

		widgetView = findViewById(R.id.widget);

		final Button ok = (Button) findViewById(R.id.ok);
		final Button cancel = (Button) findViewById(R.id.cancel);

		ok.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);

		// Ranges are: count 0 to step count, size 0 to 70 (30 to 100 percent), columns and rows 0
		// to 2 (2 to 4 cells).
		countBar.setMax(styleData.getStepCount());
		sizeBar.setMax(70);
		columnBar.setMax(2);
		rowBar.setMax(2);

		final TextView min = (TextView) findViewById(R.id.count_min);
		final TextView max = (TextView) findViewById(R.id.count_max);

		min.setText(styleData.getMinAppCount() + "");
		max.setText(styleData.getMaxAppCount() + "");

		int appCount = WidgetPrefs.getAppCount(this, widgetId);
		// Maps a stored count onto bar steps. For min 4, max 12 and 4 steps, diff is 2, so a count
		// of 8 gives progress (8 - 4) / 2 = 2.
		if (appCount >= styleData.getMinAppCount() && appCount <= styleData.getMaxAppCount()) {

			int diff = (styleData.getMaxAppCount() - styleData.getMinAppCount()) / styleData.getStepCount();
			int progress = (appCount - styleData.getMinAppCount()) / diff;

			countBar.setProgress(progress);
			styleData.setAppCount(appCount);
		} else {

			// With no valid stored count, a new widget of a FreeStyleSettingView style starts at
			// the maximum; every other case starts at the minimum.
			if (isForResult && styleData instanceof FreeStyleSettingView) {
				countBar.setProgress(styleData.getStepCount());
				styleData.setAppCount(styleData.getMaxAppCount());
			} else {
				countBar.setProgress(0);
				styleData.setAppCount(styleData.getMinAppCount());
			}
		}

		int scaleSize = WidgetPrefs.getWidgetSize(this, widgetId);
		// A stored size of 80 gives bar progress 50 and a preview scale of 0.8.
		sizeBar.setProgress(scaleSize - 30);
		scale = scaleSize / 100.0f;

		// The preview may use at most 65 percent of the screen in each direction.
		maxWidth = (int) (((double) getResources().getDisplayMetrics().widthPixels) * 0.65);
		maxHeight = (int) (((double) getResources().getDisplayMetrics().heightPixels) * 0.65);
		int width = WidgetPrefs.getColumnCount(this, widgetId);
		int height = WidgetPrefs.getRowCount(this, widgetId);

		// Sized directly, because the bar listeners are not attached yet and setProgress below
		// does not call them. The progress is the count minus 2.
		setWidth(width);
		setHeight(height);
		columnBar.setProgress(width - 2);
		rowBar.setProgress(height - 2);

		showAppName = WidgetPrefs.getShowAppName(this, widgetId);
		showNameToggle.setChecked(showAppName);
		styleData.setShowAppName(showAppName);
		styleData.setAppList(appList);

		// Attached only after every initial value is set, so loading does not run preview updates
		// against half-built state.
		showNameToggle.setOnCheckedChangeListener(checkListener);
		countBar.setOnSeekBarChangeListener(seekListener);
		sizeBar.setOnSeekBarChangeListener(seekListener);
		columnBar.setOnSeekBarChangeListener(seekListener);
		rowBar.setOnSeekBarChangeListener(seekListener);

		// The style gets its widget id, count, name flag and app list before the preview receives
		// it.
		shapeView.setStyle(styleData);
	}

	@Override
	protected void onDestroy() {
		// Registered only once onCreate has a widget id.
		if (widgetId >= 0)
			unregisterReceiver(settingReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session tracking is paired with onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
