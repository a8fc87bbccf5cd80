/*
 * Shows the available photo frames in a grid. start() opens it from the Launcher and keeps a weak
 * reference to the launcher and an exit flag in static fields. onCreate builds two fixed items,
 * heart and rectangle, each with its front drawable and size label, and binds them to the grid
 * through RahmenAdapter. RahmenItemClickListener handles a pick. If the screen is destroyed
 * without a pick and the flag is set, the launcher's widgets view is shown again.
 */
package com.welrovan.os14.widget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectRahmenActivity extends Activity {
	private static boolean showWidgetsOnExit;
	private static WeakReference<Launcher> launcherRef;
	private GridView gridView;
	private List<RahmenItem> items = new ArrayList();
	private float density;
	private RahmenAdapter adapter;
	boolean photoSelected = false;
	private AdapterView.OnItemClickListener itemClickListener = new RahmenItemClickListener(this);

	/**
	 * paramInt is the widget id and paramBoolean1 the drop flag, both sent as extras;
	 * paramBoolean2 becomes showWidgetsOnExit. paramActivity must be a Launcher, or the cast
	 * throws ClassCastException.
	 */
	public static void start(Activity paramActivity, int paramInt, boolean paramBoolean1, boolean paramBoolean2) {
		Intent i = new Intent(paramActivity, SelectRahmenActivity.class);
		i.putExtra(PhotoWidgetView.widgetIdExtra, paramInt);
		i.putExtra(PhotoWidgetView.dropWidgetExtra, paramBoolean1);
		paramActivity.startActivity(i);
		// These are static, so a later start overwrites both fields for any instance that is still
		// open.
		launcherRef = new WeakReference((Launcher) paramActivity);
		showWidgetsOnExit = paramBoolean2;
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.rahemn_selelct_activity);
		RahmenItem localRahmenItem1 = new RahmenItem();
		// Frame types must be ones that CropPhotoActivity.resourcesFor knows, "Love" or "Frame",
		// otherwise the crop screen gets resource ids of 0.
		localRahmenItem1.setFrameType("Love");
		localRahmenItem1.setFrameRes(R.drawable.photo_frame_heart_front);
		localRahmenItem1.setSize("4X3");
		this.items.add(localRahmenItem1);
		RahmenItem localRahmenItem2 = new RahmenItem();
		localRahmenItem2.setFrameType("Frame");
		localRahmenItem2.setFrameRes(R.drawable.photo_frame_rectangle_front);
		localRahmenItem2.setSize("4X3");
		this.items.add(localRahmenItem2);

		this.gridView = ((GridView) findViewById(R.id.rahmen_grid));
		// Used to turn 100 dp into pixels for each cell's height; a density of 2.0 gives 200 px.
		this.density = getResources().getDisplayMetrics().density;
		// The byte argument is ignored; it only reaches the private no-argument constructor.
		this.adapter = new RahmenAdapter((byte) 0);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnItemClickListener(this.itemClickListener);
	}

	protected void onDestroy() {
		super.onDestroy();
		// If the launcher has already been collected, nothing happens. Clearing the reference
		// stops a later destroy from acting on it again.
		if ((launcherRef != null) && (launcherRef.get() != null)) {
			if ((!this.photoSelected) && (showWidgetsOnExit)) {
				((Launcher) launcherRef.get()).showWidgetsView(true);
			}
			launcherRef.clear();
		}
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Holds one grid cell's frame type, front drawable id and size label. As an inner class, each
	 * instance keeps a reference to the activity.
	 */
	public final class RahmenItem {
		private String frameType;
		private String size;
		private int frameRes;

		public RahmenItem() {
		}

		public final String getFrameType() {
			return this.frameType;
		}

		public final void setFrameRes(int paramInt) {
			this.frameRes = paramInt;
		}

		public final void setFrameType(String paramString) {
			this.frameType = paramString;
		}

		public final int getFrameRes() {
			return this.frameRes;
		}

		public final void setSize(String paramString) {
			this.size = paramString;
		}

		public final String getSize() {
			return this.size;
		}
	}

	private final class RahmenAdapter extends BaseAdapter {
		private RahmenAdapter() {
		}

		RahmenAdapter(byte paramByte) {
			this();
		}

		public final int getCount() {
			return SelectRahmenActivity.this.items.size();
		}

		public final Object getItem(int paramInt) {
			return SelectRahmenActivity.this.items.get(paramInt);
		}

		public final long getItemId(int paramInt) {
			// The position doubles as the item id.
			return paramInt;
		}

		public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
			// A recycled view is reused as is; only a new view is inflated and sized, and every
			// view is rebound below.
			if (paramView == null) {
				paramView = LayoutInflater.from(SelectRahmenActivity.this).inflate(R.layout.rahmen_item, paramViewGroup, false);
				// -2 is WRAP_CONTENT for both dimensions, and the height is then replaced with 100
				// dp.
				paramView.setLayoutParams(new AbsListView.LayoutParams(-2, -2));
				paramView.getLayoutParams().height = ((int) (SelectRahmenActivity.this.density * 100.0F));
			}
			SelectRahmenActivity.RahmenItem item = (SelectRahmenActivity.RahmenItem) SelectRahmenActivity.this.items.get(paramInt);
			((ImageView) paramView.findViewById(R.id.rahmen_type)).setImageResource(item.getFrameRes());
			((TextView) paramView.findViewById(R.id.size)).setText(item.getSize());
			// The tag carries the item so that RahmenItemClickListener can read its frame type.
			paramView.setTag(item);
			return paramView;
		}
	}
}
