/*
 * Plays a sprite-sheet animation on a transparent SurfaceView. A load call wraps the image in a
 * BitmapRegionDecoder and cuts it into a grid of frame rectangles. startPlayback then starts one
 * thread, which on each tick locks the canvas, clears it, and decodes the current frame's region
 * or takes it from a weak-reference cache. The thread draws the frame scaled to fit and centred,
 * advances frameIndex, and sleeps out the rest of the rate period. Load must come before
 * startPlayback, because the thread empties frames and the cache when it ends. The holder is the
 * lock shared by the thread and surfaceDestroyed.
 */
package com.obdario.common.view.zhenview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obdario.control.tools.AppLogs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ZhenView extends SurfaceView implements SurfaceHolder.Callback {

    public interface ZhenCallback {

    }

    /**
     * Decodes rectangles of the sprite sheet on demand; it stays null until a load succeeds.
     */
    private BitmapRegionDecoder regionDecoder;

    /**
     * Index into frames of the next frame to draw; only the playback thread advances or wraps it.
     */
    private int frameIndex = 0;

    private boolean repeat;

    /**
     * Milliseconds per frame, not frames per second: the thread sleeps rate minus the drawing
     * time, so the default 60 gives about 16 to 17 frames a second.
     */
    private int rate = 60;

    private Paint paint;

    private PlaybackThread playbackThread;

    /**
     * Frame count asked for at load time; it can be fewer than cols × rows.
     */
    private int maxFrames = 0;

    private List<Frame> frames = new ArrayList<Frame>();

    /**
     * Decoded frames keyed by frame index; the weak references let the GC drop them, and a dropped
     * frame is decoded again on its next turn.
     */
    private SparseArray<WeakReference<Bitmap>> bitmapCache;

    private SurfaceHolder holder;

    private BitmapFactory.Options decodeOptions;

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public ZhenView(Context context) {
        this(context, null);
    }

    public ZhenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Places the surface on top with a transparent pixel format, so cleared pixels show
        // whatever lies beneath the view.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        bitmapCache = new SparseArray<WeakReference<Bitmap>>();
        decodeOptions = new BitmapFactory.Options();
        // A sample size of 1 decodes regions at full resolution.
        decodeOptions.inSampleSize = 1;
    }

    /*
     * 构建帧对象集合
     */
    private void buildFrames(int cols, int rows, int totalFrames) {
        // Cuts the sheet row by row, left to right, and stops after totalFrames cells. Example: a
        // 400×300 sheet with cols 4, rows 3 and totalFrames 10 gives 100×100 cells, and the third
        // row holds only two frames. Integer division drops leftover pixels at the right and
        // bottom edges. A cols or rows value of 0 throws an ArithmeticException.
        if (frames != null)
            frames.clear();
        // 总最大帧数
        this.maxFrames = totalFrames;
        int frameWidth = regionDecoder.getWidth() / cols;
        int frameHeight = regionDecoder.getHeight() / rows;
        int currentFrame = 0;
        for (int y = 0; y < rows; y++) {
            if (currentFrame >= maxFrames)
                break;
            for (int x = 0; x < cols; x++) {
                Frame frame = new Frame();
                frame.setX(x * frameWidth);
                frame.setY(y * frameHeight);
                frame.setW(frameWidth);
                frame.setH(frameHeight);
                frames.add(frame);
                currentFrame++;
                if (currentFrame >= maxFrames)
                    break;
            }
        }
    }

    /**
     * If newInstance throws IOException, the decoder and the frames keep their old values and the
     * error is swallowed.
     */
    public void loadFromStream(InputStream stream, int cols, int rows, int frames) {
        try {
            regionDecoder = BitmapRegionDecoder.newInstance(stream, false);
            buildFrames(cols, rows, frames);
        } catch (IOException e) {

        }
    }

    /**
     * Works like loadFromStream, but the decoder opens the file by its absolute path.
     */
    public void loadFromFile(File file, int cols, int rows, int frames) {
        try {
            regionDecoder = BitmapRegionDecoder.newInstance(file.getAbsolutePath(), false);
            buildFrames(cols, rows, frames);
        } catch (IOException e) {
        }
    }

    /**
     * 启动动画
     */
    public void startPlayback() {
        // Only one thread at a time: calling this again while the field is set does nothing.
        if (playbackThread == null) {
            playbackThread = new PlaybackThread();
            playbackThread.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopPlayback() {
        // Only signals the loop to stop. The thread finishes its current pass and then cleans up,
        // unless a newer thread has been started by then.
        if (playbackThread != null) {
            playbackThread.running = false;
            playbackThread = null;
        }
    }

    public boolean isPlaying() {
        // The flag is checked as well, because the loop can clear it while the field still points
        // to the thread.
        if (playbackThread != null)
            return playbackThread.running;
        return false;
    }

    /*
     * 动画播放线程
     */
    class PlaybackThread extends Thread {

        /**
         * Loop flag; stopPlayback and surfaceDestroyed clear it from other threads.
         */
        boolean running = true;

        @Override
        public void run() {
            super.run();
            while (running) {
                long startTime = System.currentTimeMillis();
                Canvas canvas = null;

                // The holder's monitor is shared with surfaceDestroyed and is required for
                // holder.wait below.
                synchronized (holder) {
                    try {
                        canvas = holder.lockCanvas();
                        if (canvas == null) {
                            // The surface is not ready yet; wait one frame period with the lock
                            // released and try again.
                            holder.wait(Math.max(1, rate));
                            // continue skips the sleep at the bottom of the loop, so the wait is
                            // the only delay before the retry.
                            continue;
                        }
                        Frame frame;
                        // CLEAR mode erases the previous frame rather than painting over it.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // An index past the end, for example when no frames were built, takes the
                        // else branch and ends playback.
                        if (frameIndex <= frames.size() - 1) {
                            frame = frames.get(frameIndex);
                            if (frame.getW() > 0) {
                                Rect rect = new Rect(frame.getX(), frame.getY(), frame.getX() + frame.getW(), frame.getY() + frame.getH());
                                Bitmap bitmap;
                                // Decodes when there is no entry or its bitmap has been collected,
                                // and stores a fresh weak reference in either case.
                                WeakReference reference = bitmapCache.get(frameIndex);
                                if (reference == null) {
                                    bitmap = regionDecoder.decodeRegion(rect, decodeOptions);
                                    bitmapCache.put(frameIndex, new WeakReference<Bitmap>(bitmap));
                                } else {
                                    bitmap = (Bitmap) reference.get();
                                    if (bitmap == null) {
                                        bitmap = regionDecoder.decodeRegion(rect, decodeOptions);
                                        bitmapCache.put(frameIndex, new WeakReference<Bitmap>(bitmap));
                                    }
                                }
                                // On a null decode, continue skips drawing and the sleep; the
                                // finally block still posts the cleared canvas.
                                if (bitmap == null)
                                    continue;
                                // 源图片大小
                                int bitmapWidth = frame.getW();
                                int bitmapHeight = frame.getH();
                                // 目标画布大小
                                int measuredWidth = getWidth();
                                int measuredHeight = getHeight();
                                // 目标尺寸与源尺寸的缩放比例
                                float ratio = Math.min((float) measuredWidth / (float) bitmapWidth, (float) measuredHeight / (float) bitmapHeight);
                                Float width = ratio * bitmapWidth;
                                Float height = ratio * bitmapHeight;
                                int x = (int) (0.5f * (measuredWidth - width));
                                int y = (int) (0.5f * (measuredHeight - height));

                                // A new scaled copy is made for every frame; a filter value of
                                // false means no bilinear filtering.
                                Bitmap result = Bitmap.createScaledBitmap(bitmap, width.intValue(), height.intValue(), false);
                                canvas.drawBitmap(result, x, y, paint);
                                if (result.isRecycled())
                                    result.recycle();

                                // After the last frame, repeat wraps the index to 0. Otherwise
                                // stopPlayback clears running and nulls the field, so the loop
                                // exits after this pass and the cleanup below runs.
                                if (frameIndex >= frames.size() - 1) {
                                    if (repeat) {
                                        frameIndex = 0;
                                    } else {
                                        stopPlayback();
                                    }
                                } else {
                                    frameIndex++;
                                }
                            }
                        } else {
                            // An out-of-range index stops the loop without calling stopPlayback,
                            // so playbackThread still refers to this thread.
                            running = false;
                            continue;
                        }

                    } catch (Exception e) {
                        // Any exception thrown while drawing ends playback and is logged.
                        running = false;
                        AppLogs.printLog(5, "Morgan", "e--"+e.getLocalizedMessage());
                    } finally {
                        if (canvas != null) {
                            holder.unlockCanvasAndPost(canvas);
                        }
                    }
                }
                long endTime = System.currentTimeMillis();
                try {
                    // Sleeps for the rest of the frame period, and 0 if the frame took longer.
                    // With rate 60 and 15 ms of drawing, it sleeps 45 ms.
                    Thread.sleep(Math.max(0, rate - (endTime - startTime)));
                } catch (InterruptedException ignored) {
                }
            }
            // A newer playback thread owns the frames and the cache, so leave them to it.
            if (playbackThread != null && playbackThread != this)
                return;
            // 清空所有解码帧
            frameIndex = 0;
            // The frame list is emptied, so playing again needs a fresh load call.
            frames.clear();
            // Recycles each bitmap still reachable under key i, then empties the cache.
            for (int i = 0; i < bitmapCache.size(); i++) {
                WeakReference reference = bitmapCache.get(i);
                if (reference != null) {
                    Bitmap bitmap = (Bitmap) reference.get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            bitmapCache.clear();
        }
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Uses the same lock as the drawing loop, so the thread is told to stop between frames,
        // never in the middle of one. Playback stays stopped until startPlayback is called again.
        synchronized (this.holder) {
            if (playbackThread != null) {
                playbackThread.running = false;
                playbackThread = null;
            }
        }
    }

    public void setCallback(ZhenCallback callback) {

    }
}
