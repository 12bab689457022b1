package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * SurfaceView a custom display surface for rendering draw operations.
 */
public abstract class RenderView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Both the running flag and each whole frame are guarded by this lock. surfaceDestroyed
	 * therefore waits for a frame in progress to post, and the thread never locks the canvas again
	 * once the flag is cleared.
	 */
	private final Object lock = new Object();
	private List<DrawCallback> callbacks;
	/** Thread for all draw operations. */
	private RenderThread renderThread;

	/**
	 * Instantiate a new RenderView.
	 *
	 * @param context the Context
	 */
	public RenderView(Context context) {
		this(context, null);
	}

	/**
	 * Instantiate a new RenderView.
	 *
	 * @param context the Context
	 * @param attrs the attributes of the XML tag that is inflating the view.
	 */
	public RenderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Instantiate a new RenderView.
	 *
	 * @param context the Context
	 * @param attrs the attributes of the XML tag that is inflating the view.
	 * @param defStyle the default style to apply to this view.
	 */
	public RenderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);
		// The surface is placed above the window, and the translucent format lets transparent
		// pixels show what lies behind it.
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	/**
	 * Start the RenderView. This is called when the SurfaceView is shown.
	 *
	 * @param holder the SurfaceHolder managing the Surface.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		callbacks = getCallbacks();
		// Null means drawFrame is used; an empty list is rejected.
		if (callbacks != null && callbacks.isEmpty())
			throw new IllegalStateException();
		// A new thread is started each time the surface is created, after the previous one has
		// seen running == false.
		renderThread = new RenderThread(holder);
		renderThread.start();
	}

	/**
	 * Surface state changed; do nothing.
	 *
	 * @param holder the SurfaceHolder managing the Surface.
	 * @param format the new pixel format.
	 * @param width the new width of the Surface.
	 * @param height the new height of the Surface.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Do nothing.
	}

	/**
	 * Stops the RenderThread when the SurfaceView is hidden.
	 *
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (lock) {
			// Set running to false so the RenderThread stops on the next frame.
			renderThread.setRunning(false);
		}
	}

	/**
	 * Render thread implementation for invoking draw operations.
	 *
	 */
	private class RenderThread extends Thread {
		private SurfaceHolder holder;
		/**
		 * Read and written only under lock, which also makes the change visible across threads.
		 */
		private boolean running = true;

		/**
		 * Instantiate a new render thread.
		 *
		 * @param holder the SurfaceHolder that is being rendered on.
		 */
		public RenderThread(SurfaceHolder holder) {
			super("RenderThread");
			this.holder = holder;
		}

		/**
		 * Sets whether the thread keeps rendering.
		 *
		 * @param running false to stop the Thread on its next frame
		 */
		public void setRunning(boolean running) {
			this.running = running;
		}

		/**
		 * The instructions that run in the Thread. Performs the draw operations and invokes the subclasses
		 * implementation of drawFrame, sleeping about 16 ms between frames.
		 */
		@Override
		public void run() {

			// The start time is taken once per thread, so dtMillis is the time since this surface
			// started, not the time per frame. It restarts at 0 when the surface is recreated.
			final long startTime = System.currentTimeMillis();

			long deltaTime;
			while (true) {

				synchronized (lock) {
					// Exit Thread if we wish to stop.
					if (!running)
						return;

					final Canvas canvas = holder.lockCanvas();
					// lockCanvas can return null; that frame is skipped but the loop still sleeps.
					if (canvas != null) {
						final List<DrawCallback> callbacks = RenderView.this.callbacks;
						deltaTime = System.currentTimeMillis() - startTime;

						if (callbacks != null) {
							for (int i = 0, l = callbacks.size(); i < l; i++)
								callbacks.get(i).draw(canvas, deltaTime);
						} else {
							drawFrame(canvas, deltaTime);
						}

						holder.unlockCanvasAndPost(canvas);
					}
				}
				try {
					// Integer division gives 16 ms, on top of the drawing time, so frames come
					// somewhat slower than 60 per second.
					Thread.sleep(1000 / 60);
				} catch (final InterruptedException e) {
					// An interrupt does not end the loop; only the running flag does.
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Override this method to implement draw behavior.
	 *
	 * @param canvas the Canvas to draw in.
	 * @param dtMillis the elapsed milliseconds since drawing started.
	 */
	protected void drawFrame(Canvas canvas, long dtMillis) {
		// draw nothing.
	}

	/**
	 * Gets a list of DrawCallbacks to call. This method is called each time the surface is created; the returned
	 * list must not be empty.
	 *
	 * @return callbacks to notify on draw, or null.
	 */
	protected List<DrawCallback> getCallbacks() {
		return null;
	}

	public interface DrawCallback {
		/**
		 * Implement draw behavior.
		 *
		 * @param canvas the Canvas to draw in.
		 * @param dtMillis the elapsed milliseconds since drawing started.
		 */
		public void draw(Canvas canvas, long dtMillis);
	}
}
