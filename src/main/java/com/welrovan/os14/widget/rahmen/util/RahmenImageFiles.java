package com.welrovan.os14.widget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welrovan.os14.launcher.util.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Framed photos as PNG files in the app's files dir, named without a path so that
 * Context.deleteFile accepts the name.
 */
public final class RahmenImageFiles {

	public static String saveBitmap(Context context, Bitmap bitmap) {
		String name = "rahmen_" + System.currentTimeMillis() + ".png";
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(name, Context.MODE_PRIVATE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtil.close(out);
		}
		return name;
	}

	/** Null when the file is missing or unreadable. */
	public static Bitmap loadBitmap(Context context, String name) {
		return BitmapFactory.decodeFile(new File(context.getFilesDir(), name).getPath());
	}
}
