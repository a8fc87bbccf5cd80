package com.welrovan.os14.widget.freestyle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.welrovan.os14.launcher.*;
import com.welrovan.os14.widget.freestyle.util.*;
import com.welrovan.os14.widget.rahmen.SelectRahmenActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FreeStyleTest {
	public static Launcher launcher;

	public static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void home() {
		launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
	}

	/** The first view under v of a type, or (type null) panel entry kkId. */
	public static <T> T find(View v, Class<T> type, int kkId) {
		if (type == null ? v.getTag() instanceof int[] && ((int[]) v.getTag())[0] == kkId : type.isInstance(v)) return (T) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), type, kkId);
			if (t != null) return t;
		}
		return null;
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static Intent next() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Long-presses the widget, lifts the finger where it was and taps "Edit widget". */
	static void edit(View w) {
		int[] at = new int[2];
		launcher.getDragLayer().getLocationInDragLayer(w, at);
		w.performLongClick();
		idle(100);
		launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + w.getWidth() / 2, at[1] + w.getHeight() / 2, 0));
		idle(600);
		ViewGroup menu = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView();
		menu.getChildAt(menu.getChildCount() - 1).performClick();
	}

	/** Drags widget panel entry kkId to the workspace; returns the screen it starts. */
	public static Intent drag(int kkId) {
		launcher.showWidgetsView(true);
		idle(1000);
		assertTrue(((View) find(launcher.findViewById(R.id.edit_mode_paged_view), null, kkId)).performLongClick());
		View ws = launcher.getWorkspace();
		for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ws.getWidth() / 2, ws.getHeight() / 2, 0));
		}
		idle(1000);
		return next();
	}

	static FreeStyleWidgetView add(int style) {
		home();
		FreeStyleSelectStyleActivity select = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, drag(8091)).setup().get();
		select.findViewById(style).performClick();
		Intent setting = shadowOf(select).getNextStartedActivityForResult().intent;
		open(setting).findViewById(R.id.ok).performClick();
		shadowOf(select).receiveResult(setting, Activity.RESULT_OK, null);
		idle(500);
		return find(launcher.getWorkspace(), FreeStyleWidgetView.class, 0);
	}

	static FreeStyleSettingActivity open(Intent intent) {
		return Robolectric.buildActivity(FreeStyleSettingActivity.class, intent).setup().get();
	}

	/** Picks the first app in the app selection started last. */
	static void pick() {
		find(Robolectric.buildActivity(AppsSelectActivity.class, next()).setup().get().getWindow().getDecorView(), ListView.class, 0).performItemClick(null, 0, 0);
		idle(100);
	}

	@Test
	public void ringWidgetAddedFromPanel() {
		FreeStyleWidgetView w = add(R.id.ring_style);
		assertEquals(101, WidgetPrefs.getStyleType(app(), w.widgetId));
		assertEquals(4, w.shapeView.getChildCount());
	}

	@Test
	public void leavingSelectScreensReopensPanel() {
		home();
		for (int kk : new int[] {8091, 8087}) {
			Class<? extends Activity> c = kk == 8091 ? FreeStyleSelectStyleActivity.class : SelectRahmenActivity.class;
			ActivityController<? extends Activity> select = Robolectric.buildActivity(c, drag(kk)).setup();
			launcher.onBackPressed();
			View panel = launcher.findViewById(R.id.overview_panel);
			assertFalse(panel.isShown());
			select.destroy();
			assertTrue(panel.isShown());
		}
	}

	@Test
	public void settingsChangeHeartWidget() {
		FreeStyleWidgetView w = add(R.id.heart_style);
		assertEquals(16, w.shapeView.getChildCount());
		for (int button : new int[] {R.id.ok, R.id.cancel}) {
			edit(w);
			FreeStyleSettingActivity set = open(next());
			((SeekBar) set.findViewById(button == R.id.ok ? R.id.application_count : R.id.widget_size)).setProgress(0);
			assertEquals(8, set.shapeView.getChildCount());
			set.findViewById(R.id.show_applicationname).performClick();
			set.findViewById(button).performClick();
			idle(100);
			assertEquals(8, w.shapeView.getChildCount());
			assertFalse(WidgetPrefs.getShowAppName(app(), w.widgetId));
			assertEquals(100, WidgetPrefs.getWidgetSize(app(), w.widgetId));
		}
	}

	@Test
	public void slotsPickAndLaunchApps() {
		FreeStyleWidgetView w = add(R.id.ring_style);
		w.shapeView.getChildAt(1).performClick();
		pick();
		Object app = w.shapeView.getChildAt(1).getTag();
		w.shapeView.getChildAt(1).performClick();
		assertEquals(app, next().getComponent());
		FreeStyleSettingActivity.startSetting(launcher, w.widgetId);
		FreeStyleSettingActivity set = open(next());
		set.shapeView.getChildAt(2).performClick();
		pick();
		assertEquals(app, set.shapeView.getChildAt(2).getTag());
	}
}
