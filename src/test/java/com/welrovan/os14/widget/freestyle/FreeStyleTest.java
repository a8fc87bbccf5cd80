/*
 * Robolectric tests that drive the free-style widget from the home screen: home() starts a
 * launcher, drag() drops a widget panel entry and returns the screen it starts, and add() walks
 * the style and setting screens until the widget sits on the workspace. The static launcher is
 * shared state; home() must run before drag, edit or any workspace lookup, and RahmenTest imports
 * these helpers and this field too. The idle(ms) calls between steps let posted work settle before
 * the next check.
 */
package com.welrovan.os14.widget.freestyle;

import static com.welrovan.os14.launcher.HomeScreenTest.find;
import static com.welrovan.os14.launcher.HomeScreenTest.idle;
import static com.welrovan.os14.launcher.WidgetPanelTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.view.*;
import android.widget.*;
import com.welrovan.os14.launcher.*;
import com.welrovan.os14.widget.freestyle.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FreeStyleTest {
	/**
	 * Set by home() and replaced on each call, so a second home() makes later lookups see the new
	 * launcher only.
	 */
	public static Launcher launcher;

	public static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void home() {
		launcher = HomeScreenTest.start();
	}

	/** Long-presses the widget, lifts the finger where it was and taps "Edit widget". */
	static void edit(View w) {
		w.performLongClick();
		idle(100);
		HomeScreenTest.touch(launcher, MotionEvent.ACTION_UP, w, w.getWidth() / 2, w.getHeight() / 2);
		idle(600);
		ViewGroup menu = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView();
		// The last child of the popup's content is taken as the edit entry, so this breaks if that
		// entry stops being last.
		menu.getChildAt(menu.getChildCount() - 1).performClick();
	}

	/** Drags widget panel entry label to the workspace; returns the screen it starts. */
	public static Intent drag(String label) {
		WidgetPanelTest.drop(launcher, label, 0, 0);
		return started();
	}

	static FreeStyleWidgetView add(int style) {
		home();
		// The intent started by the panel drop is what builds the style selection screen.
		FreeStyleSelectStyleActivity select = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, drag("Free style")).setup().get();
		select.findViewById(style).performClick();
		Intent setting = shadowOf(select).getNextStartedActivityForResult().intent;
		open(setting).findViewById(R.id.ok).performClick();
		// The setting screen was built here by hand from the started intent, so its OK result is
		// handed back to the selection screen with receiveResult, with no data.
		shadowOf(select).receiveResult(setting, Activity.RESULT_OK, null);
		idle(500);
		return find(launcher.getWorkspace(), FreeStyleWidgetView.class);
	}

	static FreeStyleSettingActivity open(Intent intent) {
		return Robolectric.buildActivity(FreeStyleSettingActivity.class, intent).setup().get();
	}

	/** Picks the first app in the app selection started last. */
	static void pick() {
		// Clicks row 0 with a null view, which is the first app in the list.
		find(Robolectric.buildActivity(AppsSelectActivity.class, started()).setup().get().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
		idle(100);
	}

	@Test
	public void ringWidgetAddedFromPanel() {
		FreeStyleWidgetView w = add(R.id.ring_style);
		// Ring style is stored as type 101 and shows 4 slots.
		assertEquals(101, WidgetPrefs.getStyleType(app(), w.widgetId));
		assertEquals(4, w.shapeView.getChildCount());
		// a screen opened without a widget id closes cleanly
		FreeStyleSettingActivity.startForResult(launcher, w.widgetId, R.id.ok);
		Robolectric.buildActivity(FreeStyleSettingActivity.class, started()).setup().destroy();
	}

	@Test
	public void settingsChangeHeartWidget() {
		FreeStyleWidgetView w = add(R.id.heart_style);
		assertEquals(16, w.shapeView.getChildCount());
		// Runs an OK round, then a Cancel round on the same widget; the Cancel round must leave
		// the OK round's values in place.
		for (int button : new int[] {R.id.ok, R.id.cancel}) {
			edit(w);
			FreeStyleSettingActivity set = open(started());
			assertEquals(2, ((SeekBar) set.findViewById(R.id.column_size)).getProgress());
			assertEquals(2, ((SeekBar) set.findViewById(R.id.row_size)).getProgress());
			((SeekBar) set.findViewById(button == R.id.ok ? R.id.application_count : R.id.widget_size)).setProgress(0);
			// Application count 0 gives 8 slots for the heart, down from 16; in the Cancel round
			// the saved count is already 8, so the preview still shows 8.
			assertEquals(8, set.shapeView.getChildCount());
			set.findViewById(R.id.show_applicationname).performClick();
			set.findViewById(button).performClick();
			idle(100);
			assertEquals(8, w.shapeView.getChildCount());
			assertFalse(WidgetPrefs.getShowAppName(app(), w.widgetId));
			// Size stays 100 in both rounds: the OK round never touched it, and the Cancel round's
			// change to 0 is not kept.
			assertEquals(100, WidgetPrefs.getWidgetSize(app(), w.widgetId));
		}
	}

	@Test
	public void slotsPickAndLaunchApps() {
		FreeStyleWidgetView w = add(R.id.ring_style);
		w.shapeView.getChildAt(1).performClick();
		pick();
		// Picking fills the slot's tag with the component that a later click launches.
		Object app = w.shapeView.getChildAt(1).getTag();
		w.shapeView.getChildAt(1).performClick();
		assertEquals(app, started().getComponent());
		FreeStyleSettingActivity.startSetting(launcher, w.widgetId);
		FreeStyleSettingActivity set = open(started());
		// A slot in the setting screen takes the same first app through the same selection screen.
		set.shapeView.getChildAt(2).performClick();
		pick();
		assertEquals(app, set.shapeView.getChildAt(2).getTag());
	}
}
