/*
 * Handles both buttons of the crop screen. The action button turns the panel's current picture
 * into a framed photo for the widget: it snapshots the panel, cuts a mask-sized region from its
 * centre, and erases the mask's shape from that region. It then draws the frame image on top,
 * saves the result to a file, and stores the file's path as the record's first photo. Finally it
 * broadcasts the update action, recycles the bitmaps and closes the screen. It relies on the
 * panel, record, store and resource ids that CropPhotoActivity sets in onCreate.
 */
package com.welrovan.os14.widget.rahmen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.widget.rahmen.util.MySurfaceView;
import com.welrovan.os14.widget.rahmen.util.RahmenImageFiles;

import java.util.List;

final class CropClickListener implements View.OnClickListener {
	final CropPhotoActivity context;

	CropClickListener(CropPhotoActivity activity) {
		this.context = activity;
	}

	public final void onClick(View v) {
		if (v.getId() == R.id.action) {
			Bitmap mask = BitmapFactory.decodeResource(this.context.getResources(), this.context.frameMaskRes);
			MySurfaceView surfaceView = this.context.panel;
			Bitmap panel = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
			surfaceView.draw(new Canvas(panel));
			// The offsets centre the crop; for example, a 600x800 panel and a 400x300 mask give an
			// origin of (100, 250). If the mask is larger than the panel, createBitmap throws
			// IllegalArgumentException.
			Bitmap cropImage = Bitmap.createBitmap(panel, (panel.getWidth() - mask.getWidth()) / 2, (panel.getHeight() - mask.getHeight()) / 2,
					mask.getWidth(), mask.getHeight());
			int cropImageWidth = mask.getWidth();
			int cropImageHeight = mask.getHeight();
			Bitmap bitmap = cropImage;
			// Punch the mask shape out of the cropped photo
			if (bitmap != null && mask != null && !mask.isRecycled()) {
				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();
				Bitmap tempBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(tempBitmap);
				Paint paint = new Paint();

				int maskWidth = mask.getWidth();
				int maskHeight = mask.getHeight();
				// The crop already has the mask's size, so this draw copies it one to one into the
				// new bitmap.
				canvas.drawBitmap(bitmap, new android.graphics.Rect(0, 0, bitmapWidth, bitmapHeight), new android.graphics.Rect(0, 0,
						cropImageWidth, cropImageHeight), paint);
				android.graphics.Rect rect1 = new android.graphics.Rect(0, 0, maskWidth, maskHeight);
				android.graphics.Rect rect2 = new android.graphics.Rect(0, 0, bitmapWidth, bitmapHeight);
				tempBitmap.setHasAlpha(true);
				// DST_OUT keeps photo pixels only where the mask is transparent, so every opaque
				// part of the mask becomes a hole.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				canvas.drawBitmap(mask, rect1, rect2, paint);
				// Once the crop has been copied it is recycled, and bitmap then points to the
				// masked copy.
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
				bitmap = tempBitmap;
			}
			Bitmap frontSource = BitmapFactory.decodeResource(this.context.getResources(), this.context.frameFrontRes);
			Bitmap mBitmap = Bitmap.createBitmap(frontSource.getWidth(), frontSource.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(mBitmap);
			// Both layers are drawn at the origin with an identity matrix, so they line up at the
			// top-left, and the output takes the frame's size.
			mCanvas.drawBitmap(bitmap, new Matrix(), null);
			mCanvas.drawBitmap(frontSource, new Matrix(), null);
			String path = RahmenImageFiles.saveBitmap(this.context, mBitmap);
			List photos = this.context.record.getPhotos();
			// When a first photo exists, its file is deleted before its path is overwritten. Any
			// later entries in the list are left as they are.
			if (photos.size() > 0) {
				String p = (String) photos.get(0);
				this.context.deleteFile(p);
				photos.set(0, path);
			} else {
				photos.add(path);
			}
			this.context.record.setPhotos(photos);
			this.context.store.saveRecord(this.context.record);
			// Each attached PhotoWidgetView receives this through its UpdateReceiver and reloads
			// its record.
			Intent i = new Intent(PhotoWidgetView.updateAction);
			this.context.sendBroadcast(i);
			if ((mask != null) && (!mask.isRecycled())) {
				mask.recycle();
			}
			if ((bitmap != null) && (!bitmap.isRecycled())) {
				bitmap.recycle();
			}
			if ((frontSource != null) && (!frontSource.isRecycled())) {
				frontSource.recycle();
			}
			if ((mBitmap != null) && (!mBitmap.isRecycled())) {
				mBitmap.recycle();
			}
		}
		// Runs for any click, so the cancel button only closes the screen.
		this.context.finish();
	}
}
