/*
 * Loads image files into ImageViews off the main thread, caching bitmaps in an LRU cache sized to
 * an eighth of the heap. displayImage tags the view with its path, then either sends a cached
 * bitmap straight to UiHandler or queues a LoadTask and messages TaskHandler on LoaderThread.
 * TaskHandler takes one task per message in FIFO or LIFO order, hands it to a fixed pool and then
 * waits on executorPermits, so surplus requests stay in taskQueue, where the order still applies,
 * instead of piling up in the pool. Each LoadTask decodes a down-sampled bitmap, caches it and
 * sends it back, and UiHandler applies it only if the view's tag still matches.
 */
package com.obdario.control.util.multiphotopicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 图片加载和显示类
 * 负责动态加载图片
 */
public class MultipicImageLoader {
	LruCache<String, Bitmap> memoryCache;
	ExecutorService executor;
	private LinkedList<Runnable> taskQueue;
	/**
	 * Starts with no permits; LoaderThread releases one once workerHandler exists, and enqueueTask
	 * waits on it when it finds the handler still null.
	 */
	volatile Semaphore threadReady = new Semaphore(0);
	/**
	 * Free pool slots: starts at cacheCount, TaskHandler takes one after each submission and each
	 * LoadTask returns one when done.
	 */
	volatile Semaphore executorPermits;
	private Thread loaderThread = new LoaderThread(this);
	Handler uiHandler;
	Handler workerHandler;
	/**
	 * LIFO unless the constructor is given FIFO.
	 */
	private Type loadOrder = Type.LIFO;
	private static MultipicImageLoader instance;

	/**
	 * 构造方法
	 * @param cacheCount 允许同时执行的任务个数
	 * @param type 加载顺序
	 */
	private MultipicImageLoader(int cacheCount, Type type) {
		// Started first so the worker builds its handler while the rest is set up; enqueueTask
		// waits for it if needed.
		loaderThread.start();
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// E.g. a 256 MB heap limit gives a cache of 32 MB, counted in bytes by BitmapCache.
		int cacheSize = maxMemory / 8;
		memoryCache = new BitmapCache(this, cacheSize);
		executor = Executors.newFixedThreadPool(cacheCount);
		executorPermits = new Semaphore(cacheCount);
		taskQueue = new LinkedList<Runnable>();
		this.loadOrder = type == null ? Type.LIFO : type;
	}

	/**
	 * 加载并显示图片
	 * @param path 图片路径名称
	 * @param imageView 图片控件
	 */
	public void displayImage(String path, ImageView imageView) {
		// Tagging before the lookup lets UiHandler drop results for a path the view no longer
		// shows once it is reused.
		imageView.setTag(path);
		if (uiHandler == null) {
			// Created with no Looper argument, so it binds to the calling thread; the first call
			// must come from the thread that may touch the views, normally the main thread.
			uiHandler = new UiHandler(this);
		}
		Bitmap bitmap = memoryCache.get(path);
		// A cache hit still goes through the handler, so views are updated in a single place.
		if (bitmap != null) {
			LoadResult result = new LoadResult();
			result.bitmap = bitmap;
			result.view = imageView;
			result.key = path;
			Message m = Message.obtain();
			m.obj = result;
			uiHandler.sendMessage(m);
		} else {
			enqueueTask(new LoadTask(this, imageView, path));
		}
	}

	/**
	 * Synchronized with takeTask, since the queue is filled from the caller's thread and drained
	 * on the worker thread.
	 */
	private synchronized void enqueueTask(Runnable r) {
		try {
			// Blocks only until the worker thread is ready; an interrupt is swallowed.
			if (workerHandler == null) {
				threadReady.acquire();
			}
		} catch (InterruptedException e) {
		}
		taskQueue.add(r);
		// One message per queued task; TaskHandler does not read the message code and simply takes
		// one task each time.
		workerHandler.sendEmptyMessage(0x110);
	}

	final synchronized Runnable takeTask() {
		if (loadOrder == Type.FIFO) {
			// FIFO takes the oldest request; LIFO takes the newest, e.g. the cells just scrolled
			// into view are decoded first.
			return taskQueue.removeFirst();
		} else if (loadOrder == Type.LIFO) {
			return taskQueue.removeLast();
		}
		return null;
	}

	/**
	 * 初始化
	 * @param cacheCount 允许同时执行的任务个数
	 * @param type 加载顺序
	 * @return 返回自身的实例对象
	 */
	public static MultipicImageLoader getInstance(int cacheCount, Type type) {
		// Double-checked creation: cacheCount and type only take effect on the first call, and
		// later arguments are ignored.
		if (instance == null) {
			synchronized (MultipicImageLoader.class) {
				if (instance == null) {
					instance = new MultipicImageLoader(cacheCount, type);
				}
			}
		}
		return instance;
	}

	public enum Type {
		FIFO, LIFO
	}

	class LoadResult {
		Bitmap bitmap;
		ImageView view;
		String key;
	}

	class ViewSize {
		int width;
		int height;
	}

	/**
	 * 计算控件的大小
	 * @param view 控件
	 * @return 返回控件的大小
	 */
	ViewSize computeViewSize(ImageView view) {
		ViewSize viewSize = new ViewSize();
		DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// A WRAP_CONTENT view's measured width is ignored; each fallback below applies only while
		// the value is still 0 or negative.
		int width = lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : view.getWidth();
		if (width <= 0)
			width = lp.width;
		if (width <= 0)
			width = getFieldIntValue(view, "mMaxWidth");
		if (width <= 0)
			width = metrics.widthPixels;

		// Height follows the same chain, ending at the screen height.
		int height = lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : view.getHeight();
		if (height <= 0)
			height = lp.height;
		if (height <= 0)
			height = getFieldIntValue(view, "mMaxHeight");
		if (height <= 0)
			height = metrics.heightPixels;
		viewSize.width = width;
		viewSize.height = height;

		return viewSize;
	}

	/**
	 * 按控件大小采样解码图片
	 * @param pathName 图片路径
	 * @param reqWidth 图片宽
	 * @param reqHeight 图片高
	 * @return Bitmap
	 */
	final Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;			//只解析图片尺寸
		BitmapFactory.decodeFile(pathName, options);
		int scaleX = options.outWidth;
		int scaleY = options.outHeight;
		int inSampleSize  = 1;				//不缩放
		// Sampling starts only when both sides exceed the request; e.g. 4000×3000 against
		// 1080×1920 gives x ≈ 3.70, rounded to 4, while 4000×1000 keeps a sample size of 1.
		if (scaleX > reqWidth && scaleY > reqHeight) {
			float x = (float) scaleX / reqWidth;
			// Only the width ratio sets the sample size.
			inSampleSize = Math.max(Math.round(x), Math.round(x));
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;			//解析完整位图
		// Second pass decodes the pixels at the chosen sample size; it returns null when the file
		// cannot be decoded.
		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * Reads an int field declared on ImageView by reflection; returns 0 when the field is missing
	 * or inaccessible, or its value is not positive or equals Integer.MAX_VALUE.
	 */
	private static int getFieldIntValue(Object obj, String propertyName) {
		int value = 0;
		try {
			Field field = ImageView.class.getDeclaredField(propertyName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(obj);
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE)
				value = fieldValue;
		} catch (Exception e) {

		}

		return value;
	}
}
