package com.cysabex.control.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放 GIF 文件的 View (android.graphics.Movie). COVER 只显示第一帧, 直到 showAnimation.
 */
public class GifView extends View {
	/** WAIT_FINISH 全部解码后播放, SYNC_DECODER 边解码边播放, COVER 先显示第一帧 */
	public enum GifImageType {
		WAIT_FINISH, SYNC_DECODER, COVER
	}

	Movie movie = null;
	GifImageType imageType = GifImageType.SYNC_DECODER;
	boolean animating = false;
	long startTime = 0;
	int showWidth = 0;
	int showHeight = 0;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImageType(GifImageType type) {
		imageType = type;
	}

	public void setGifImage(String path) {
		movie = path == null ? null : Movie.decodeFile(path);
		animating = imageType != GifImageType.COVER;
		startTime = SystemClock.uptimeMillis();
		requestLayout();
		invalidate();
	}

	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
		requestLayout();
	}

	public void showAnimation() {
		animating = true;
		startTime = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = showWidth > 0 ? showWidth : movie != null ? movie.width() : 0;
		int height = showHeight > 0 ? showHeight : movie != null ? movie.height() : 0;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) return;
		int duration = movie.duration();
		movie.setTime(animating && duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
		canvas.save();
		if (showWidth > 0 && showHeight > 0) {
			canvas.scale((float) showWidth / movie.width(), (float) showHeight / movie.height());
		}
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (animating && duration > 0) invalidate();
	}
}
