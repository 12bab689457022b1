package com.cysabex.control.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * The crop rectangle over the image: cropRect in image coordinates, drawRect on screen (through
 * matrix). A touch hits an edge (grow) or the inside (move): getHit returns GROW_NONE (1) for a
 * miss, the GROW_*_EDGE bits, or MOVE (32).
 */
class CropHighlightView {
	static final int GROW_NONE = 1;
	static final int GROW_LEFT_EDGE = 2;
	static final int GROW_RIGHT_EDGE = 4;
	static final int GROW_TOP_EDGE = 8;
	static final int GROW_BOTTOM_EDGE = 16;
	static final int MOVE = 32;
	static final float HYSTERESIS = 20F;

	final View context;
	boolean focused;
	boolean hidden = false;
	Rect drawRect;
	RectF imageRect;
	RectF cropRect;
	Matrix matrix;
	boolean maintainAspectRatio = false;
	float initialAspectRatio;
	HighlightMode mode = HighlightMode.None;
	final Paint focusPaint = new Paint();
	final Paint noFocusPaint = new Paint();
	final Paint outlinePaint = new Paint();

	CropHighlightView(View context) {
		this.context = context;
	}

	/** m: image matrix; imageRect: the whole image; cropRect: the initial crop (image coordinates). */
	void setup(Matrix m, Rect imageRect, RectF cropRect, boolean maintainAspectRatio) {
		this.matrix = new Matrix(m);
		this.cropRect = cropRect;
		this.imageRect = new RectF(imageRect);
		this.maintainAspectRatio = maintainAspectRatio;
		this.initialAspectRatio = cropRect.width() / cropRect.height();
		this.drawRect = computeLayout();
		focusPaint.setARGB(125, 50, 50, 50);
		noFocusPaint.setARGB(125, 50, 50, 50);
		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setColor(Color.WHITE);
		mode = HighlightMode.None;
	}

	void draw(Canvas canvas) {
		if (hidden) return;
		canvas.save();
		Path path = new Path();
		Rect viewRect = new Rect();
		context.getDrawingRect(viewRect);
		path.addRect(new RectF(drawRect), Path.Direction.CW);
		canvas.clipPath(path, Region.Op.DIFFERENCE);
		canvas.drawRect(viewRect, focused ? focusPaint : noFocusPaint);
		canvas.restore();
		canvas.drawPath(path, outlinePaint);
	}

	void setMode(HighlightMode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			context.invalidate();
		}
	}

	int getHit(float x, float y) {
		Rect r = computeLayout();
		int retval = GROW_NONE;
		boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
		boolean horizCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);
		if ((Math.abs(r.left - x) < HYSTERESIS) && verticalCheck) retval |= GROW_LEFT_EDGE;
		if ((Math.abs(r.right - x) < HYSTERESIS) && verticalCheck) retval |= GROW_RIGHT_EDGE;
		if ((Math.abs(r.top - y) < HYSTERESIS) && horizCheck) retval |= GROW_TOP_EDGE;
		if ((Math.abs(r.bottom - y) < HYSTERESIS) && horizCheck) retval |= GROW_BOTTOM_EDGE;
		if (retval == GROW_NONE && r.contains((int) x, (int) y)) retval = MOVE;
		return retval;
	}

	/** Applies a drag of (dx, dy) screen pixels to the part hit by edge. */
	void handleMotion(int edge, float dx, float dy) {
		Rect r = computeLayout();
		if (edge == GROW_NONE) return;
		if (edge == MOVE) {
			moveBy(dx * (cropRect.width() / r.width()), dy * (cropRect.height() / r.height()));
			return;
		}
		if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0) dx = 0;
		if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0) dy = 0;
		float xDelta = dx * (cropRect.width() / r.width());
		float yDelta = dy * (cropRect.height() / r.height());
		growBy((((edge & GROW_LEFT_EDGE) != 0) ? -1 : 1) * xDelta, (((edge & GROW_TOP_EDGE) != 0) ? -1 : 1) * yDelta);
	}

	void moveBy(float dx, float dy) {
		Rect invalRect = new Rect(drawRect);
		cropRect.offset(dx, dy);
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
		cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
		drawRect = computeLayout();
		invalRect.union(drawRect);
		invalRect.inset(-10, -10);
		context.invalidate(invalRect);
	}

	void growBy(float dx, float dy) {
		if (maintainAspectRatio) {
			if (dx != 0) dy = dx / initialAspectRatio;
			else if (dy != 0) dx = dy * initialAspectRatio;
		}
		RectF r = new RectF(cropRect);
		if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
			dx = (imageRect.width() - r.width()) / 2F;
			if (maintainAspectRatio) dy = dx / initialAspectRatio;
		}
		if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
			dy = (imageRect.height() - r.height()) / 2F;
			if (maintainAspectRatio) dx = dy * initialAspectRatio;
		}
		r.inset(-dx, -dy);
		float widthCap = 25F;
		if (r.width() < widthCap) r.inset(-(widthCap - r.width()) / 2F, 0F);
		float heightCap = maintainAspectRatio ? (widthCap / initialAspectRatio) : widthCap;
		if (r.height() < heightCap) r.inset(0F, -(heightCap - r.height()) / 2F);
		if (r.left < imageRect.left) r.offset(imageRect.left - r.left, 0F);
		else if (r.right > imageRect.right) r.offset(-(r.right - imageRect.right), 0);
		if (r.top < imageRect.top) r.offset(0F, imageRect.top - r.top);
		else if (r.bottom > imageRect.bottom) r.offset(0F, -(r.bottom - imageRect.bottom));
		cropRect.set(r);
		drawRect = computeLayout();
		context.invalidate();
	}

	/** The crop in image coordinates. */
	Rect getCropRect() {
		return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
	}

	private Rect computeLayout() {
		RectF r = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
		matrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	void invalidate() {
		drawRect = computeLayout();
	}
}
