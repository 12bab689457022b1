/*
 * Entry points for view effects: frame animations from an animation-list resource, tile-by-tile
 * playback of an image cut into a grid, a bounce scale, and chained rotation and scale animations.
 * Loading produces results that come back to the main looper. Playback then pairs a delayed show
 * task with a background decode of the next item and moves on when both are done. Each step
 * recycles the previous bitmap, so at most two decoded items are kept. The view's tag is a shared
 * stop signal: a null or negative Integer tag ends rotation and scale chains, and a negative tag
 * ends tile playback.
 */
package com.obdario.live.utils;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.obdario.control.tools.AppLogs;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class ImageEffects {

    /**
     * One rectangle of the source image with its decoded drawable. left, top, width and height are
     * pixels in the full image.
     */
    public static class RegionTile {
        int left;
        int top;
        int width;
        int height;
        /**
         * How long the tile stays on screen before RegionStepTask fires.
         */
        int delayMs;
        Drawable drawable;
        // Set by whichever of the decode task and the display timer finishes first; the other one moves on
        boolean ready = false;
    }

    public interface RegionReadyListener {
        void onRegionsReady(List<RegionTile> list, BitmapRegionDecoder bitmapRegionDecoder);
    }

    /**
     * Builds, but does not start, a 100 ms bounce from scale f back to 1.0. For example, f = 0.8
     * starts at 80% size and bounces up to full size.
     */
    public static ObjectAnimator createBounceAnimator(View view, float f) {
        // Animates a placeholder property; the update listener applies the value as scale
        ObjectAnimator duration = ObjectAnimator.ofFloat(view, "Dana", new float[]{f, 1.0f}).setDuration(100L);
        duration.setInterpolator(new BounceInterpolator());
        duration.addUpdateListener(new BounceUpdateListener(view));
        return duration;
    }

    /**
     * Starts a worker thread that tiles the file. columns and rows split the image, maxTiles caps
     * the tile count, and delayMs is each tile's display time. i4 is the replay count, so 2 plays
     * the tiles three times. runnable runs before playback, and runnable2 runs after the last
     * pass.
     */
    public static void loadRegionsFromFile(File file, int columns, int rows, int maxTiles, int delayMs, int i4, ImageView view, Runnable runnable, Runnable runnable2) {
        new Thread(new FileRegionLoader(file, columns, rows, maxTiles, delayMs, view, new FileRegionCallback(runnable, i4, view, runnable2))).start();
    }

    /**
     * Takes the same parameters as loadRegionsFromFile, with an input stream as the image source.
     */
    public static void loadRegionsFromStream(InputStream inputStream, int i, int i2, int i3, int i4, int i5, ImageView imageView, Runnable runnable, Runnable runnable2) {
        new Thread(new StreamRegionLoader(inputStream, i, i2, i3, i4, imageView, new StreamRegionCallback(runnable, i5, imageView, runnable2))).run();
    }

    /**
     * Parses animation-list resource i for imageView on a new thread. runnable runs before the
     * first frame, and runnable2 runs after the last one.
     */
    public static void loadFrames(int i, ImageView imageView, Runnable runnable, Runnable runnable2) {
        new Thread(new AnimationFrameLoader(imageView, i, new FrameLoadCallback(runnable, imageView, runnable2))).start();
    }

    /**
     * Shows frame i and schedules the next step. Frame 0 is decoded here; later frames were
     * decoded by FrameDecodeTask, so this step instead recycles the previous frame's bitmap and
     * resets its flag. new Handler() binds to the calling thread's looper, and both callers run it
     * on the main thread. The FrameShowTask fires after the frame's duration, while a
     * FrameDecodeTask prepares frame i+1 in parallel when it exists.
     */
    static void showFrame(List<AnimationFrame> list, ImageView imageView, Runnable runnable, int i) {
        AnimationFrame animationFrame = list.get(i);
        if (i == 0) {
            animationFrame.drawable = new BitmapDrawable(imageView.getContext().getResources(), BitmapFactory.decodeByteArray(animationFrame.data, 0, animationFrame.data.length));
        } else {
            AnimationFrame previousFrame = list.get(i - 1);
            ((BitmapDrawable) previousFrame.drawable).getBitmap().recycle();
            previousFrame.drawable = null;
            previousFrame.shown = false;
        }
        imageView.setImageDrawable(animationFrame.drawable);
        new Handler().postDelayed(new FrameShowTask(imageView, animationFrame, i, list, runnable), animationFrame.durationMs);
        if (i + 1 < list.size()) {
            new Thread(new FrameDecodeTask(list, i, imageView, runnable)).start();
        }
    }

    /**
     * Rotates target through values over duration ms. repeat is the number of runs: 3 rotates
     * three times, and 0 resets rotation at the first update. The view tag must be a non-negative
     * Integer, or rotation stops.
     */
    public static void rotate(View target, long duration, int repeat, float... values) {
        startRotation(target, duration, repeat, values);
    }

    /**
     * Each run builds a new animator. The end listener starts the next run with repeat-1, so runs
     * are chained by hand rather than through the animator's own repeat setting.
     */
    static void startRotation(View target, final long duration, final int repeat, float... values) {
        final ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.addUpdateListener(new RotateUpdateListener(target, repeat, animator));
        animator.addListener(new RotateEndListener(target, repeat, duration, values));
        animator.setDuration(duration);
        animator.setTarget(target);
        animator.start();
    }

    /**
     * Scales target through values, running repeat+1 times: repeat 2 runs with counts 2, 1 and 0.
     * If z is true, scale goes back to 1.0 when the chain ends. A null or negative tag stops it
     * early.
     */
    public static void scale(View target, long duration, int repeat, boolean z, TimeInterpolator interpolator, float... values) {
        startScale(target, duration, repeat, z, interpolator, values);
    }

    /**
     * Tile version of showFrame. It shows tile i, decoding tile 0 here, and for later tiles it
     * recycles the previous tile's bitmap. delayMs here is the remaining replay count passed on to
     * RegionStepTask and RegionDecodeTask, while each tile's own delayMs sets its timer. Called on
     * the main thread, whose looper new Handler() binds to.
     */
    static void showRegion(List<RegionTile> tiles, BitmapRegionDecoder bitmapRegionDecoder, int delayMs, ImageView view, Runnable runnable, int i) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 1 decodes regions at full resolution. The same options object is passed on
        // to the next tile's decode.
        options.inSampleSize = 1;
        RegionTile regionTile = tiles.get(i);
        if (i == 0) {
            Rect rect = new Rect(regionTile.left, regionTile.top, regionTile.left + regionTile.width, regionTile.top + regionTile.height);
            regionTile.drawable = new BitmapDrawable(view.getContext().getResources(), bitmapRegionDecoder.decodeRegion(rect, options));
        } else {
            RegionTile previousTile = tiles.get(i - 1);
            ((BitmapDrawable) previousTile.drawable).getBitmap().recycle();
            previousTile.drawable = null;
            previousTile.ready = false;
        }
        AppLogs.printLog(5, "Dana_", "setImageDrawable");
        view.setImageDrawable(regionTile.drawable);
        new Handler().postDelayed(new RegionStepTask(view, regionTile, tiles, i, delayMs, bitmapRegionDecoder, runnable), regionTile.delayMs);
        if (i + 1 < tiles.size()) {
            new Thread(new RegionDecodeTask(tiles, i, view, bitmapRegionDecoder, options, delayMs, runnable)).start();
        }
    }

    static void startScale(View target, final long duration, final int repeat, boolean z, TimeInterpolator interpolator, float... values) {
        final ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ScaleUpdateListener(target, repeat, animator));
        animator.addListener(new ScaleEndListener(target, repeat, duration, z, interpolator, values));
        animator.setDuration(duration);
        animator.setTarget(target);
        animator.start();
    }

}
