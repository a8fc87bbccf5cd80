/*
 * Draws a free-style widget on the home screen from values saved by the settings screen.
 * Construction registers a change receiver, inflates the layout and selects a ShapeView style from
 * the stored type 101 or 102. refresh then reads the app count, name flag, app list and size into
 * it. WidgetChangeReceiver calls refresh, or initView if no style was built, when a change
 * broadcast names this widget id. The receiver is registered in the constructor and again on
 * attach, and unregistered on detach; registration errors are ignored.
 */
package com.welrovan.os14.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.widget.freestyle.util.FreeStyleAppInfo;
import com.welrovan.os14.widget.freestyle.util.ShapeView;
import com.welrovan.os14.widget.freestyle.util.ShapeViewFactory;
import com.welrovan.os14.widget.freestyle.util.WidgetPrefs;

import java.util.List;

public final class FreeStyleWidgetView extends LauncherKKWidgetHostView {

	ShapeView.ShapeStyle styleData;
	ShapeView shapeView;
	int widgetId;
	private boolean showName;
	private int appCount;
	private List<FreeStyleAppInfo> appList;
	private int scaleProgress;
	private BroadcastReceiver changeReceiver = new WidgetChangeReceiver(this);

	public FreeStyleWidgetView(Context context, int appWidgetId) {
		super(context);
		final IntentFilter intentFilter = new IntentFilter("com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
		context.registerReceiver(changeReceiver, intentFilter);
		
		initView(appWidgetId);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			final IntentFilter intentFilter = new IntentFilter("com.welrovan.os14..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
			// Registers again on each attach, so the view keeps hearing changes after a detach has
			// unregistered it. Any exception from this is ignored.
			getContext().registerReceiver(changeReceiver, intentFilter);
		} catch (Exception e) {
			
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// Unregistering a receiver that is not registered throws, and that exception is
			// ignored here.
			getContext().unregisterReceiver(changeReceiver);
		} catch (Exception e) {
			
		}
	}

	final void initView(final int appWidgetId) {
		
		LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget_view, this, true);
		
		shapeView = (ShapeView) findViewById(R.id.shape);

		loadWidget(appWidgetId);
	}

	/**
	 * With a stored type other than 101 or 102, styleData stays null and nothing is drawn. The
	 * next change broadcast for this id retries through initView.
	 */
	private void loadWidget(final int appWidgetId) {

		widgetId = appWidgetId;
		
		switch (WidgetPrefs.getStyleType(getContext(), appWidgetId)) {

		case 101:
			styleData = ShapeViewFactory.create(getContext(), 0);
			break;

		case 102:
			styleData = ShapeViewFactory.create(getContext(), 1);
			break;

		default:
			break;
		}
		
		if (styleData == null) {
			return;
		}
		
		styleData.setWidgetId(appWidgetId);
		styleData.init();
		
		shapeView.setStyle(styleData);

		refresh();
	}
	
	public final void refresh() {
		
		// Skipped before a style is built and for ids of zero or below.
		if (styleData == null || shapeView == null || widgetId <= 0)
			return;

		appCount = WidgetPrefs.getAppCount(getContext(), widgetId);
		showName = WidgetPrefs.getShowAppName(getContext(), widgetId);
		appList = WidgetPrefs.getAppList(getContext(), widgetId, false);
		scaleProgress = WidgetPrefs.getWidgetSize(getContext(), widgetId);;
		
		styleData.setAppCount(appCount);
		styleData.setAppList(appList);
		styleData.setShowAppName(showName);
		
		// The stored size is a percentage, so 80 draws the shapes at 0.8 scale.
		shapeView.setScale(scaleProgress / 100.0f);
		shapeView.refreshShapes();
		shapeView.invalidate();
	}
}
