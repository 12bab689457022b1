package com.cysabex.control.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Encapsulates the rotation on the Bitmap.
 */
public class RotateBitmap {

	private Bitmap bitmap;
	private int rotation;

	public RotateBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.rotation = 0;
	}

	public RotateBitmap(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		this.rotation = rotation % 360;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Moves the bitmap centre to the origin, rotates, then moves it to the centre of the rotated
	 * bounds.
	 */
	public Matrix getRotateMatrix() {
		// By default this is an identity matrix.
		Matrix matrix = new Matrix();
		if (rotation != 0) {
			// We want to do the rotation at origin, but since the bounding
			// rectangle will be changed after rotation, so the delta values
			// are based on old & new width/height respectively.
			int cx = bitmap.getWidth() / 2;
			int cy = bitmap.getHeight() / 2;
			matrix.preTranslate(-cx, -cy);
			matrix.postRotate(rotation);
			// Example: a 200x100 bitmap at 90 degrees is shifted by (-100,-50), rotated, then
			// shifted by (50,100), the centre of its 100x200 bounds.
			matrix.postTranslate(getWidth() / 2, getHeight() / 2);
		}
		return matrix;
	}

	public boolean isOrientationChanged() {
		// True for odd multiples of 90, such as 90 or -270; integer division makes 135 count as
		// 90.
		return (rotation / 90) % 2 != 0;
	}

	public int getHeight() {
		return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
	}

	public int getWidth() {
		return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
