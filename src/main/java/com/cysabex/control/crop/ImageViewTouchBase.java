package com.cysabex.control.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows a (rotated) bitmap fitted to the view (base matrix) and lets subclasses
 * zoom and pan it (supplementary matrix). The shown matrix is base x supplementary.
 */
abstract class ImageViewTouchBase extends ImageView {
	static final float SCALE_RATE = 1.25F;

	final Matrix baseMatrix = new Matrix();
	final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	final RotateBitmap bitmapDisplayed = new RotateBitmap(null);
	int thisWidth = -1;
	int thisHeight = -1;
	float maxZoom;
	final Handler handler = new Handler();
	private Runnable onLayoutRunnable = null;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		thisWidth = right - left;
		thisHeight = bottom - top;
		Runnable r = onLayoutRunnable;
		if (r != null) {
			onLayoutRunnable = null;
			r.run();
		}
		if (bitmapDisplayed.getBitmap() != null) {
			getProperBaseMatrix(bitmapDisplayed, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap, 0);
	}

	private void setImageBitmap(Bitmap bitmap, int rotation) {
		super.setImageBitmap(bitmap);
		bitmapDisplayed.setBitmap(bitmap);
		bitmapDisplayed.setRotation(rotation);
	}

	public void clear() {
		setImageBitmapResetBase(null, true);
	}

	/** Shows the bitmap; resetSupp drops any zoom and pan. */
	public void setImageBitmapResetBase(final Bitmap bitmap, final boolean resetSupp) {
		setImageRotateBitmapResetBase(new RotateBitmap(bitmap), resetSupp);
	}

	public void setImageRotateBitmapResetBase(final RotateBitmap bitmap, final boolean resetSupp) {
		if (getWidth() <= 0) {
			onLayoutRunnable = new ResetBaseRunnable(this, bitmap, resetSupp);
			return;
		}
		if (bitmap.getBitmap() != null) {
			getProperBaseMatrix(bitmap, baseMatrix);
			setImageBitmap(bitmap.getBitmap(), bitmap.getRotation());
		} else {
			baseMatrix.reset();
			setImageBitmap(null);
		}
		if (resetSupp) suppMatrix.reset();
		setImageMatrix(getImageViewMatrix());
		maxZoom = maxZoom();
	}

	static class ResetBaseRunnable implements Runnable {
		ImageViewTouchBase view;
		RotateBitmap bitmap;
		boolean resetSupp;

		ResetBaseRunnable(ImageViewTouchBase view, RotateBitmap bitmap, boolean resetSupp) {
			this.view = view;
			this.bitmap = bitmap;
			this.resetSupp = resetSupp;
		}

		@Override
		public void run() {
			view.setImageRotateBitmapResetBase(bitmap, resetSupp);
		}
	}

	/** Moves the image back so it fills the view or is centred in it. */
	protected void center(boolean horizontal, boolean vertical) {
		if (bitmapDisplayed.getBitmap() == null) return;
		Matrix m = getImageViewMatrix();
		RectF rect = new RectF(0, 0, bitmapDisplayed.getBitmap().getWidth(), bitmapDisplayed.getBitmap().getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0, deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (height < viewHeight) deltaY = (viewHeight - height) / 2 - rect.top;
			else if (rect.top > 0) deltaY = -rect.top;
			else if (rect.bottom < viewHeight) deltaY = getHeight() - rect.bottom;
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) deltaX = (viewWidth - width) / 2 - rect.left;
			else if (rect.left > 0) deltaX = -rect.left;
			else if (rect.right < viewWidth) deltaX = viewWidth - rect.right;
		}
		postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	protected float getValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		return matrixValues[whichValue];
	}

	protected float getScale(Matrix matrix) {
		return getValue(matrix, Matrix.MSCALE_X);
	}

	protected float getScale() {
		return getScale(suppMatrix);
	}

	/** Fits the bitmap in the view (at most 3x) and centres it. */
	private void getProperBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		matrix.reset();
		float widthScale = Math.min(viewWidth / w, 3.0f);
		float heightScale = Math.min(viewHeight / h, 3.0f);
		float scale = Math.min(widthScale, heightScale);
		matrix.postConcat(bitmap.getRotateMatrix());
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
	}

	/** The matrix the image is drawn with (base x supplementary). */
	protected Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	@Override
	public Matrix getImageMatrix() {
		return getImageViewMatrix();
	}

	/** Largest zoom: the bitmap at 4x its fitted size. */
	protected float maxZoom() {
		if (bitmapDisplayed.getBitmap() == null) return 1F;
		float fw = (float) bitmapDisplayed.getWidth() / (float) thisWidth;
		float fh = (float) bitmapDisplayed.getHeight() / (float) thisHeight;
		return Math.max(fw, fh) * 4;
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		if (scale > maxZoom) scale = maxZoom;
		float oldScale = getScale();
		float deltaScale = scale / oldScale;
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	/** Zooms to scale about (centerX, centerY) over durationMs. */
	protected void animateZoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
		final float incrementPerMs = (scale - getScale()) / durationMs;
		final float oldScale = getScale();
		final long startTime = System.currentTimeMillis();
		handler.post(new ZoomStep(this, scale, centerX, centerY, durationMs, incrementPerMs, oldScale, startTime));
	}

	static class ZoomStep implements Runnable {
		ImageViewTouchBase view;
		float scale, centerX, centerY, durationMs, incrementPerMs, oldScale;
		long startTime;

		ZoomStep(ImageViewTouchBase view, float scale, float centerX, float centerY, float durationMs,
				float incrementPerMs, float oldScale, long startTime) {
			this.view = view;
			this.scale = scale;
			this.centerX = centerX;
			this.centerY = centerY;
			this.durationMs = durationMs;
			this.incrementPerMs = incrementPerMs;
			this.oldScale = oldScale;
			this.startTime = startTime;
		}

		@Override
		public void run() {
			long now = System.currentTimeMillis();
			float currentMs = Math.min(durationMs, now - startTime);
			view.zoomTo(oldScale + (incrementPerMs * currentMs), centerX, centerY);
			if (currentMs < durationMs) view.handler.post(this);
		}
	}

	protected void postTranslate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	protected void panBy(float dx, float dy) {
		postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}
}
