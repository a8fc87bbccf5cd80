/*
 * Robolectric tests for the photo frame widget, using FreeStyleTest's home, drag and static
 * launcher. add() picks a frame in the selection grid, which puts the widget on the workspace and
 * starts photo selection; pick() answers that screen's content request with a PNG file and returns
 * the crop screen; crop() builds that screen. widget(), shown() and record() read the workspace
 * widget, its frame image and its stored record by widget id, so each needs home() to have run
 * first.
 */
package com.welrovan.os14.widget.rahmen;

import static com.welrovan.os14.launcher.HomeScreenTest.find;
import static com.welrovan.os14.launcher.HomeScreenTest.idle;
import static com.welrovan.os14.launcher.WidgetPanelTest.started;
import static com.welrovan.os14.widget.freestyle.FreeStyleTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.widget.*;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.widget.rahmen.util.*;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RahmenTest {
	/** Adds a frame widget (0 Love, 1 Frame) from the panel; returns the photo selection it opens. */
	static Intent add(int choice) {
		home();
		GridView grid = Robolectric.buildActivity(SelectRahmenActivity.class, drag("Photo frame")).setup().get().findViewById(R.id.rahmen_grid);
		// performItemClick needs a row view, so one is taken from the grid's adapter at the chosen
		// position.
		grid.performItemClick(grid.getAdapter().getView(choice, null, grid), choice, choice);
		idle(100);
		return started();
	}

	static PhotoWidgetView widget() {
		return find(launcher.getWorkspace(), PhotoWidgetView.class);
	}

	static Drawable shown() {
		return ((ImageView) widget().findViewById(R.id.rahmen)).getDrawable();
	}

	static RahmenRecord record() {
		return new RahmenStore(app()).getRecord(widget().widgetId);
	}

	static boolean showsPhoto() {
		// Robolectric describes a decoded bitmap by its source, so this check ties the shown image
		// to the record's first photo name.
		return shadowOf(((BitmapDrawable) shown()).getBitmap()).getDescription().endsWith("/" + record().getPhotos().get(0));
	}

	/** Answers photo selection with a picture file; returns the crop screen it starts. */
	static Intent pick(Intent select) throws IOException {
		Activity hide = Robolectric.buildActivity(SelectPhotoHideActivity.class, select).setup().get();
		Intent get = shadowOf(hide).getNextStartedActivityForResult().intent;
		// Action and type are joined so one assert checks both.
		assertEquals(Intent.ACTION_GET_CONTENT + " image/*", get.getAction() + " " + get.getType());
		File f = new File(app().getCacheDir(), "photo.png");
		try (OutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The file Uri is returned as the picked content; the next started intent is the crop
		// screen.
		shadowOf(hide).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		return started();
	}

	static CropPhotoActivity crop(Intent intent) {
		return Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().get();
	}

	@Test
	public void frameChoiceAddsWidgetShowingBareFrame() {
		Intent select = add(0);
		assertEquals("Love", record().getFrameType());
		assertEquals(widget().widgetId, select.getIntExtra("widget_id", -1));
		// With no photo yet, the frame shows only the heart front drawable.
		assertEquals(R.drawable.photo_frame_heart_front, shadowOf(shown()).getCreatedFromResId());
	}

	@Test
	public void tappedFrameGetsCroppedPhoto() throws IOException {
		add(1);
		widget().findViewById(R.id.frame_view).performClick();
		Intent intent = pick(started());
		CropPhotoActivity c = crop(intent);
		Bitmap panel = Bitmap.createBitmap(c.panel.getWidth(), c.panel.getHeight(), Bitmap.Config.ARGB_8888);
		c.panel.draw(new Canvas(panel));
		// The panel draws the photo through a matrix, which shows in the drawn bitmap's
		// description.
		assertTrue(shadowOf(panel).getDescription().contains("Bitmap transformed by Matrix"));
		c.findViewById(R.id.cancel).performClick();
		assertTrue(c.isFinishing() && record().getPhotos().isEmpty());
		// Saving twice from the same intent still leaves one photo in the record and one file in
		// the app's files, so a second save replaces the first.
		for (int i = 0; i < 2; i++) {
			crop(intent).findViewById(R.id.action).performClick();
			idle(100);
			assertTrue(showsPhoto() && record().getPhotos().size() == 1);
			assertEquals(1, app().fileList().length);
		}
		// Widget id 99 has no record, so the crop screen finishes at once.
		assertTrue(crop(new Intent().putExtra("widget_id", 99)).isFinishing());
	}

	@Test
	public void savedPhotoSurvivesRestart() throws IOException {
		crop(pick(add(0))).findViewById(R.id.action).performClick();
		// A fresh launcher must load the saved photo again for the widget.
		home();
		idle(500);
		assertTrue(showsPhoto());
	}
}
