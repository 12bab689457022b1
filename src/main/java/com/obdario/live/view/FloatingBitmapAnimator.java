/*
 * Floats one bitmap from the bottom center of a view up to a random point on its top edge along a
 * quadratic Bezier curve. The constructor starts a path animator, whose listener updates the
 * public position and alpha, and a scale animator, whose listener updates scale. The owner calls
 * draw each frame, reads finished to drop the bitmap, and may call cancelAnimations.
 */
package com.obdario.live.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import java.util.Random;

public class FloatingBitmapAnimator {
	
	private Bitmap	bitmap;
	
	private Random	random		= new Random();
	
	public Point	position;
	
	private Matrix	matrix		= new Matrix();
	
	public int		alpha		= 255;
	
	float			scale		= 0.000000F;
	
	public boolean	finished	= false;
	
	private ValueAnimator	alphaAnimator;
	
	private ValueAnimator	moveAnimator;
	
	public FloatingBitmapAnimator(Bitmap bitmap, View view)
	{
		this.bitmap		= bitmap;
		// The start point places the bitmap's bottom on the view's bottom; for example, a
		// 1000-high view and a 100-high bitmap give y 950.
		Point startPoint	= new Point(view.getWidth() / 2, view.getHeight() - bitmap.getHeight() / 2);
		Point endPoint	= new Point(this.random.nextInt(view.getWidth()), 0);
		// The control point's x is random below twice the start x, and its y is half the start y.
		// Random.nextInt throws unless the view is at least 2 pixels wide.
		ValueAnimator pathAnimator	= ValueAnimator.ofObject(new BezierPointEvaluator(new Point(this.random.nextInt(2 * startPoint.x), Math.abs(endPoint.y - startPoint.y) / 2)), new Object[]{ startPoint, endPoint });
		pathAnimator.setDuration(2000L);
		pathAnimator.addUpdateListener(new PointPathListener(this, startPoint));
		pathAnimator.start();
		this.moveAnimator	= pathAnimator;
		this.alphaAnimator	= ValueAnimator.ofFloat(new float[]{ 0.0F, 1.0F }).setDuration(500L);
		this.alphaAnimator.addUpdateListener(new PointScaleListener(this));
		this.alphaAnimator.start();
	}
	
	public void cancelAnimations()
	{
		if (this.moveAnimator != null)
		{
			this.moveAnimator.cancel();
			this.moveAnimator	= null;
		}
		if (this.alphaAnimator != null)
		{
			this.alphaAnimator.cancel();
			this.alphaAnimator	= null;
		}
	}
	
	public void draw(Canvas canvas, Paint paint)
	{
		// Alpha reaches 0 at the top edge, so the first draw there sets finished instead of
		// drawing.
		if ((this.bitmap != null) && (this.alpha > 0))
		{
			paint.setAlpha(this.alpha);
			// Scales about the bitmap's center, then shifts it so that center lands on position.
			this.matrix.setScale(this.scale, this.scale, this.bitmap.getWidth() / 2, this.bitmap.getHeight() / 2);
			this.matrix.postTranslate(this.position.x - this.bitmap.getWidth() / 2, this.position.y - this.bitmap.getHeight() / 2);
			canvas.drawBitmap(this.bitmap, this.matrix, paint);
			return;
		}
		this.finished = true;
	}
	
	@TargetApi(11)
	private class BezierPointEvaluator implements TypeEvaluator
	{
		
		private Point control;
		
		public BezierPointEvaluator(Point point)
		{
			control = point;
		}
		
		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue)
		{
			Point start	= (Point)startValue;
			Point end	= (Point)endValue;
			// Quadratic Bezier; at fraction 0.5, x = 0.25 start + 0.5 control + 0.25 end.
			int x	= (int)((1.0F - fraction) * (1.0F - fraction) * start.x + fraction * (1.0F - fraction) * 2.0F * this.control.x + fraction * fraction * end.x);
			int y	= (int)((1.0F - fraction) * (1.0F - fraction) * start.y + fraction * (1.0F - fraction) * 2.0F * this.control.y + fraction * fraction * end.y);
			return new Point(x, y);
		}
	}
}
