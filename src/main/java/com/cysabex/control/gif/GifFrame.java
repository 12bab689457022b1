package com.cysabex.control.gif;

import android.graphics.Bitmap;

/**
 * GIF 的一帧: 图像和显示时间 (毫秒).
 */
public class GifFrame {
	public Bitmap image;
	public int delay;

	public GifFrame(Bitmap image, int delay) {
		this.image = image;
		this.delay = delay;
	}
}
