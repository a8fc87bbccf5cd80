package com.welrovan.os14.widget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.InputStream;

/**
 * The photo behind the frame, moved with one finger and scaled with two. It paints in onDraw
 * (not on a separate surface), so draw(Canvas) captures it for the crop.
 */
public class MySurfaceView extends View {
	private static final int MAX_SIDE = 2048;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Bitmap photo;
	private ScaleGestureDetector scaleDetector;
	private float lastX, lastY;

	public MySurfaceView(Context context) {
		super(context);
	}

	public MySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		scaleDetector = new ScaleGestureDetector(getContext(), new PhotoScaleListener());
	}

	/** Loads the photo, sampled down to at most 2048 px a side, and fits it to cover the panel. */
	public void setPhotoUri(Uri uri) {
		photo = null;
		if (uri != null) {
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				decode(uri, opts);
				opts.inSampleSize = 1;
				while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIDE)
					opts.inSampleSize *= 2;
				opts.inJustDecodeBounds = false;
				photo = decode(uri, opts);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		fit();
		invalidate();
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options opts) throws Exception {
		InputStream in = getContext().getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			if (in != null)
				in.close();
		}
	}

	private void fit() {
		matrix.reset();
		if (photo == null || getWidth() == 0 || getHeight() == 0)
			return;
		float s = Math.max((float) getWidth() / photo.getWidth(), (float) getHeight() / photo.getHeight());
		matrix.setScale(s, s);
		matrix.postTranslate((getWidth() - photo.getWidth() * s) / 2f, (getHeight() - photo.getHeight() * s) / 2f);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (photo != null)
			canvas.drawBitmap(photo, matrix, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (photo == null)
			return false;
		if (scaleDetector != null)
			scaleDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || event.getPointerCount() > 1 || action == MotionEvent.ACTION_POINTER_UP) {
			// Panning goes on from the finger that stays down.
			int i = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(i);
			lastY = event.getY(i);
		} else if (action == MotionEvent.ACTION_MOVE) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			lastX = event.getX();
			lastY = event.getY();
			invalidate();
		}
		return true;
	}

	private final class PhotoScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			invalidate();
			return true;
		}
	}
}
