/*
 * Draws a bitmap inside a rectangle with 30-pixel rounded corners by filling that shape with a
 * BitmapShader, so the image itself is never scaled. setBounds records the area to fill and must
 * run before draw uses it. Alpha and color filters are applied to the one Paint that holds the
 * shader.
 */
package com.cysabex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 自定义Drawable，完成圆角处理
 *
 */

public class RoundImageDrawable extends Drawable{

	// 图片
	private Bitmap bitmap;
	// 画笔
	private Paint paint;
	// 绘制的范围
	private RectF bounds;
	
	
	public RoundImageDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		// 获得图片的BitmapShader
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// 创建画笔
		paint = new Paint();
		// 抗锯齿
		paint.setAntiAlias(true);
		// 给画笔设置
		paint.setShader(shader);
	}	
	
	
	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		bounds = new RectF(left, top, right, bottom);
	}
	

	@Override
	public void draw(Canvas canvas) {
		// The shader maps the bitmap from the canvas origin with CLAMP tiling, so bounds larger
		// than the bitmap repeat its edge pixels rather than stretch it.
		canvas.drawRoundRect(bounds, 30, 30, paint);
	}

	/**
	 * 获得Bitmap的宽
	 */
	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}
	
	/**
	 * 获得Bitmap的高
	 */
	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}
	
	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Reported as translucent because the cut corners leave transparent pixels.
		return PixelFormat.TRANSLUCENT;
	}

}
