package com.welrovan.os14.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The ring style (type 101): 4 to 12 apps on a circle. Mode 0 (settings preview) opens app
 * selection on every slot; mode 1 (home screen) launches a filled slot's app.
 */
public class FreeStyleWidget extends ShapeView.ShapeStyle {

	final Context context;
	int mode;
	int widgetId;
	int requestCode;
	int appCount;
	boolean showAppName;
	ArrayList<FreeStyleAppInfo> items = new ArrayList<FreeStyleAppInfo>();
	private final View.OnClickListener slotClick = new AppSelectClickListener(this);

	public FreeStyleWidget(Context context) {
		this.context = context;
	}

	@Override
	public int getStyleType() {
		return 101;
	}

	@Override
	public int getMinAppCount() {
		return 4;
	}

	@Override
	public int getMaxAppCount() {
		return 12;
	}

	@Override
	public int getStepCount() {
		return 4;
	}

	@Override
	public final int getAppCount() {
		return appCount;
	}

	@Override
	public final void setAppCount(int count) {
		appCount = Math.max(getMinAppCount(), Math.min(getMaxAppCount(), count));
	}

	@Override
	public final void setWidgetId(int widgetId) {
		this.widgetId = widgetId;
		this.requestCode = widgetId;
	}

	@Override
	public final void setShowAppName(boolean show) {
		showAppName = show;
	}

	@Override
	public final void setAppList(List<FreeStyleAppInfo> apps) {
		items = apps == null ? new ArrayList<FreeStyleAppInfo>() : new ArrayList<FreeStyleAppInfo>(apps);
	}

	@Override
	public final void init() {
		mode = 1;
	}

	@Override
	PointF position(int index, int count) {
		double angle = 2 * Math.PI * index / count - Math.PI / 2;
		return new PointF((float) Math.cos(angle), (float) Math.sin(angle));
	}

	@Override
	final void bindSlot(TextView slot, int index, int iconSize) {
		FreeStyleAppInfo app = index < items.size() ? items.get(index) : null;
		ComponentName cn = app == null ? null : app.componentName;
		Drawable icon = null;
		CharSequence label = "";
		if (cn != null) {
			try {
				PackageManager pm = context.getPackageManager();
				ActivityInfo info = pm.getActivityInfo(cn, 0);
				icon = info.loadIcon(pm);
				label = info.loadLabel(pm);
			} catch (PackageManager.NameNotFoundException e) {
				cn = null;
			}
		}
		if (icon == null) {
			// An empty slot: a faint circle.
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(0x55FFFFFF);
			circle.setStroke(2, 0xFFFFFFFF);
			icon = circle;
		}
		icon.setBounds(0, 0, iconSize, iconSize);
		slot.setCompoundDrawables(null, icon, null, null);
		slot.setText(showAppName ? label : "");
		// The slot index, counted from 1, tells app selection which slot was tapped.
		slot.setId(index + 1);
		slot.setTag(cn);
		slot.setOnClickListener(slotClick);
	}
}
