package com.cysabex.control.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import com.cysabex.init.AppSetting;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * GIF 解码 (android.graphics.Movie): 按 FRAME_DELAY 毫秒取帧. m_decodeFrishImage 时只解第一帧.
 */
public class GifOpenHelper {
	static final int FRAME_DELAY = 100;

	public boolean m_decodeFrishImage = false;
	int resId = 0;
	final ArrayList<GifFrame> frames = new ArrayList<GifFrame>();
	int nextIndex = 1;

	public void setGifData(int resId) {
		this.resId = resId;
	}

	public void Decode() {
		frames.clear();
		nextIndex = 1;
		try {
			InputStream stream = AppSetting.ThisApplication.getResources().openRawResource(resId);
			Movie movie = Movie.decodeStream(stream);
			stream.close();
			if (movie == null || movie.width() <= 0 || movie.height() <= 0) return;
			int count = m_decodeFrishImage ? 1 : Math.max(1, movie.duration() / FRAME_DELAY);
			for (int i = 0; i < count; i++) {
				Bitmap bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
				movie.setTime(i * FRAME_DELAY);
				movie.draw(new Canvas(bitmap), 0, 0);
				frames.add(new GifFrame(bitmap, FRAME_DELAY));
			}
		} catch (Exception e) {
			frames.clear();
		}
	}

	public int getFrameCount() {
		return frames.size();
	}

	public GifFrame getFrame(int index) {
		return index < frames.size() ? frames.get(index) : null;
	}

	public int getDelay(int index) {
		GifFrame frame = getFrame(index);
		return frame == null ? FRAME_DELAY : frame.delay;
	}

	/** 第一帧 */
	public Bitmap getImage() {
		GifFrame frame = getFrame(0);
		return frame == null ? null : frame.image;
	}

	/** 依次取下一帧 (从第二帧开始, 到末尾后回到开头) */
	public Bitmap getNextImage() {
		if (frames.isEmpty()) return null;
		if (nextIndex >= frames.size()) nextIndex = 0;
		return frames.get(nextIndex++).image;
	}
}
